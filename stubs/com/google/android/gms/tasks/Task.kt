// Stand-in for Google Play services' Task: here every task is already complete.
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

class Task<T>(private val result: T?, private val exception: Exception? = null) {
    /** The result; a failure of the given type is thrown as it is, any other wrapped. */
    fun <X : Throwable> getResult(type: Class<X>): T {
        exception?.let { throw if (type.isInstance(it)) it else RuntimeException(it) }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        // Runs at once here; Play services posts listeners to the main thread.
        listener.onComplete(this)
        return this
    }
}
