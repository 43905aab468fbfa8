/*
 * On back press, invokes the Function0 currently held in onBack's value.
 */
package app.ads.ui

class BackCallback(onDismiss: p1.f2_2<*>) : c.n0_2(true) {
    val onBack: p1.f2_2<*> = onDismiss

    override fun handleOnBackPressed() {
        (onBack.value as Function0<*>).invoke()
    }
}
