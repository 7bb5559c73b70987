// Stand-in for the Facebook SDK's share dialog: no Facebook app runs here, so it opens the web
// share page for the link.
package com.facebook.share.widget

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.facebook.share.model.ShareLinkContent

class ShareDialog(private val activity: Activity) {
    fun show(content: ShareLinkContent) {
        val page = "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(content.contentUrl?.toString() ?: "")
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(page)))
    }

    companion object {
        @JvmStatic
        fun canShow(contentType: Class<*>) = ShareLinkContent::class.java.isAssignableFrom(contentType)
    }
}
