/*
 * Adapts a Kotlin lambda to x9.c_2 by forwarding each a() call to it.
 */
package app.lottie.compose

class LambdaFrameCallback(val callback: (x9.b_2<Any>) -> Any?) : x9.c_2<Any>() {
    override fun a(frameInfo: x9.b_2<Any>): Any? = callback.invoke(frameInfo)
}
