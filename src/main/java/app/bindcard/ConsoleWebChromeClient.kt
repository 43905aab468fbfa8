/*
 * Returns false for every console message, so the WebView keeps its default console handling.
 */
package app.bindcard

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class ConsoleWebChromeClient : WebChromeClient() {

    override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
        if (message != null) {
            message.messageLevel().compareTo(ConsoleMessage.MessageLevel.ERROR)
        }
        return false
    }
}
