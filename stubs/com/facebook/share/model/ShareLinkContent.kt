// Stand-in for the Facebook SDK's link share content.
package com.facebook.share.model

import android.net.Uri

class ShareLinkContent private constructor(val contentUrl: Uri?) {
    class Builder {
        private var contentUrl: Uri? = null

        fun setContentUrl(url: Uri?) = apply { contentUrl = url }
        fun build() = ShareLinkContent(contentUrl)
    }
}
