/*
 * On ErrorSelected, stores the action's error in the flag value and clears its loading mark; any
 * other action returns the state untouched.
 */
package reducers

import actions.Action
import actions.ErrorSelected
import core.Reducer
import screen.ScreenState

class ErrorReducer : Reducer {
	override fun reduce(state: ScreenState, action: Action): ScreenState {
		val flag = state.flag
		return when (action) {
			is ErrorSelected -> {
				flag.value = flag.value!!.copy(
					error = action.error,
					loading = false
				)
				state
			}
			else -> state
		}
	}
}
