/*
 * Loads each non-null HTML string into the fragment's WebView and ignores null.
 */
package agreement

import android.util.Base64

class HtmlLoader(private val fragment: AgreementFragment) : (String?) -> Unit {
    override fun invoke(it: String?) {
        if (it != null) {
            // Base64 of the UTF-8 bytes stops characters such as '#' and '%' in the HTML from
            // being read as URL syntax.
            fragment.binding.webView.loadData(
                Base64.encodeToString(it.toByteArray(Charsets.UTF_8), Base64.NO_PADDING),
                "text/html; charset=UTF-8",
                "base64"
            )
        }
    }
}
