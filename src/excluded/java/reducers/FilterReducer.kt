/*
 * Handles the three filter actions by copying slices of the screen state into state.update and
 * returns the same state object. Each slice read with !! must already hold a value, or
 * NullPointerException is thrown.
 */
package reducers

import actions.Action
import actions.FilterApply
import actions.FilterClear
import actions.FilterReset
import core.Reducer
import screen.ScreenState

class FilterReducer : Reducer {
	override fun reduce(state: ScreenState, action: Action): ScreenState {
		val error = state.error
		val cards = state.cards
		val message = state.message
		val flag = state.flag
		val auth = state.auth
		val media = state.media
		return when (action) {
			is FilterApply -> {
				// Apply stores the new filter and clears loading in cards and flag, the message's
				// changed mark, the auth, and the media photo and url.
				state.update(
					error = error.value!!.copy(
						filter = action.filter
					),
					cards = cards.value!!.copy(
						loading = false
					),
					message = message.value!!.copy(changed = false),
					auth = auth.value!!.copy(auth = null),
					flag = flag.value!!.copy(loading = false),
					media = media.value!!.copy(photo = null, url = null)
				)
				state
			}
			is FilterReset -> {
				// Reset keeps the stored filter and message but drops the selected card, its auth
				// and media, and clears loading.
				state.update(
					auth = auth.value!!.copy(cardId = null, auth = null),
					flag = flag.value!!.copy(loading = false),
					cards = cards.value!!.copy(
						loading = false
					),
					media = media.value!!.copy(photo = null, url = null)
				)
				state
			}
			is FilterClear -> {
				// Clear removes the filter along with card, auth and media, but leaves loading
				// marks and the message as they are.
				state.update(
					error = error.value!!.copy(filter = null),
					auth = auth.value!!.copy(cardId = null, auth = null),
					media = media.value!!.copy(photo = null, url = null)
				)
				state
			}
			else -> state
		}
	}
}
