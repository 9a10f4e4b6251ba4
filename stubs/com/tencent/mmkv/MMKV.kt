// Stand-in for Tencent's MMKV, whose native library cannot load on the JVM: a key-value store
// kept as a properties file in the app's files folder.
package com.tencent.mmkv

import android.content.Context
import java.io.File
import java.util.Properties

class MMKV private constructor(private val file: File) {
    private val values = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    @Synchronized
    fun decodeString(key: String): String? = values.getProperty(key)

    @Synchronized
    fun encode(key: String, value: String): Boolean {
        values.setProperty(key, value)
        file.parentFile?.mkdirs()
        // Each encode rewrites the whole file here, while MMKV appends to a memory-mapped file.
        file.outputStream().use { values.store(it, null) }
        return true
    }

    companion object {
        private lateinit var root: File
        private var default: MMKV? = null

        @JvmStatic
        fun initialize(context: Context): String {
            root = File(context.filesDir, "mmkv").apply { mkdirs() }
            default = null
            return root.path
        }

        @JvmStatic
        @Synchronized
        fun defaultMMKV(): MMKV = default ?: MMKV(File(root, "mmkv.default")).also { default = it }
    }
}
