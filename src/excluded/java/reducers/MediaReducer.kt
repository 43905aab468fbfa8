package reducers

import actions.Action
import actions.ApplyPhotos
import actions.ClearMedia
import actions.CloseMedia
import actions.FlagRefreshing
import actions.ResetMedia
import actions.ResetMediaUrl
import actions.SetMediaPhoto
import actions.SetMediaUrl
import actions.SetPhotoPosition
import actions.SetPhotoVisibility
import actions.SetPhotos
import actions.SetPhotosAt
import common.currentCards
import core.Reducer
import screen.ScreenState

/**
 * Applies media and photo-list actions to the cards and media slices. Most branches assign a
 * copied value straight to the slice, though a few go through state.update. The same state object
 * is returned whatever the action. Card values are read through currentCards, and media values
 * through !!, which throws on null.
 */
class MediaReducer : Reducer {
	override fun reduce(state: ScreenState, action: Action): ScreenState {
		val cards = state.cards
		val media = state.media
		// The when is used as a statement, so unmatched actions fall to the empty else and still
		// reach the return below.
		when (action) {
			is SetMediaPhoto -> {
				// Choosing a photo also clears any url, so a url must be set after the photo to
				// survive.
				media.value = media.value!!.copy(photo = action.photo, url = null)
			}
			is SetMediaUrl -> {
				media.value = media.value!!.copy(url = action.url)
			}
			is ResetMediaUrl -> {
				media.value = media.value!!.copy(url = null)
			}
			is FlagRefreshing -> if (action.isRefreshing) {
				state.update(
					cards = currentCards(state).copy(loading = true),
					flag = state.flag.value!!.copy(loading = true)
				)
			} else {
				cards.value = currentCards(state).copy(loading = true)
			}
			is ApplyPhotos -> {
				val items = currentCards(state).items
				// Appends the new photo to the current items, or starts a one-item list. For
				// example, two items become three, and a missing list becomes one item.
				val photos = if (items != null) {
					items + action.photo
				} else {
					listOf(action.photo)
				}
				cards.value = currentCards(state).copy(
					items = photos,
					loading = false
				)
			}
			is SetPhotoVisibility -> {
				cards.value = currentCards(state).copy(loading = true)
			}
			is SetPhotoPosition -> {
				val current = currentCards(state)
				// -1 when the list is missing or has no item with this id.
				val position = currentCards(state).items?.indexOfFirst { it.id == action.id } ?: -1
				cards.value = current.copy(position = position)
			}
			is SetPhotos -> {
				// Replacing the photos also moves position back to 0, whereas SetPhotosAt takes
				// the position from the action.
				cards.value = currentCards(state).copy(items = action.photos, position = 0, loading = false)
			}
			is ResetMedia -> {
				state.update(media = media.value!!.copy(photo = null, url = null))
			}
			is SetPhotosAt -> {
				cards.value = currentCards(state).copy(
					items = action.photos,
					position = action.position,
					loading = false
				)
			}
			is ClearMedia, CloseMedia -> {
				media.value = media.value!!.copy(photo = null, url = null)
			}
			else -> {

			}
		}
		return state
	}
}
