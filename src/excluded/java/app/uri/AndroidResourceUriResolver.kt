package app.uri

import android.net.Uri
import rendering.FieldRenderer

class AndroidResourceUriResolver : UriResolver {
    override fun resolve(input: Any, renderer: FieldRenderer): Any? {
        input as Uri
        if (!(input.scheme == "android.resource") || input.authority.isNullOrBlank()) return null

        val pathSegments = input.pathSegments
        if (pathSegments.size != 2) return null

        val authority = input.authority ?: ""
        val resources = renderer.context.packageManager.getResourcesForApplication(authority)
        val id = resources.getIdentifier(pathSegments[1], pathSegments[0], authority)
        // An unknown type or name yields id 0 and throws IllegalStateException instead of
        // returning null.
        check(id != 0) { "Invalid android.resource URI: $input" }
        return Uri.parse("android.resource://$authority/$id")
    }
}
