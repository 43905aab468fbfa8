/*
 * Holds a composition result as two observable states, value and error, and derives four flags
 * from them.
 */
package app.lottie.compose

class LottieCompositionResultImpl : m9.q_2 {

    val resultFlow = zp.r_2<i9.i_2>()

    val valueState: p1.t2_2<i9.i_2?> = f3.y0_2.g(null)
    override val value: i9.i_2?
        get() = valueState.value

    val errorState: p1.t2_2<Throwable?> = f3.y0_2.g(null)

    /**
     * isComplete is the exact negation of isLoading, so at any time one of the two is true and the
     * other false.
     */
    val isLoading = f3.y0_2.d { value == null && errorState.value == null }
    val isComplete = f3.y0_2.d { value != null || errorState.value != null }
    val isFailure = f3.y0_2.d { errorState.value != null }
    val isSuccess = f3.y0_2.d { value != null }
}
