/*
 * One shared Gson for converting objects to and from JSON; fromJson throws on malformed text
 * rather than returning null.
 */
package com.garrora.hw_patriarch_app.util

import com.google.gson.Gson

class GsonUtil private constructor() {
    private val gson = Gson()

    fun objToJson(obj: Any?): String = gson.toJson(obj)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)

    companion object {
        private val instance = GsonUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
