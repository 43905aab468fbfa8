/*
 * Keeps downloaded voice clips as .opus files under baseDir, named from their URLs. resolveAudio
 * is the main entry point: local paths pass through, and http URLs are served from the cache or
 * downloaded to a temp file, copied in via storeFile, and the temp file deleted. cacheFileFor maps
 * each URL to one fixed path and creates baseDir on demand; isCached and getCachedFile both rely
 * on it. Failures are printed, never thrown, and show up as a null result or a missing file.
 */
package app.messages

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.util.UUID

class VoiceFileCache(private val baseDir: File) {
    companion object UrlNames {
        // Turns a URL into a flat file name by replacing its punctuation with underscores.
        private fun replaceUnsafeChars(url: String): String {
            var result = url
            for (i in UNSAFE_CHARS.indices) {
                result = result.replace(UNSAFE_CHARS[i], '_')
            }
            return result
        }

        private const val UNSAFE_CHARS = ":/\\?\$&.-"
    }

    fun isCached(url: String): Boolean {
        return cacheFileFor(url).exists()
    }

    /**
     * The name is a random UUID, so this file is unrelated to any URL's cache path.
     */
    fun newCacheFile(): File {
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        return File(baseDir, UUID.randomUUID().toString() + ".opus")
    }

    fun getCachedFile(url: String): File {
        return cacheFileFor(url)
    }

    /**
     * On any error the trace is printed and the target path is still returned, possibly missing.
     */
    fun storeFile(url: String, file: File): File {
        val result = cacheFileFor(url)
        try {
            FileInputStream(file).use { input ->
                try {
                    FileOutputStream(result).use { output ->
                        copyStream(input, output)
                    }
                } catch (e: Exception) {
                    // Removes the partial copy so that isCached won't report a truncated file; the
                    // rethrow then reaches the outer catch.
                    result.delete()
                    throw e
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @Throws(IOException::class)
    private fun copyStream(inStream: InputStream, outStream: OutputStream) {
        val buffer = ByteArray(1024)
        var count: Int
        do {
            // read returns -1 at the end of the stream, which ends the loop.
            count = inStream.read(buffer)
            if (count > 0) {
                outStream.write(buffer, 0, count)
            }
        } while (count > 0)
    }

    private fun cacheFileFor(url: String): File {
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        return File(baseDir, replaceUnsafeChars(url) + ".opus")
    }

    /**
     * Returns an existing File or null; strings that don't start with "http" are treated as local
     * paths.
     */
    fun resolveAudio(url: String): File? {
        var result: String? = url
        try {
            if (url.startsWith("http")) {
                if (isCached(url)) {
                    result = getCachedFile(url).absolutePath
                } else {
                    val download = File.createTempFile("clip", "voice")
                    try {
                        URL(url).openStream().use { input ->
                            FileOutputStream(download).use { output ->
                                val buffer = ByteArray(1024)
                                var size: Int
                                do {
                                    size = input.read(buffer)
                                    if (size > 0) {
                                        output.write(buffer, 0, size)
                                    }
                                } while (size > 0)
                            }
                        }
                        // storeFile swallows its own errors, so this path may not exist; the
                        // exists check below catches that.
                        result = storeFile(url, download).absolutePath
                    } finally {
                        // The temp file is removed whether the download and copy succeeded or not.
                        download.delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result = null
        }
        if (result == null) {
            return null
        }
        val file = File(result)
        if (!file.exists()) {
            return null
        }
        return file
    }
}
