// Stand-in for the PictureSelector library's picker: a small activity that asks the system camera
// or gallery and hands the picked files to the listener as LocalMedia. No cropping or compressing.
package com.luck.picture.lib

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File

class PictureSelectorActivity : Activity() {
    private lateinit var photo: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photo = File(cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        val max = intent.getIntExtra(EXTRA_MAX, 1)
        val ask = if (intent.getBooleanExtra(EXTRA_CAMERA, false)) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo))
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1)
        }
        startActivityForResult(ask, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = listener
        listener = null
        finish()
        if (resultCode != RESULT_OK) return result?.onCancel() ?: Unit
        val picked = if (intent.getBooleanExtra(EXTRA_CAMERA, false)) {
            listOf(LocalMedia(photo.path))
        } else {
            val clips = data?.clipData
            val uris = if (clips != null) List(clips.itemCount) { clips.getItemAt(it).uri } else listOfNotNull(data?.data)
            // Extra picks are cut to maxSelectNum only after the fact here, while
            // PictureSelector's own screen stops the user at that count.
            uris.take(intent.getIntExtra(EXTRA_MAX, 1)).map { LocalMedia(pathOf(it)) }
        }
        result?.onResult(picked.toMutableList())
    }

    /** A file's own path, or a copy in the cache of what a content Uri holds. */
    private fun pathOf(uri: Uri): String {
        if (uri.scheme == "file") return uri.path!!
        val copy = File(cacheDir, "picked_${System.nanoTime()}")
        contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
        return copy.path
    }

    companion object {
        private const val EXTRA_CAMERA = "camera"
        private const val EXTRA_MAX = "maxSelectNum"
        private var listener: OnResultCallbackListener<LocalMedia>? = null

        fun start(activity: Activity, camera: Boolean, maxSelectNum: Int, listener: OnResultCallbackListener<LocalMedia>) {
            this.listener = listener
            activity.startActivity(Intent(activity, PictureSelectorActivity::class.java)
                .putExtra(EXTRA_CAMERA, camera).putExtra(EXTRA_MAX, maxSelectNum))
        }
    }
}
