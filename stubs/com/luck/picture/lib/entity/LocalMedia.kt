// Stand-in for PictureSelector's picked file.
package com.luck.picture.lib.entity

class LocalMedia(val realPath: String, val originalPath: String = "", val compressPath: String = "")
