package insets

import app.ui4.RootInsetsPadding
import kotlin.math.max

/**
 * Root padding of an edge-to-edge screen. The top is the status bar, none on a scrimless screen.
 * The keyboard height leaves out the navigation bar, which its bottom inset includes; it counts
 * only while the keyboard is visible, and pads the bottom only when [padForIme] allows.
 */
fun resolveRootInsetsPadding(
    statusBarHeight: Int,
    navBarHeight: Int,
    imeBottom: Int,
    imeVisible: Boolean,
    scrimless: Boolean,
    padForIme: Boolean
): RootInsetsPadding {
    val imeHeight = if (imeVisible) max(0, imeBottom - navBarHeight) else 0
    val top = if (scrimless) 0 else statusBarHeight
    val bottom = if (padForIme) navBarHeight + imeHeight else navBarHeight
    return RootInsetsPadding(top, bottom, imeHeight)
}
