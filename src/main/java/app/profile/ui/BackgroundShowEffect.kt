package app.profile.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Turns the header background visible once it enters the composition, starting its fade-in.
fun backgroundShowEffect(
    visible: MutableState<Boolean>
): suspend CoroutineScope.() -> Unit = {
    visible.value = true
}
