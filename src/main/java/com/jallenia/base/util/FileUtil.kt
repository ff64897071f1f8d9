package com.jallenia.base.util

import java.io.File
import java.io.IOException

object FileUtil {

    /** True when the file exists afterwards, creating it and its parent folders if needed. */
    fun createOrExistsFile(path: String): Boolean {
        val file = File(path)
        if (file.exists()) return file.isFile
        val parent = file.parentFile
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false
        return try {
            file.createNewFile()
        } catch (e: IOException) {
            LogUtil.e("create $path failed: ${e.message}")
            false
        }
    }
}
