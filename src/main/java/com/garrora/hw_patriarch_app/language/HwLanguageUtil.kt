/*
 * Switches the app's language to the one Flutter chose, for both the JVM default locale and the
 * app's resources.
 */
package com.garrora.hw_patriarch_app.language

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object HwLanguageUtil {
    /** Applies Flutter's language tag ("en", "zh_CN", "zh-TW" ...) to the app; "" changes nothing. */
    fun flutterToSetLanguage(context: Context, language: String) {
        if (language.isBlank()) return
        // Underscores become hyphens so that forLanguageTag can read the tag: "zh_CN" gives zh-CN,
        // which is Locale.SIMPLIFIED_CHINESE.
        val locale = Locale.forLanguageTag(language.replace('_', '-'))
        Locale.setDefault(locale)
        val resources = context.resources
        // A copy of the current configuration, so that only the locale changes.
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
