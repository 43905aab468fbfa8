/*
 * Holds which staging page the app shows, starting at HOME, in Compose state, so a composable
 * reading state2 recomposes when setState changes it.
 */
package staging

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.base.BaseViewModel
import app.images.DemoPage as Stage

class StagingStateViewModel(application: Application) : BaseViewModel(application) {

    private val currentState: MutableState<Stage> = mutableStateOf<Stage>(Stage.HOME)

    val state2: Stage get() = currentState.value

    fun setState(state: Stage) {
        updateState(state)
    }

    private fun updateState(state: Stage){
        currentState.value = state
    }

}
