package app.profile.ui

import app.runtime.f2_2
import zp.f0_2

// Turns the header background visible once it enters the composition, starting its fade-in.
fun backgroundShowEffect(
    visible: f2_2<Boolean>
): suspend f0_2.() -> Unit = {
    visible.value = true
}
