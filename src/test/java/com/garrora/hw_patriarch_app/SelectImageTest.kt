/*
 * Checks selectImage through the picker activity. select() sends the call with maxCount 3 and
 * builds PictureSelectorActivity from the Intent that started() returns. It answers the camera or
 * gallery request that activity makes with the given result code and Intent, then returns the
 * call's Answer. Type 2 must ask the gallery and type 1 the camera, and the picked paths must come
 * back as one JSON string under imgPaths.
 */
package com.garrora.hw_patriarch_app

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.luck.picture.lib.PictureSelectorActivity
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class SelectImageTest : AppTestBase() {
    /** Asks for pictures, then answers the camera or gallery that the picker asks. */
    private fun select(type: Int, resultCode: Int, answer: (Intent) -> Intent?): BinaryMessenger.Answer {
        val result = call("selectImage", mapOf("type" to type, "maxCount" to 3))
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, started()).setup().get()
        val ask = shadowOf(picker).nextStartedActivityForResult.intent
        shadowOf(picker).receiveResult(ask, resultCode, answer(ask))
        return result
    }

    @Test
    fun galleryGivesEachPickedPath() {
        val a = File(app.filesDir, "a.jpg").apply { writeText("a") }
        val b = File(app.filesDir, "b.jpg").apply { writeText("b") }
        val result = select(2, RESULT_OK) { ask ->
            assertEquals("${Intent.ACTION_GET_CONTENT} image/* true", "${ask.action} ${ask.type} ${ask.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)}")
            // Two file Uris go in one ClipData, so the picker reads the clip items rather than
            // data; as file Uris, their own paths are expected back in the same order.
            Intent().apply { clipData = ClipData.newRawUri("", Uri.fromFile(a)).apply { addItem(ClipData.Item(Uri.fromFile(b))) } }
        }
        assertEquals("""{"imgPaths":["${a.path}","${b.path}"]}""", result.value)
    }

    @Test
    fun cameraGivesThePhoto() {
        var photo = ""
        val result = select(1, RESULT_OK) { ask ->
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ask.action)
            @Suppress("DEPRECATION")
            photo = ask.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!
            File(photo).writeText("jpg")
            null
        }
        assertTrue(photo.isNotEmpty())
        assertEquals("""{"imgPaths":["$photo"]}""", result.value)
    }

    @Test
    fun cancelAnswersEmpty() {
        // An unanswered call keeps value null, so expecting "" also checks that a cancel still
        // answers the call.
        assertEquals("", select(2, RESULT_CANCELED) { null }.value)
    }
}
