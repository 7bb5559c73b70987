/*
 * Checks shareCommon for each target. share() sends a fixed text and link, adds the given pairs
 * with map +, where a pair with the same key wins, requires an answer, and returns the Intent from
 * started(), which may be null. chosen() unwraps the Intent that a chooser carries in
 * EXTRA_INTENT.
 */
package com.garrora.hw_patriarch_app

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

class ShareTest : AppTestBase() {
    private fun share(type: String, vararg more: Pair<String, String>): Intent? {
        assertTrue(call("shareCommon", mapOf("type" to type, "text" to "Hi you", "link" to "https://a.b/c?d=1") + more).answered)
        return started()
    }

    @Suppress("DEPRECATION")
    private fun Intent.chosen() = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    @Test
    fun whatsappGetsTextAndLinkAlone() {
        val intent = share("whatsapp")!!
        assertEquals("${Intent.ACTION_SEND} com.whatsapp", "${intent.action} ${intent.`package`}")
        assertEquals("Hi you https://a.b/c?d=1", intent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun whatsappMissingShowsTheToast() {
        // With checkActivities(true), Robolectric makes startActivity throw when no activity
        // matches, as when WhatsApp is not installed. Nothing is then started, and the failure
        // toast must show.
        shadowOf(app).checkActivities(true)
        assertNull(share("whatsapp"))
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun systemSharesTextThroughAChooser() {
        val chooser = share("system", "isPicture" to "0")!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Hi you https://a.b/c?d=1", chooser.chosen().getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun systemSharesTheSavedPicture() {
        val png = ByteArrayOutputStream()
        // This is a real 4x4 PNG, so decoding succeeds; the shared file is expected to be a
        // non-empty .jpg in a folder named Camera.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        val chosen = share("system", "isPicture" to "1", "imageData" to Base64.encodeToString(png.toByteArray(), 0))!!.chosen()
        assertEquals("image/*", chosen.type)
        @Suppress("DEPRECATION")
        val file = File(chosen.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!)
        assertEquals("Camera", file.parentFile!!.name)
        assertTrue(file.name.endsWith(".jpg") && file.length() > 0)
    }

    @Test
    fun textThatIsNoImageSharesNothing() {
        ShadowBitmapFactory.setAllowInvalidImageData(false) // as a device decodes
        // The first string uses only base64 characters, while "%%%" is not base64 at all, so both
        // a failed image decode and a failed base64 decode must start nothing.
        assertNull(share("system", "isPicture" to "1", "imageData" to "bm90IGFuIGltYWdl"))
        assertNull(share("system", "isPicture" to "1", "imageData" to "%%%"))
    }

    @Test
    fun messengerFacebookAndXOpenTheirLinks() {
        // This text pair replaces the default text. The & and # must come back whole as one query
        // value, so the link has to percent-encode them.
        val messenger = share("messenger", "text" to "Tom & Jerry #1")!!.data!!
        assertEquals("Tom & Jerry #1 https://a.b/c?d=1", messenger.getQueryParameter("text") + " " + messenger.getQueryParameter("link"))
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode("https://a.b/c?d=1"), share("Facebook")!!.dataString)
        val x = share("X")!!
        assertEquals(Intent.ACTION_VIEW, x.action)
        // X gets the default text, since only the Messenger call replaced it; the space becomes
        // %20, and the link's : / ? = are percent-encoded.
        assertEquals("https://twitter.com/intent/tweet?text=Hi%20you&url=https%3A%2F%2Fa.b%2Fc%3Fd%3D1", x.dataString)
    }
}
