package reducers

import actions.Action
import actions.AuthCardChanged
import actions.AuthCardSelected
import core.Reducer
import screen.ScreenState

/**
 * Tracks the chosen card. Selecting a card stores its id and drops any earlier auth. A change
 * event replaces only the auth and keeps the card id.
 */
class ItemReducer : Reducer {
	override fun reduce(state: ScreenState, action: Action): ScreenState {
		val auth = state.auth
		return when (action) {
			is AuthCardSelected -> {
				auth.value = auth.value!!.copy(cardId = action.card, auth = null)
				state
			}
			is AuthCardChanged -> {
				auth.value = auth.value!!.copy(auth = action.auth)
				state
			}
			else -> state
		}
	}
}
