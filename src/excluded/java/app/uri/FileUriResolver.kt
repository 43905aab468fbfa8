/*
 * Maps an absolute, file or scheme-less Uri to a java.io.File, returning null for anything else.
 */
package app.uri

import android.net.Uri
import content.EmptyStateStatelessContent
import rendering.FieldRenderer
import java.io.File

class FileUriResolver : UriResolver {
    override fun resolve(input: Any, renderer: FieldRenderer): Any? {
        input as Uri

        if (EmptyStateStatelessContent.isExcludedUri(input) || (input.scheme != null && input.scheme != "file")) return null
        val path = input.path ?: ""
        // Example: "/" has no last segment and "a/b" is relative, so both return null.
        if (!path.startsWith('/') || input.pathSegments.lastOrNull() == null) {
            return null
        }
        return when (input.scheme) {
            "file" -> File(input.path ?: return null)
            else -> File(input.toString())
        }
    }
}
