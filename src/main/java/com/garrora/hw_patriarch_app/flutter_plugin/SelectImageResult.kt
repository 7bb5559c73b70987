package com.garrora.hw_patriarch_app.flutter_plugin

/** What selectImage answers Dart, as JSON. */
class SelectImageResult(val imgPaths: List<String>)
