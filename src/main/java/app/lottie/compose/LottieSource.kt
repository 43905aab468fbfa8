/*
 * Lists the kinds of source an animation can come from; only RawRes carries data, a raw resource
 * ID, and has value equality.
 */
package app.lottie.compose

sealed interface LottieSource {
    class Url           : LottieSource
    class Asset         : LottieSource
    class JsonString    : LottieSource
    class Zip           : LottieSource
    data class RawRes(val resId: Int) : LottieSource
    class Error         : LottieSource
}
