package app.screens2

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import links.LinkHandler

/** A URL in the FAQ text was tapped → hand it to the link handler. */
internal class UrlClickListener(private val listener: LinkHandler) : LinkInteractionListener {
    /**
     * Only URL annotations are forwarded; other link kinds are ignored.
     */
    override fun onClick(it: LinkAnnotation) {
        (it as? LinkAnnotation.Url)?.url?.let { url -> listener.openLink(url) }
    }
}
