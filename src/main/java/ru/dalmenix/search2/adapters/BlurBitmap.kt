package ru.dalmenix.search2.adapters

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Returns a blurred copy of the bitmap (a horizontal then a vertical box blur of the given
 * radius); the source is left as it is. Null when the copy can't be made.
 */
fun blurBitmap(bitmap: Bitmap, radius: Int): Bitmap? {
    val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true) ?: return null
    if (radius < 1) return copy
    val width = copy.width
    val height = copy.height
    val pixels = IntArray(width * height)
    copy.getPixels(pixels, 0, width, 0, 0, width, height)
    boxBlur(pixels, width, height, radius, 1, width)
    boxBlur(pixels, height, width, radius, width, 1)
    copy.setPixels(pixels, 0, width, 0, 0, width, height)
    return copy
}

/**
 * Averages each pixel with its neighbours up to radius away along one direction: step is the
 * distance between neighbours, lineStep the distance between lines.
 */
private fun boxBlur(pixels: IntArray, length: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
    val line = IntArray(length)
    for (l in 0 until lines) {
        val start = l * lineStep
        for (i in 0 until length) line[i] = pixels[start + i * step]
        for (i in 0 until length) {
            var a = 0; var r = 0; var g = 0; var b = 0
            val from = maxOf(0, i - radius)
            val to = minOf(length - 1, i + radius)
            for (j in from..to) {
                val c = line[j]
                a += Color.alpha(c); r += Color.red(c); g += Color.green(c); b += Color.blue(c)
            }
            val n = to - from + 1
            pixels[start + i * step] = Color.argb(a / n, r / n, g / n, b / n)
        }
    }
}
