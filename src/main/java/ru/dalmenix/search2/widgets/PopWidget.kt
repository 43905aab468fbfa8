/*
 * A frame that slides its content up from below to show it and down to hide it, over a background
 * layer with adjustable opacity. setVisible records the wanted state and calls playAnimation,
 * which starts a slide only when no animation is running. PopHideListener hides the view after the
 * down slide and replays if the state changed meanwhile. Children added after construction go into
 * the inner content layout.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import animation.AnimationEndListener
import animation.PopHideListener
import app.binding.PopBinding
import ru.dalmenix.search.R
import styles.StyleableAttrs

open class PopWidget(
	context: Context,
	attrs: AttributeSet?
) : FrameLayout(context, attrs) {
	private val binding: PopBinding
	internal var visible: Boolean = false
	private var animationsEnabled = true
	private val upAnimation: AnimationSet
	private val downAnimation: TranslateAnimation
	/**
	 * False until init finishes, so the inflated layout is added to this frame itself. After that,
	 * every addView overload forwards to popContentLayout, putting children into the content area.
	 */
	private var containerReady = false

	init {
		val view = LayoutInflater.from(context).inflate(R.layout.widget_pop, this, false)
		addView(view)
		val backgroundLayout = view.findViewById<FrameLayout>(R.id.popContentBackgroundLayout)
			?: throw NullPointerException(
				"Missing required view with ID: ".plus(view.resources.getResourceName(R.id.popContentBackgroundLayout))
			)
		val contentLayout = view.findViewById<FrameLayout>(R.id.popContentLayout)
			?: throw NullPointerException(
				"Missing required view with ID: ".plus(view.resources.getResourceName(R.id.popContentLayout))
			)
		binding = PopBinding(view as FrameLayout, backgroundLayout, contentLayout)
		// Starts hidden, except in the layout editor preview.
		if (!isInEditMode) {
			visibility = GONE
		}
		// Slides from 1000 px below to its place in 300 ms. The zero-distance second part only
		// stretches the set to 1000 ms, so its end listener fires later.
		val up = AnimationSet(false)
		val upPart1 = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 1000f, Animation.ABSOLUTE, 0f)
		upPart1.duration = 300
		val upPart2 = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f)
		upPart2.duration = 1000
		up.addAnimation(upPart1)
		up.addAnimation(upPart2)
		up.setAnimationListener(AnimationEndListener(this))
		upAnimation = up
		// Slides 1000 px down in 300 ms; PopHideListener then hides the view.
		val down = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 1000f)
		down.duration = 300
		down.setAnimationListener(PopHideListener(this))
		downAnimation = down
		if (attrs != null) {
			getContext().obtainStyledAttributes(attrs, StyleableAttrs.popView).run {
				// Reads the first popView attribute as the background opacity, 0.2 by default.
				setOpacity(getFloat(0, 0.2f))
				recycle()
			}
		} else {
			setOpacity(0.2f)
		}
		containerReady = true
	}

	final override fun addView(view: View) {
		when {
			!containerReady -> super.addView(view)
			else -> binding.popContentLayout.addView(view)
		}
	}

	final override fun addView(view: View, index: Int) {
		when {
			!containerReady -> super.addView(view, index)
			else -> binding.popContentLayout.addView(view, index)
		}
	}

	final override fun addView(child: View, params: ViewGroup.LayoutParams) {
		when {
			!containerReady -> super.addView(child, params)
			else -> binding.popContentLayout.addView(child, params)
		}
	}

	final override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
		when {
			!containerReady -> super.addView(child, index, params)
			else -> binding.popContentLayout.addView(child, index, params)
		}
	}

	final override fun addView(child: View, width: Int, height: Int) {
		when {
			!containerReady -> super.addView(child, width, height)
			else -> binding.popContentLayout.addView(child, width, height)
		}
	}

	private fun setOpacity(floatValue: Float) {
		binding.popContentBackgroundLayout.alpha = floatValue
	}

	fun setVisible(value: Boolean) {
		// Repeated calls with the same value do nothing.
		if (visible != value) {
			visible = value
			playAnimation()
		}
	}

	fun setAnimationsEnabled(enabled: Boolean) {
		animationsEnabled = enabled
	}

	fun playAnimation() {
		when {
			animationsEnabled -> {
				// A running animation is left alone; the hide listener replays once it ends.
				if (animation == null) {
					visibility = VISIBLE
					if (visible) {
						startAnimation(upAnimation)
					} else {
						startAnimation(downAnimation)
					}
				}
			}

			else -> visibility = if (visible) VISIBLE else GONE
		}
	}
}
