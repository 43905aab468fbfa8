/*
 * Binds a settings screen rooted in a CoordinatorLayout: two constraint Groups, a
 * PopProgressWidget, two SwitcherWidgets and two divider Views. bind walks eight lookups in a
 * fixed order, nests each lookup inside the previous null check, and builds the binding only when
 * all of them succeed.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.SwitcherWidget

class MessageSettingsBinding(
	override val root: CoordinatorLayout,
	val groupManMessages: Group,
	val groupWithoutPhotoMessages: Group,
	val popProgressView: PopProgressWidget,
	val swMessagesFromMan: SwitcherWidget,
	val swMessagesWithoutPhoto: SwitcherWidget,
	val vFromManDivider: View,
	val vWithoutPhotoDivider: View
) : ViewBinding {
	companion object {
		fun bind(view: View): MessageSettingsBinding {
			// One mutable id tracks the current lookup; the value it holds when a check fails is
			// the one turned into a resource name for the error.
			var id = R.id.groupManMessages
			val groupManMessages = o_2.b<Group>(id, view)
			if (groupManMessages != null) {
				id = R.id.groupWithoutPhotoMessages
				val groupWithoutPhotoMessages = o_2.b<Group>(id, view)
				if (groupWithoutPhotoMessages != null) {
					id = R.id.popProgressView
					val popProgressView = o_2.b<PopProgressWidget>(id, view)
					if (popProgressView != null) {
						id = R.id.swMessagesFromMan
						val swMessagesFromMan = o_2.b<SwitcherWidget>(id, view)
						if (swMessagesFromMan != null) {
							id = R.id.swMessagesWithoutPhoto
							val swMessagesWithoutPhoto = o_2.b<SwitcherWidget>(id, view)
							if (swMessagesWithoutPhoto != null) {
								// tvSubTitle must be found for bind to succeed, yet it is not
								// passed to the constructor; a missing sub-title still throws with
								// its own ID.
								id = R.id.tvSubTitle
								val tvSubTitle = o_2.b<TextView>(id, view)
								if (tvSubTitle != null) {
									id = R.id.vFromManDivider
									val vFromManDivider = o_2.b<View>(id, view)
									if (vFromManDivider != null) {
										id = R.id.vWithoutPhotoDivider
										val vWithoutPhotoDivider = o_2.b<View>(id, view)
										if (vWithoutPhotoDivider != null) {
											return MessageSettingsBinding(
												root = view as CoordinatorLayout,
												groupManMessages = groupManMessages,
												groupWithoutPhotoMessages = groupWithoutPhotoMessages,
												popProgressView = popProgressView,
												swMessagesFromMan = swMessagesFromMan,
												swMessagesWithoutPhoto = swMessagesWithoutPhoto,
												vFromManDivider = vFromManDivider,
												vWithoutPhotoDivider = vWithoutPhotoDivider
											)
										}
									}
								}
							}
						}
					}
				}
			}
			// getResourceName resolves the ID through the view's Resources and throws
			// Resources.NotFoundException itself if those Resources do not know the ID.
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		}
	}
}
