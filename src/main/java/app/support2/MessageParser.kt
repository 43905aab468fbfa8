/*
 * Pulls structure out of bracket-tagged message text. The three public extension functions hand
 * the string to private parsers that collect image tags, detect a prompt-answer tag, or strip
 * every tag to leave plain text. Each call rescans the whole string and keeps no state.
 */
package app.support2

import app.support2.TicketMessage.ImageValue
import app.support2.TicketMessage.PromptAnswer

fun String.toPlainText() = stripBracketTags(this)

fun String.findImages() = parseImages(this)

fun String.findPrompt() = matchPrompt(this)

private fun parseImages(bb: String): List<ImageValue> {
    val result = mutableListOf<ImageValue>()
    var idx = -1
    while (true) {
        val i = bb.indexOf("[img", idx)
        if (i == -1) {
            break
        }
        val j = bb.indexOf("]", i)
        if (j == -1) {
            break
        }
        // The range drops the '[' and ']', so "[img#d#1#2#3#4]" yields "img#d#1#2#3#4" and the
        // split puts "img" at index 0 and the fields at 1 to 5.
        val raw = bb.substring(i + 1..<j)
        val values = raw.split("#")
        // A tag with too few fields or a non-integer field throws here. That tag is skipped, and
        // scanning still moves past its ']'.
        try {
            result.add(
                ImageValue(
                    putDate = values[1],
                    uid = values[2].toInt(),
                    shard = values[3].toInt(),
                    pid = values[4].toInt(),
                    seed = values[5].toInt()
                )
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Resuming after the ']' keeps the same tag from being matched again.
        idx = j + 1
    }
    return result
}

private fun matchPrompt(bb: String): PromptAnswer? {
    // Returns the first entry in declaration order whose tag appears, or null when none does.
    return PromptAnswer.entries.firstOrNull { bb.contains("[support_dialog#prompt#${it.apiValue}]") }
}

// Removes all [...] tags; text after a '[' without a closing ']' is dropped.
private fun stripBracketTags(input: String): String {
    val output = StringBuilder()
    var currentIndex = 0
    while (true) {
        val openingIndex = input.indexOf("[", currentIndex)
        if (openingIndex == -1) {
            output.append(input.substring(currentIndex))
            return output.toString()
        }
        val closingIndex = input.indexOf("]", openingIndex)
        if (closingIndex == -1) {
            output.append(input.substring(currentIndex until openingIndex))
            return output.toString()
        }
        val partBefore = openingIndex - currentIndex
        if (partBefore > 0) {
            output.append(input.substring(currentIndex until openingIndex))
        }
        // The ']' search starts at the '[' just found, so a nested bracket ends the tag early:
        // "[a[b]c]" yields "c]".
        currentIndex = closingIndex + 1
    }
}
