/*
 * Base activity that applies the current TaborComponentsTheme window background on resume and
 * again whenever the theme changes, with onSetupTheme as a hook for subclasses. It listens for
 * theme changes only between onResume and onPause. It also collects the views under the content
 * root into a flat list, descending only into plain FrameLayout, LinearLayout and ConstraintLayout
 * containers, so subclasses can find views by type.
 */
package ru.quanotro.taborcomponents

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

open class TaborComponentActivity : AppCompatActivity(), TaborComponentsTheme.ChangedThemeListener {
	override fun onResume() {
		super.onResume()

		// The theme is applied before registering, so a change made while paused still takes
		// effect here.
		setupTheme()

		TaborComponentsTheme.addChangedThemeListener(this)
	}

	override fun onPause() {
		super.onPause()

		TaborComponentsTheme.removeChangedThemeListener(this)
	}

	private fun setupTheme() {
		window.setBackgroundDrawableResource(TaborComponentsTheme.current.backgroundRes1)

		onSetupTheme()
	}

	protected open fun onSetupTheme() {}

	// First child of android.R.id.content, if it is a ViewGroup
	protected val contentView: ViewGroup?
		get() {
			val rootWiew = findViewById<View>(android.R.id.content)
			val rootViewGroup = if (rootWiew is ViewGroup) rootWiew as ViewGroup? else null
			var userView: ViewGroup? = null

			if (rootViewGroup != null && rootViewGroup.childCount != 0) {
				val v = rootViewGroup.getChildAt(0)
				userView = if (v is ViewGroup) v else null
			}

			return userView
		}

	protected val childViewFlatList: List<View>
		get() {
			val contentView = contentView

			return if (contentView != null) nestedViewsAt(contentView) else listOf()
		}

	@Suppress("UNCHECKED_CAST")
	protected fun <T : View> getChildViewFlatListWithClass(clazz: Class<T>): List<T> {
		return childViewFlatList
				.filter { view -> clazz.isAssignableFrom(view.javaClass) }
				.mapNotNull { view -> view as? T }
	}

	protected fun nestedViewsAt(viewGroup: ViewGroup): List<View> {
		val filterViews = arrayOf(FrameLayout::class.java, LinearLayout::class.java, ConstraintLayout::class.java)
		val views = mutableListOf<View>()

		for (i in 0 until viewGroup.childCount) {
			val childAt = viewGroup.getChildAt(i)

			// Only these exact classes match, so subclasses of these layouts are kept as single
			// entries and not searched.
			if (filterViews.any { it == childAt.javaClass }) {
				views.addAll(nestedViewsAt(childAt as ViewGroup))
			} else {
				views.add(childAt)
			}
		}

		return views
	}

	override fun onChangedTheme() {
		setupTheme()
	}
}
