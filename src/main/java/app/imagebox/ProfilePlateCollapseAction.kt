/*
 * Reruns each time expanded changes and then copies its value into shownState. The check runs
 * before the copy, so it compares the new value against the one stored last.
 */
package app.imagebox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

@Composable
fun ProfilePlateCollapseAction(
    expanded: State<Boolean>,
    shownState: MutableState<Boolean>,
    onClick: () -> Unit
) {

    LaunchedEffect(expanded.value) {

        // Calls onClick only when the value switches from false to true
        suspend fun comp() {
            if (expanded.value && !shownState.value) onClick.invoke()
            shownState.value = expanded.value
        }

        comp()
    }
}
