/*
 * Returns the value fixed at construction for any frame info.
 */
package app.lottie.compose

class ConstantFunction(val constantValue: Any?) : (x9.b_2<Any>) -> Any? {
    override fun invoke(frameInfo: x9.b_2<Any>) : Any? = constantValue
}
