/*
 * String and text helpers: ASCII-only capitalizing and lowercasing, writing a Long's bytes as
 * digit pairs taken from HexTables.byteDigits, choosing a text direction at an offset of a
 * LayoutResult, building TypeOptions from a UsageKind, and throwing a parse error that names the
 * unexpected char.
 */
package app.util

import app.hex.HexTables
import app.options.TypeOptions
import app.symbols.TypeVariable
import app.text.LayoutResult
import app.text.style.Direction
import app.types.UsageKind
import com.google.android.gms.internal.measurement.gc_2

object StringUtils : ComposeActionRunner {
    @JvmStatic
    fun String.capitalize(): String {
        // Returning early on an empty string keeps this[0] from being read.
        if (isEmpty()) return this

        val charCode = this[0]
        // Only a to z are uppercased; a string starting with any other char is returned unchanged.
        return if (charCode in 'a'..'z') {
            charCode.uppercaseChar() + substring(1)
        } else {
            this
        }
    }

    /** Writes two hex digits per byte of [blob] into [destination], most significant byte first. */
    @JvmStatic
    fun writeBits(
        blob: Long,
        destination: ByteArray,
        offset: Int,
        start: Int,
        end: Int
    ) {
        // start and end count bytes from the most significant end, while index counts from the
        // least; start 0 and end 8 walk index 7 down to 0, writing 16 bytes from offset, and end
        // <= start writes nothing.
        var index = 7 - start
        val minIndex = 8 - end
        var position = offset

        if (minIndex <= index) {
            while (true) {
                // Shifting index left by 3 turns a byte index into a bit shift, so index 7 selects
                // bits 56 to 63.
                val byteValue = ((blob shr (index shl 3)) and 0xFFL).toInt()
                val block = HexTables.byteDigits[byteValue]
                val next = position + 1
                // Each table entry packs two output bytes, with the high one in bits 8 to 15
                // written first.
                destination[position] = (block shr 8).toByte()
                position += 2
                destination[next] = block.toByte()
                if (index == minIndex) return
                index--
            }
        }
    }

    @JvmStatic
    fun LayoutResult.selectAtOffset(offset: Int): Direction {
        val text = this.input
        val mapping = this.paragraphs

        // Empty text skips the line lookups and falls through to the paragraph direction.
        if (text.content.text.isNotEmpty()) {
            val similar = mapping.lineOf(offset)
            // The run direction applies when the offset shares a line with the char before it or,
            // failing that, the char after it; otherwise the paragraph direction is used.
            val boundaryAtStart = offset != 0 && similar == mapping.lineOf(offset - 1)
            val boundaryAtEnd = !boundaryAtStart && offset != text.content.text.length &&
                similar == mapping.lineOf(offset + 1)

            if (boundaryAtStart || boundaryAtEnd) {
                return this.runDirection(offset)
            }
        }

        return this.paragraphDirection(offset)
    }

    /** Checks whether the Char of [s] at [index] is in [A-Z] range. Caller must make sure index is in bounds */
    @JvmStatic
    fun isUpperAscii(index: Int, s: String): Boolean = s[index] in 'A'..'Z'

    @JvmStatic
    fun UsageKind.createOptions(
        collectAllDuplicateTypes: Boolean = false,
        nestNestedTypes: Boolean = false,
        extraSkipType: TypeVariable? = null
    ): TypeOptions {
        // skipTypes is a one-element set holding extraSkipType, or null when none is given.
        val visitedTypes = extraSkipType?.let { FlowableUtils.singletonSet(it) }

        // nestNestedTypes feeds shouldWriteDefaultsAsArguments and collectAllDuplicateTypes feeds
        // defaultMaybeContainerType.
        return TypeOptions(
            appendReason = this,
            shouldWriteDefaultsAsArguments = nestNestedTypes,
            defaultMaybeContainerType = collectAllDuplicateTypes,
            skipTypes = visitedTypes
        )
    }


    /** Lowercases only the ASCII letters A-Z and keeps every other char. */
    @JvmStatic
    fun String.toLowerCaseAscii(): String = buildString(this.length) {
        // Makes one pass into a builder sized to the input length.
        for (index in this@toLowerCaseAscii.indices) {
            append(
                when (val char = this@toLowerCaseAscii[index]) {
                    in 'A'..'Z' -> char.lowercaseChar()
                    else -> char
                }
            )
        }
    }

    @JvmStatic
    fun throwExpected(index: Int, seq: String, expected: String) {
        // seq[index] is read to build the message, so an out-of-range index throws
        // StringIndexOutOfBoundsException instead.
        throw IllegalArgumentException("Expected $expected at index $index, but was '${seq[index]}'")
    }

    override val fetchConfig: Any?
        get() {
            val flags = FlagDefinitions.all
            return gc_2.c.get().n()
        }
}
