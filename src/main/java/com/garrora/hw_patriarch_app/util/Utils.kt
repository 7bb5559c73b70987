/*
 * Calling getApp before init throws UninitializedPropertyAccessException, so init must run first
 * in onCreate.
 */
package com.garrora.hw_patriarch_app.util

import android.app.Application

/** Holds the app, which HwApplication hands in as it starts. */
object Utils {
    private lateinit var app: Application

    fun init(app: Application) {
        this.app = app
    }

    fun getApp(): Application = app
}
