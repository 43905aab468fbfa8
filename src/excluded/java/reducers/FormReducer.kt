/*
 * Updates the message, cards, auth and media slices for form actions and always returns the same
 * state object. Each touched slice must hold a non-null value, because !! throws otherwise.
 */
package reducers

import actions.Action
import actions.FormClear
import actions.FormLoad
import actions.FormReset
import actions.FormRestore
import actions.FormSubmit
import actions.FormTextInput
import core.Reducer
import screen.ScreenState

class FormReducer : Reducer {

	override fun reduce(state: ScreenState, action: Action): ScreenState {
		val media = state.media
		val auth = state.auth
		val cards = state.cards
		val message = state.message
		return when (action) {
			is FormTextInput -> {
				// Typing only marks the message as changed; the text itself is not stored by this
				// branch.
				message.value = message.value!!.copy(changed = true)
				state
			}
			is FormReset -> {
				// Reset empties the text and also wipes the card items, the selected card, its
				// auth and the media.
				state.update(
					message = message.value!!.copy(text = "", changed = false),
					cards = cards.value!!.copy(items = null, loading = false),
					auth = auth.value!!.copy(cardId = null, auth = null),
					media = media.value!!.copy(photo = null, url = null)
				)
				state
			}
			is FormClear -> {
				message.value = message.value!!.copy(changed = false)
				state
			}
			is FormLoad -> {
				// Load replaces only the text and clears the changed mark. Restore below does the
				// same, but also wipes cards, auth and media.
				message.value = message.value!!.copy(text = action.text, changed = false)
				state
			}
			is FormRestore -> {
				state.update(
					message = message.value!!.copy(text = action.text, changed = false),
					cards = cards.value!!.copy(
						items = null,
						loading = false
					),
					auth = auth.value!!.copy(cardId = null, auth = null),
					media = media.value!!.copy(photo = null, url = null)
				)
				state
			}
			is FormSubmit -> {
				// Submit is matched but changes nothing.
				state
			}
			else -> state
		}
	}
}
