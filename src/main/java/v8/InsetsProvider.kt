/*
 * Exposes status bar and navigation bar heights as integers. rememberSystemBarsInsets reads them
 * from the current activity when it implements this interface.
 */
package v8

interface InsetsProvider {
    val statusBarHeight: Int
    val navBarHeight: Int
}
