/*
 * Returns wj.n_2.b, throwing IllegalStateException while it is still null.
 */
package app.bindcard

class CoreComponentGetter : () -> wj.m_2 {

    override fun invoke(): wj.m_2 = wj.n_2.b
        ?: throw IllegalStateException("You need to initialize Y.Pay SDK. Call YandexPayLib.initialize() before using our SDK")
}
