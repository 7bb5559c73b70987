package com.garrora.hw_patriarch_app.pay

/** The order that Dart asks native to pay. */
class OrderPlayResponseBean(val orderId: String = "", val productId: String = "")
