package ru.dalmenix.search2.client.image_loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper

import c9.q_2

import d9.c_2
import d9.d_2
import d9.g_2

import java.io.ByteArrayOutputStream
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext

import okhttp3.OkHttpClient

import r8.a_2
import r8.b_2
import r8.e_2

import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.ServerRotation
import ru.dalmenix.search2.utils.data_provider.DataProvider.Target

import vq.m_2

class ImageLoader(
    private val context: Context,
    private val serverRotation: ServerRotation,
    okHttpClient: OkHttpClient
) {
    /**
     * The builder registers PhotoMemoryCacheKeyer for Uri data and then two interceptors, in that
     * order, and takes the injected OkHttpClient lazily. The built instance is also stored in
     * a_2.b under a lock on a_2's class, so each new ImageLoader overwrites it.
     */
    private val coil: e_2 = e_2.a_2(context)
        .apply {
            d = b_2.a_2()
                .apply {
                    c.add(Pair(PhotoMemoryCacheKeyer(serverRotation), Uri::class.java))
                    a.add(PhotoDiskCacheKeyInterceptor(serverRotation))
                    a.add(NotFoundRetryInterceptor(false))
                }
                .c()
            c = lazyOf(okHttpClient)
        }
        .a()
        .also {
            synchronized(a_2::class.java) {
                a_2.b = it
            }
        }
    /**
     * Weak keys let unreferenced targets drop out even without forgetRequest. Every access is
     * inside synchronized(targetRequests).
     */
    private val targetRequests = WeakHashMap<Target<in Bitmap>, c9.e_2>()
    /**
     * A single thread, so edits queued from the main thread run one at a time in submission order.
     */
    private val cacheEditExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    interface EditImageFunction {
        fun editBitmap(bitmap: Bitmap): Bitmap
    }

    /**
     * Returns the drawable's own bitmap when there is one. Otherwise it converts the drawable
     * through d5.a_2.a.
     */
    internal fun asBitmap(drawable: Drawable): Bitmap {
        (drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
            return bitmap
        }
        return d5.a_2.a(drawable)
    }

    private fun newRequest(data: Any?): c9.h_2.a_2 {
        return c9.h_2.a_2(context).apply {
            c = data
            m = false
            g = c_2.INEXACT
        }
    }

    private fun isMainThread() : Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Does nothing when nothing is cached. The edited bitmap is written back under the same URL
     * through insertImageToCache, which covers both memory and disk.
     */
    private fun editCachedImageNow(url: String, editImageFunction: EditImageFunction) {
        getCachedImage(url)?.let { originBitmap ->
            insertImageToCache(url, editImageFunction.editBitmap(originBitmap))
        }
    }

    fun editCachedImage(url: String?, editImageFunction: EditImageFunction) {
        if (url == null || url.isEmpty()) {
            return
        }
        // Off the main thread, getCachedImage issues a blocking request. Edits asked for on the
        // main thread are therefore moved to cacheEditExecutor, and other threads run the edit
        // inline.
        if (isMainThread() ) {
            cacheEditExecutor.execute { editCachedImageNow(url, editImageFunction) }
        } else {
            editCachedImageNow(url, editImageFunction)
        }
    }

    fun getCachedImage(url: String?): Bitmap? {
        if (url == null || url.isEmpty()) {
            return null
        }
        val fixedUrl = fixedHttps(url)
        // The main thread only looks in memory under the photo key. A found entry returns its
        // bitmap, but a HARDWARE-config bitmap returns null. A miss falls through to the final
        // null.
        if (isMainThread()) {
            coil.e()
                ?.c(a9.b_2.a_2(photoCacheKey(fixedUrl, serverRotation)))
                ?.also { return@getCachedImage it.a?.also { bitmap -> if (bitmap.config == Bitmap.Config.HARDWARE) return@getCachedImage null } }
        } else {
            // This runs a full request for the URL and blocks this thread until it ends. Only a
            // success result carrying a drawable yields a bitmap; anything else ends at the final
            // null.
            val disableDiskCacheRequest = newRequest(fixedUrl)
                .apply {
                    q = d_2(g_2.c)
                    c()
                    o = c9.b_2.DISABLED
                }
                .a()
            // Executes the request synchronously on the current thread
            val result = zp.g_2.c(EmptyCoroutineContext, r8.g_2(coil, disableDiskCacheRequest, null))
            (result as? q_2)?.let { success ->
                success.a?.let { drawable ->
                    return asBitmap(drawable)
                }
            }
        }
        return null
    }

    fun loadImageToCache(url: String?) {
        if (url == null || url.isEmpty()) {
            return
        }
        // Fire-and-forget: the result is neither returned nor awaited.
        coil.b(newRequest(fixedHttps(url)).a())
    }

    fun insertImageToCache(url: String?, bitmap: Bitmap?) {
        if (url == null || url.isEmpty() || bitmap == null) {
            return
        }
        val cacheKey = photoCacheKey(fixedHttps(url), serverRotation)
        coil.e()?.d(
            a9.b_2.a_2(cacheKey),
            a9.b_2.b_3(bitmap)
        )

        // PNG when the bitmap has alpha, else JPEG at quality 90. The bytes go to disk under the
        // same key used for memory.
        val compressFormat = if (bitmap.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG

        val bos = ByteArrayOutputStream()
        bitmap.compress(compressFormat, 90, bos)
        val data = bos.toByteArray()
        bos.close()
        writeToDiskCache(cacheKey, data)
    }

    /**
     * Unlike the Bitmap overload, only the key is passed to the in-memory object. The bytes are
     * written to disk unchanged.
     */
    fun insertImageToCache(url: String?, data: ByteArray) {
        if (url == null || url.isEmpty()) {
            return
        }
        val cacheKey = photoCacheKey(fixedHttps(url), serverRotation)
        coil.e()?.b(
            a9.b_2.a_2(cacheKey)
        )
        writeToDiskCache(cacheKey, data)
    }

    private fun fixedHttps(url: String): String =
        if (url.startsWith("http://")) url.replace("http://", "https://") else url

    /**
     * Does nothing if d() or a(key) returns null. editor.a.a(true) runs only after both writes
     * succeed. Any exception skips it and calls editor.a() instead.
     */
    private fun writeToDiskCache(key: String, data: ByteArray) {
        coil.d()?.let { diskCache ->
            val editor = diskCache.a(key)
            if (editor != null) {
                try {
                    // The entry's first file is only created and left empty
                    m_2.a(diskCache.fileSystem.m(editor.d())).use { }
                    m_2.a(diskCache.fileSystem.m(editor.c())).use { sink ->
                        sink.write(data)
                    }
                    editor.a.a(true)
                } catch (e: Exception) {
                    editor.a()
                }
            }
        }
    }

    fun loadImageToTarget(target: Target<in Bitmap>, url: String?) {
        if (url == null || url.isEmpty()) {
            return
        }
        // Disposing the target's previous request keeps an older load from delivering into it
        // after this one.
        synchronized(targetRequests) {
            targetRequests.remove(target)
        }?.dispose()
        // URLs naming a default profile background load a bundled drawable resource instead of the
        // network.
        val requestData = (
            localProfileBgOrNull(url)
                ?: fixedHttps(url)
            )
        // Both the error and success callbacks remove the target from targetRequests.
        val request = newRequest(requestData)
            .target(
                onStart = { target.onLoadingStarted() },
                onError = {
                    target.onFailure()
                    forgetRequest(target)
                },
                onSuccess = { result ->
                    target.onDataLoaded(asBitmap(result))
                    forgetRequest(target)
                }
            )
            .a()

        val disposable = coil.b(request)
        // When disposable.a() is true, the disposable is not tracked.
        if (disposable.a()) {
            return
        }
        synchronized(targetRequests) {
            targetRequests.put(target, disposable)
        }
    }

    internal fun forgetRequest(target: Target<in Bitmap>) {
        synchronized(targetRequests) {
            targetRequests.remove(target)
        }
    }

    private fun localProfileBgOrNull(url: String): Int? = when {
        url.contains("bg-profile-man") -> R.drawable.no_avatar_male

        url.contains("bg-profile-woman") -> R.drawable.no_avatar_female

        else -> null
    }
}
