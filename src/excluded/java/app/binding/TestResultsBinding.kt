/*
 * Binds a results screen rooted in a FrameLayout by checking ten children in order and nesting a
 * GoToTestsBinding built from the vGoToTests child. The nested bind runs partway through the
 * chain, so its own checks for tvGoto, tvTests and a FrameLayout root happen before
 * vGreyBgResults, vResultsShadow and vSpaceBottomResults are looked up.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class TestResultsBinding(
	override val root: FrameLayout,
	val popProgressView: PopProgressWidget,
	val tvGoToTest: TextView,
	val tvResultsText: TextView,
	val tvTestTitle: TextView,
	val vDividerResults: View,
	val goToTests: GoToTestsBinding,
	val vGreyBgResults: View,
	val vResultsShadow: View,
	val vSpaceBottomResults: View
) : ViewBinding {
	companion object {
		fun bind(view: View): TestResultsBinding {
			var id = R.id.popProgressView
			val popProgressView = o_2.b<PopProgressWidget>(id, view)
			if (popProgressView != null) {
				id = R.id.tvGoToTest
				val tvGoToTest = o_2.b<TextView>(id, view)
				if (tvGoToTest != null) {
					// tvResultsSubTitle is required but not stored; a null here throws just as it
					// would for the stored fields.
					id = R.id.tvResultsSubTitle
					val tvResultsSubTitle = o_2.b<TextView>(id, view)
					if (tvResultsSubTitle != null) {
						id = R.id.tvResultsText
						val tvResultsText = o_2.b<TextView>(id, view)
						if (tvResultsText != null) {
							id = R.id.tvTestTitle
							val tvTestTitle = o_2.b<TextView>(id, view)
							if (tvTestTitle != null) {
								id = R.id.vDividerResults
								val vDividerResults = o_2.b<View>(id, view)
								if (vDividerResults != null) {
									id = R.id.vGoToTests
									// Fetched as a plain View and handed to GoToTestsBinding.bind,
									// which casts it to FrameLayout.
									val vGoToTests = o_2.b<View>(id, view)
									if (vGoToTests != null) {
										// If tvGoto or tvTests is missing inside vGoToTests, the
										// NullPointerException comes from the nested bind and
										// names that inner ID, not the value left in this method's
										// id.
										val goToTests = GoToTestsBinding.bind(vGoToTests)
										id = R.id.vGreyBgResults
										val vGreyBgResults = o_2.b<View>(id, view)
										if (vGreyBgResults != null) {
											id = R.id.vResultsShadow
											val vResultsShadow = o_2.b<View>(id, view)
											if (vResultsShadow != null) {
												id = R.id.vSpaceBottomResults
												val vSpaceBottomResults = o_2.b<View>(id, view)
												if (vSpaceBottomResults != null) {
													return TestResultsBinding(
														root = view as FrameLayout,
														popProgressView = popProgressView,
														tvGoToTest = tvGoToTest,
														tvResultsText = tvResultsText,
														tvTestTitle = tvTestTitle,
														vDividerResults = vDividerResults,
														goToTests = goToTests,
														vGreyBgResults = vGreyBgResults,
														vResultsShadow = vResultsShadow,
														vSpaceBottomResults = vSpaceBottomResults
													)
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// All ten children must be present; for example, with only vSpaceBottomResults
			// missing, nine lookups and the nested bind succeed and the message names
			// vSpaceBottomResults.
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		}
	}
}
