// Stand-in for PictureSelector's result listener.
package com.luck.picture.lib.listener

interface OnResultCallbackListener<T> {
    fun onResult(result: MutableList<T>?)
    fun onCancel()
}
