/*
 * Pairs a key path with a value cast to T and a frame function that always returns the given
 * filter.
 */
package app.lottie.compose

import android.graphics.ColorFilter

class ColorFilterValue<T>(
    filterValue: ColorFilter?,
    val keyPath: p9.e_2,
    filter: ColorFilter?,
) {
    @Suppress("UNCHECKED_CAST")
    val filterValue: T = filterValue as T
    val filterLambda = ConstantFunction(filter)
}
