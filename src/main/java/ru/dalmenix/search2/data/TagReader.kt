/*
 * Parses a string of bracketed tags into records of a name and arguments, and writes them back in
 * the same bracket syntax through toString. Parsing runs once, in the property initializer, in two
 * passes: first the contents of each top-level bracket pair are cut out, then each piece is split
 * on '#' wherever it is not inside quote markers. add and remove never change the list in place;
 * each builds a new list and assigns it to tags.
 */
package ru.dalmenix.search2.data

class TagReader(text: String) {
    data class Tag(val tag: String, val args: List<String>)

    /**
     * The first pass keeps only text inside top-level brackets. Nested brackets stay in the
     * content, while text outside brackets and an unclosed final tag are dropped. For example,
     * "x[a#[b]]y" yields the single string "a#[b]".
     */
    private var tags: List<Tag> = text.let { tagsString ->
        val tagStrings = ArrayList<String>()
        val buffer = StringBuilder()
        var tagCounter = 0
        tagsString.forEach { c ->
            if (c == ']') {
                tagCounter--
                if (tagCounter == 0) {
                    tagStrings.add(buffer.toString())
                    buffer.setLength(0)
                }
            }
            // This check sits after the ']' decrement and before the '[' increment, so the
            // outermost brackets are never appended but nested ones are.
            if (tagCounter > 0) buffer.append(c)
            if (c == '[') {
                tagCounter++
            }
        }

        tagStrings.map { tagString ->
            val parts = ArrayList<String>()
            val partBuffer = StringBuilder()
            // Text between "->>" and "<<-" is taken as is, '#' inside it does not split parts
            var insideQuote = 0
            var i = 0
            while (i < tagString.length) {
                when {
                    // For an inner "->>", only its first character is appended here. The other two
                    // characters go through the else branch on later steps.
                    i <= tagString.length - 3 && tagString.substring(i, i + 3) == "->>" -> {
                        insideQuote++
                        if (insideQuote == 1) {
                            i += 3
                            continue
                        } else {
                            partBuffer.append(tagString[i])
                        }
                    }
                    // A "<<-" found outside any quote is also dropped from the text.
                    i <= tagString.length - 3 && tagString.substring(i, i + 3) == "<<-" -> {
                        if (insideQuote > 0) insideQuote--
                        if (insideQuote == 0) {
                            i += 3
                            continue
                        } else {
                            partBuffer.append(tagString[i])
                        }
                    }
                    insideQuote == 0 && tagString[i] == '#' -> {
                        parts.add(partBuffer.toString())
                        partBuffer.setLength(0)
                    }
                    else -> {
                        partBuffer.append(tagString[i])
                    }
                }
                i++
            }

            // An empty final part is not added, so "name#" gives no args and "a#b#" gives name "a"
            // with args ["b"]. Empty middle parts are kept, so "a##b" gives args ["", "b"].
            if (partBuffer.isNotEmpty()) {
                parts.add(partBuffer.toString())
            }

            // An empty tag string produces a Tag with an empty name and no args.
            Tag(
                parts.firstOrNull() ?: "",
                if (parts.size > 1) parts.drop(1) else emptyList()
            )
        }
    }

    @JvmOverloads
    fun add(tag: String, args: ArrayList<String>, pos: Int? = null) {
        // Inserting at pos follows MutableList.add, so pos must lie in 0..size. Both branches
        // build a new list, so a list returned earlier by getTags does not change.
        if (pos == null) tags = tags + Tag(tag, args)
        else tags = tags.toMutableList().also { it.add(pos, Tag(tag, args)) }
    }

    fun remove(index: Int) {
        // An index outside the list matches no element, and the tags stay unchanged.
        tags = tags.filterIndexed { i, _ -> i != index }
    }

    /**
     * Tags are joined with no separator, so text that was outside brackets in the input is not
     * reproduced.
     */
    override fun toString(): String = tags.joinToString("") { tag -> formatTag(tag) }

    private fun formatTag(tag: Tag): CharSequence {
        // Args containing '[' or '#' are wrapped in quote markers so they come back as one arg when
        // parsed. A tag without args is written as "[name#]", which parses back to no args.
        val argsText = tag.args.joinToString("#") { arg ->
            if (arg.contains("[") || arg.contains("#"))
                "->>$arg<<-"
            else arg
        }

        // For example, Tag("find", ["a#b", "c"]) becomes "[find#->>a#b<<-#c]", which parses back
        // to the same name and args.
        val result = "[${tag.tag}#$argsText]"

        return result
    }

    fun getTags(): List<Tag> {
        return tags
    }
}
