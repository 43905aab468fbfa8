package reducers

import actions.Action
import actions.LoadingStart
import core.Reducer
import screen.ScreenState

/**
 * On LoadingStart, raises the loading mark in both the cards and flag slices in one state.update
 * call. Other actions leave the state unchanged.
 */
class LoadingReducer : Reducer {
	override fun reduce(state: ScreenState, action: Action): ScreenState {
		val cards = state.cards
		val flag = state.flag
		return when (action) {
			is LoadingStart -> {
				state.update(
					cards = cards.value!!.copy(loading = true),
					flag = flag.value!!.copy(loading = true)
				)
				state
			}
			else -> state
		}
	}
}
