/*
 * Makes image cache keys from Uris. Resource Uris get the night-mode bits of the configuration
 * reached through the given context appended, e.g. "-32" in night mode, so day and night variants
 * are cached separately; other Uris use their plain string form.
 */
package imagecache

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import c9.m_2

class UriCacheKeyGenerator : KeyGenerator {
    override fun key(source: Any, context: m_2): String {
        val uri = source as Uri
        return when (uri.scheme) {
            ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                val config = context.a.resources.configuration
                uri.toString() + '-' + (config.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            }
            else -> uri.toString()
        }
    }
}
