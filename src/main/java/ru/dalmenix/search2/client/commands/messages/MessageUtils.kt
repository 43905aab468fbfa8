/*
 * Converts message text to and from an entity-encoded form: escapeMessage swaps six characters for
 * entities, and unescapeMessage applies the reverse swaps.
 */
package ru.dalmenix.search2.client.commands.messages

object MessageUtils {
    @JvmStatic
    fun escapeMessage(message: String): String {
        // "&" is replaced first, so the ampersands in entities added by the later steps are not
        // escaped again. For example, "<" becomes "&lt;" rather than "&amp;lt;".
        return message
            .replace("&", "&amp;")
            .replace("\\", "&#039;")
            .replace("\"", "&quot;")
            .replace(">", "&gt;")
            .replace("<", "&lt;")
            .replace("'", "&apos;")
    }

    @JvmStatic
    fun unescapeMessage(message: String): String {
        // '&amp;' must be replaced last, so text like "&amp;lt;" ends as "&lt;" rather than "<".
        return message
            .replace("&#039;", "\\")
            .replace("&quot;", "\"")
            .replace("&gt;", ">")
            .replace("&lt;", "<")
            .replace("&apos;", "'")
            .replace("&amp;", "&")
    }
}
