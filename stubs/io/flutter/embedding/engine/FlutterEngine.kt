// Stand-in for the Flutter engine: no Dart VM runs here. It holds the messenger and the plugins,
// attaches a plugin when it is added and detaches them all when it is destroyed.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine {
    val dartExecutor = BinaryMessenger()
    val plugins = Plugins()

    inner class Plugins {
        private val binding = FlutterPlugin.FlutterPluginBinding(dartExecutor)
        private val added = ArrayList<FlutterPlugin>()

        fun add(plugin: FlutterPlugin) {
            added += plugin
            plugin.onAttachedToEngine(binding)
        }

        fun <T : FlutterPlugin> get(type: Class<T>): T? = added.filterIsInstance(type).firstOrNull()

        internal fun removeAll() {
            added.forEach { it.onDetachedFromEngine(binding) }
            added.clear()
        }
    }

    fun destroy() = plugins.removeAll()
}
