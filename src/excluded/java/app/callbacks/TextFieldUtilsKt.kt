package app.callbacks

import android.view.inputmethod.ExtractedText
import en.n_2

fun x3.j0_2.toExtractedText(): ExtractedText {
    val text = ExtractedText()
    val content = a.c
    text.text = content
    text.startOffset = 0
    text.partialEndOffset = content.length
    // A partialStartOffset of -1 tells the input method that the whole text is reported, not a
    // changed span.
    text.partialStartOffset = -1
    val range = b
    text.selectionStart = s3.a3_2.g(range)
    text.selectionEnd = s3.a3_2.f(range)
    // The field is flagged single-line only while the text holds no newline.
    text.flags = if (a.c.contains('\n')) 0 else ExtractedText.FLAG_SINGLE_LINE
    return text
}

/**
 * This is only meant for an index already known to be out of range. A negative index is reported
 * before the size is checked. A negative size with a non-negative index throws
 * IllegalArgumentException instead of returning a message.
 */
fun buildBoundsMessage(index: Int, size: Int, desc: String): String = when {
    index < 0 -> yf.e_2.a("%s (%s) must not be negative", desc, index)
    size < 0 -> throw IllegalArgumentException("negative size: $size")
    else -> yf.e_2.a("%s (%s) must not be greater than size (%s)", desc, index, size)
}

/**
 * Ensures that `index` specifies a valid *element* in an array, list or string of size
 * `size`. (An element index may range from zero, inclusive, to `size`, exclusive.)
 *
 * @param index a user-supplied index identifying an element of an array, list or string
 * @param size the size of that array, list or string
 * @throws IndexOutOfBoundsException if `index` is negative or is not less than `size`
 * @throws IllegalArgumentException if `size` is negative
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        val string = when {
            index < 0 -> yf.e_2.a("%s (%s) must not be negative", "index", index)
            // This is reached only for index >= 0 with index >= size, so index 0 with size -1
            // throws IllegalArgumentException.
            size < 0 -> throw IllegalArgumentException("negative size: $size")
            else -> yf.e_2.a("%s (%s) must be less than size (%s)", "index", index, size)
        }
        throw IndexOutOfBoundsException(string)
    }
}

/**
 * Ensures that `index` specifies a valid *position* in an array, list or string of
 * size `size`. (A position index may range from zero to `size`,
 * inclusive.)
 *
 * @param index a user-supplied index identifying a position in an array, list or string
 * @param size the size of that array, list or string
 * @throws IndexOutOfBoundsException if `index` is negative or is greater than `size`
 * @throws IllegalArgumentException if `size` is negative
 */
fun checkPositionIndex(index: Int, size: Int) {
    // Position size itself is valid; with size 5, index 5 passes and 6 fails.
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(buildBoundsMessage(index, size, "index"))
    }
}

/**
 * Ensures that `start` and `end` specify a valid *positions* in an array, list or string
 * of size `size`, and are in order. A position index may range from zero to `size`,
 * inclusive.
 *
 * @param start a user-supplied index identifying a starting position in an array, list or string
 * @param end a user-supplied index identifying a ending position in an array, list or string
 * @param size the size of that array, list or string
 * @throws IndexOutOfBoundsException if either index is negative or is greater than `size`,
 * or if `end` is less than `start`
 * @throws IllegalArgumentException if `size` is negative
 */
fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            when {
                // The start index is reported first. The last branch applies only when both
                // indexes are in range but out of order, for example start 3, end 2, size 5.
                start < 0 || start > size -> buildBoundsMessage(start, size, "start index")
                end < 0 || end > size -> buildBoundsMessage(end, size, "end index")
                else -> yf.e_2.a(
                    "end index (%s) must not be less than start index (%s)",
                    end,
                    start
                )
            }
        )
    }
}

/**
 * Runs [block] directly on the current thread and returns the final state of [coroutine],
 * or the suspension marker while the coroutine is still running.
 */
fun startUndispatched(coroutine: eq.r_2, receiver: eq.r_2, block: n_2): Any? {
    // A throwing block does not propagate here. The throwable is wrapped in zp.u_2 and handed to
    // the coroutine as its result.
    val result: Any? = try {
        block.invoke(receiver, coroutine)
    } catch (e: Throwable) {
        zp.u_2(e, false)
    }
    // The coroutine resumes later on its own, so the suspension marker is passed straight up.
    if (result === wm.a_2.COROUTINE_SUSPENDED) {
        return wm.a_2.COROUTINE_SUSPENDED
    }
    val state = coroutine.f0(result)
    // A zp.w1_2.b state is reported to the caller as suspension.
    if (state === zp.w1_2.b) {
        return wm.a_2.COROUTINE_SUSPENDED
    }
    // An exceptional final state is rethrown to the caller; any other state is unwrapped by
    // zp.w1_2.a.
    if (state is zp.u_2) {
        throw state.a
    }
    return zp.w1_2.a(state)
}
