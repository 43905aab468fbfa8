/*
 * A custom Android view that draws a horizontal slider with a headline and a value label, in one
 * of two modes: one thumb (value) or a range with two thumbs (value, value2). A touch press
 * selects a thumb and starts its halo animation. Each move maps the finger's x onto
 * minValue..maxValue and re-clamps through boundValues. Lifting the finger fades the halo. All
 * drawables and colors come from TaborComponentsTheme.current and are reloaded on attach and on
 * each theme change. Geometry is computed on demand from the current values and the view width, so
 * drawing and hit-testing always agree with the state.
 */
package ru.quanotro.taborcomponents

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import androidx.core.content.ContextCompat
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class TaborComponentSlider : View, TaborComponentsTheme.ChangedThemeListener {
    /**
     * Resource ids a theme supplies for this slider: four drawables for the track, filled part,
     * thumb and touch halo, plus color state lists for the two texts. setupColor reads them from
     * TaborComponentsTheme.current.taborComponentSlider.
     */
    interface Theme {
        @get:DrawableRes
        val frameRes: Int
        @get:DrawableRes
        val sliderRes: Int
        @get:DrawableRes
        val buttonRes: Int
        @get:DrawableRes
        val touchRes: Int

        @get:ColorRes
        val headlineColorRes: Int

        @get:ColorRes
        val valueColorRes: Int
    }

    /**
     * Pixel sizes read once from dimension resources in each constructor. Theme changes reload
     * only drawables and colors, so these stay fixed for the view's lifetime.
     */
    private val frameHeight: Int
    private val frameMargin: Int
    private val buttonSize: Int
    private val touchSize: Int
    private val headlineTextSize: Int
    private val valueTextSize: Int

    var headline: String by invalidateDelegate("")
    /**
     * Only minValue and maxValue give the delegate a block that calls boundValues. value and
     * value2 pass none, so a drag relies on onTouchEvent calling boundValues after each step.
     */
    var minValue: Int by invalidateDelegate(0) { boundValues() }
    var maxValue: Int by invalidateDelegate(0) { boundValues() }

    /**
     * In single mode only value is used. In ranged mode value is the lower thumb and value2 the
     * upper, and boundValues keeps the dragged one from crossing the other.
     */
    var value: Int by invalidateDelegate(0)
    var value2: Int by invalidateDelegate(0)

    var isRanged: Boolean by invalidateDelegate(false)

    /**
     * Nullable because the getDrawable calls may return null; each draw method skips its layer
     * when its drawable is null.
     */
    private var frameDrawable : Drawable? = null
    private var sliderDrawable : Drawable? = null
    private var buttonDrawable : Drawable? = null
    private var touchDrawable : Drawable? = null

    private var headlineColor: ColorStateList? = null
    private var valueColor: ColorStateList? = null

    /**
     * Which thumb owns the current gesture. Set on DOWN, where at most one stays true, and cleared
     * on UP/CANCEL. boundValues chooses its clamping branch from them.
     */
    private var isDownValue: Boolean = false
    private var isDownValue2: Boolean = false

    /**
     * With no primary constructor, every secondary constructor must assign each val itself. That
     * is why the same six dimension reads repeat in all four before init runs.
     */
    constructor(context: Context) : super(context) {
        frameHeight = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderFrameHeight)
        frameMargin = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderFrameMargin)
        buttonSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderButtonSize)
        touchSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderTouchSize)
        headlineTextSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderHeadlineTextSize)
        valueTextSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderValueTextSize)
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        frameHeight = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderFrameHeight)
        frameMargin = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderFrameMargin)
        buttonSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderButtonSize)
        touchSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderTouchSize)
        headlineTextSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderHeadlineTextSize)
        valueTextSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderValueTextSize)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        frameHeight = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderFrameHeight)
        frameMargin = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderFrameMargin)
        buttonSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderButtonSize)
        touchSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderTouchSize)
        headlineTextSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderHeadlineTextSize)
        valueTextSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderValueTextSize)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        frameHeight = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderFrameHeight)
        frameMargin = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderFrameMargin)
        buttonSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderButtonSize)
        touchSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderTouchSize)
        headlineTextSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderHeadlineTextSize)
        valueTextSize = context.resources.getDimensionPixelSize(R.dimen.taborComponentSliderValueTextSize)
        init(attrs)
    }

    /**
     * Loads theme resources first, then applies XML attributes when the view is inflated. The
     * programmatic constructor passes null and keeps the delegate defaults.
     */
    private fun init(attrs: AttributeSet?) {
        setupColor()

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.TaborComponentSlider)
            updateAttrs(a)
            // The TypedArray is recycled right after updateAttrs has read every attribute it
            // needs.
            a.recycle()
        }
    }

    /**
     * Resources are reloaded here because the theme may have changed while the view was detached
     * and not listening.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupColor()
        TaborComponentsTheme.addChangedThemeListener(this)
    }

    /**
     * Unregisters so the theme holder no longer calls onChangedTheme on a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TaborComponentsTheme.removeChangedThemeListener(this)
    }

    /**
     * Each call creates fresh drawables and color lists from the current theme, replacing the
     * previous ones. It needs to be followed by invalidate to become visible, as onChangedTheme
     * does.
     */
    private fun setupColor() {
        frameDrawable = ContextCompat.getDrawable(context, TaborComponentsTheme.current.taborComponentSlider.frameRes)
        sliderDrawable = ContextCompat.getDrawable(context, TaborComponentsTheme.current.taborComponentSlider.sliderRes)
        buttonDrawable = ContextCompat.getDrawable(context, TaborComponentsTheme.current.taborComponentSlider.buttonRes)
        touchDrawable = ContextCompat.getDrawable(context, TaborComponentsTheme.current.taborComponentSlider.touchRes)

        headlineColor = ContextCompat.getColorStateList(context, TaborComponentsTheme.current.taborComponentSlider.headlineColorRes)
        valueColor = ContextCompat.getColorStateList(context, TaborComponentsTheme.current.taborComponentSlider.valueColorRes)
    }

    /**
     * Assigns minValue and maxValue before value and value2. Absent attributes fall back to an
     * empty headline, zeros, a non-ranged slider and enabled.
     */
    private fun updateAttrs(typedArray: TypedArray?) {
        this.headline = typedArray?.getString(R.styleable.TaborComponentSlider_taborComponentSliderHeadline) ?: ""
        this.minValue = typedArray?.getInteger(R.styleable.TaborComponentSlider_taborComponentSliderMin, 0) ?: 0
        this.maxValue = typedArray?.getInteger(R.styleable.TaborComponentSlider_taborComponentSliderMax, 0) ?: 0
        this.value = typedArray?.getInteger(R.styleable.TaborComponentSlider_taborComponentSliderValue, 0) ?: 0
        this.value2 = typedArray?.getInteger(R.styleable.TaborComponentSlider_taborComponentSliderValue2, 0) ?: 0
        this.isRanged = typedArray?.getBoolean(R.styleable.TaborComponentSlider_taborComponentSliderIsRanged, false) ?: false
        this.isEnabled = typedArray?.getBoolean(R.styleable.TaborComponentSlider_android_enabled, true) ?: true
    }

    /**
     * A disabled slider returns false on DOWN, so it receives none of the gesture's later events.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Hit rectangles are built in the coordinate space of the translated track area,
                // which onDraw shifts down by height - touchSize. onMeasure fixes height at
                // touchSize + headlineTextSize, so that shift equals headlineTextSize. The
                // rectangle is shifted by the same amount to match the touch's view coordinates.
                val touchRect = getTouchBounds()
                touchRect.offset(0, headlineTextSize)
                // The press is tested as a 1×1 pixel rectangle against the full-size halo area,
                // not the animated one. For example, with touchSize 48 the thumb's hit area spans
                // 48 px around its center.
                isDownValue = touchRect.intersect(event.x.toInt(), event.y.toInt(), (event.x + 1).toInt(), (event.y + 1).toInt())
                val touchRect2 = getTouch2Bounds()
                touchRect2.offset(0, headlineTextSize)
                // The second thumb can only be hit in ranged mode, so single mode never sets
                // isDownValue2.
                isDownValue2 = isRanged && touchRect2.intersect(event.x.toInt(), event.y.toInt(), (event.x + 1).toInt(), (event.y + 1).toInt())

                // When both hit areas contain the press, the thumb nearer the press wins. At equal
                // distance a press at or right of the second thumb picks it, but at the minimum the
                // second and at the maximum the first, so the picked thumb can move. Its animation
                // starts, MOVE updates its value, and boundValues takes its branch.
                if (isDownValue && isDownValue2) {
                    val x1 = getTouchBounds().centerX()
                    val x2 = getTouch2Bounds().centerX()
                    val d1 = abs(event.x - x1)
                    val d2 = abs(event.x - x2)
                    if (d2 < d1 || (d2 == d1 && value2 < maxValue && (event.x >= x2 || value <= minValue))) isDownValue = false else isDownValue2 = false
                }
                if (isDownValue) {
                    startAnimation(downAnimation)
                } else if (isDownValue2) {
                    startAnimation(down2Animation)
                }

                // Returning false when no thumb was hit drops the rest of the gesture, so MOVE and
                // UP only arrive for a captured thumb.
                isDownValue || isDownValue2
            }
            MotionEvent.ACTION_MOVE -> {
                // Maps x linearly across the track. With width 220, frameMargin 10, min 0 and max
                // 100, the track spans 10..210. So x = 110 gives 100/200 × 100 = 50. toInt
                // truncates toward zero, and presses beyond the ends produce out-of-range values
                // for boundValues to clamp.
                val sliderBounds = getFrameBounds()
                val value = ((event.x - sliderBounds.left) / sliderBounds.width() * (maxValue - minValue) + minValue).toInt()

                // The local value shadows the property, hence the explicit this. Only the captured
                // thumb's value changes.
                if (isDownValue) this.value = value
                else if (isDownValue2) this.value2 = value

                boundValues()
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Fades the halo of whichever thumb was captured. Both flags are then cleared so
                // boundValues falls back to clamping both values.
                if (isDownValue) {
                    startAnimation(upAnimation)
                } else if (isDownValue2) {
                    startAnimation(up2Animation)
                }
                isDownValue = false
                isDownValue2 = false
                true
            }
            else -> super.onTouchEvent(event)
        }
    }

    /**
     * Clamps with min(upper, max(lower, x)). A dragged first thumb is limited to minValue..value2
     * in ranged mode, or minValue..maxValue otherwise. A dragged second thumb is limited to
     * value..maxValue. So the thumb being moved stops at the other one, which stays put. With no
     * drag, value is clamped first and value2 is then clamped against the updated value. For
     * example, min 0, max 100, value 30: value2 = 20 becomes 30.
     */
    fun boundValues() {
        if (isDownValue) {
            this.value = if (isRanged) min(this.value2, max(this.minValue, this.value)) else min(this.maxValue, max(this.minValue, this.value))
        } else if (isDownValue2) {
            this.value2 = min(this.maxValue, max(this.value, this.value2))
        } else {
            this.value = if (isRanged) min(this.value2, max(this.minValue, this.value)) else min(this.maxValue, max(this.minValue, this.value))
            this.value2 = min(this.maxValue, max(this.value, this.value2))
        }
    }

    /**
     * Width honours only an EXACTLY spec; wrap_content and unspecified specs both get 100 px.
     * Height ignores its spec entirely.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val desiredWidth = 100
        val desiredHeight = touchSize + headlineTextSize

        val width: Int
        val height: Int

        width = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            else -> desiredWidth
        }

        // Fixed height keeps the track band exactly touchSize tall below a headlineTextSize text
        // band. Both onDraw's translation and the touch offset depend on this.
        height = desiredHeight

        setMeasuredDimension(width, height)
    }

    /**
     * Draws in two bands: texts at the top in untranslated coordinates, then the track layers
     * shifted down so the touchSize band sits at the bottom.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()
        if (!isRanged) {
            drawHeadline(canvas)
            drawValue(canvas)
        } else {
            drawRangedValue(canvas)
        }
        canvas.restore()

        canvas.save()
        canvas.translate(0f, (height - touchSize).toFloat())

        // Later layers paint over earlier ones: the track, then the filled part, then the thumbs,
        // then the halos. In ranged mode both thumbs are drawn before both halos, so neither halo
        // is hidden under the other thumb.
        drawFrame(canvas)
        if (!isRanged) {
            drawSlider(canvas)
            drawButton(canvas)
            drawTouch(canvas)
        } else {
            drawRangedSlider(canvas)
            drawButton(canvas)
            drawButton2(canvas)
            drawTouch(canvas)
            drawTouch2(canvas)
        }
        canvas.restore()
    }

    /**
     * Builds a new TextPaint on each draw. The color is chosen for the view's drawableState,
     * falling back to 0 when the list has no match. Without a color list the paint keeps its
     * default color.
     */
    private fun drawHeadline(canvas: Canvas) {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = headlineTextSize.toFloat()
        headlineColor?.let {
            paint.color = it.getColorForState(drawableState, 0)
        }

        val text = headline

        val textBounds = Rect()
        paint.getTextBounds(text, 0, text.length, textBounds)

        val x = textBounds.left.toFloat() + 4
        // The baseline uses valueTextSize, not headlineTextSize, so the headline shares a baseline
        // with the value text drawn on the same row.
        val y = valueTextSize.toFloat()

        canvas.drawText(text, x, y, paint)
    }

    private fun drawValue(canvas: Canvas) {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = valueTextSize.toFloat()
        valueColor?.let {
            paint.color = it.getColorForState(drawableState, 0)
        }

        val text = this.value.toString()

        val textBounds = Rect()
        paint.getTextBounds(text, 0, text.length, textBounds)

        // Right-aligns the value 4 px from the view's right edge using the measured text width.
        val x = width.toFloat() - textBounds.width() - 4
        val y = valueTextSize.toFloat()

        canvas.drawText(text, x, y, paint)
    }

    /**
     * In ranged mode no headline is drawn; the labels follow the thumbs instead. Equal values show
     * one label. Otherwise each value is centered over its thumb, merging into one "a - b" label
     * when the two would overlap.
     */
    private fun drawRangedValue(canvas: Canvas) {
        if (value != value2) {
            val buttonBounds = getButtonBounds()
            val button2Bounds = getButton2Bounds()

            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            paint.textSize = valueTextSize.toFloat()
            valueColor?.let {
                paint.color = it.getColorForState(drawableState, 0)
            }

            val valueText = this.value.toString()
            val value2Text = this.value2.toString()

            val valueTextBounds = Rect()
            val value2TextBounds = Rect()
            paint.getTextBounds(valueText, 0, valueText.length, valueTextBounds)
            paint.getTextBounds(value2Text, 0, value2Text.length, value2TextBounds)

            // Centers the text horizontally over the thumb. For example, a thumb whose left edge
            // is 40 with buttonSize 24 and a 10 px-wide text gives 40 + 7 = 47. Only x is used, so
            // the thumb rectangles' track-band y does not matter here.
            valueTextBounds.offset(buttonBounds.left + (buttonSize - valueTextBounds.width()) / 2, 0)
            value2TextBounds.offset(button2Bounds.left + (buttonSize - value2TextBounds.width()) / 2, 0)
            // Rect.intersect changes valueTextBounds only when it returns true. So the
            // non-overlapping branch still draws at the original centered position.
            if (!valueTextBounds.intersect(value2TextBounds)) {
                canvas.drawText(valueText, valueTextBounds.left.toFloat(), valueTextSize.toFloat(), paint)
                canvas.drawText(value2Text, value2TextBounds.left.toFloat(), valueTextSize.toFloat(), paint)
            } else {
                val text = "$valueText - $value2Text"

                paint.getTextBounds(text, 0, text.length, valueTextBounds)
                // Centers the joined text between the first thumb's left edge and the second
                // thumb's right edge. For example, edges at 40 and 100 with a 30 px-wide text
                // start at 40 + 15 = 55.
                valueTextBounds.offset(buttonBounds.left + (button2Bounds.right - buttonBounds.left - valueTextBounds.width()) / 2, 0)

                val x = valueTextBounds.left.toFloat()
                val y = valueTextSize.toFloat()
                canvas.drawText(text, x, y, paint)
            }
        } else {
            val buttonBounds = getButtonBounds()

            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            paint.textSize = valueTextSize.toFloat()
            valueColor?.let {
                paint.color = it.getColorForState(drawableState, 0)
            }

            val text = this.value.toString()
            val textBounds = Rect()
            paint.getTextBounds(text, 0, text.length, textBounds)
            textBounds.offset(buttonBounds.left + (buttonSize - textBounds.width()) / 2, 0)

            val x = textBounds.left.toFloat()
            val y = valueTextSize.toFloat()
            canvas.drawText(text, x, y, paint)
        }
    }

    /**
     * The track is vertically centered in the touchSize band. For example, touchSize 48 and
     * frameHeight 4 give top 22 and bottom 26. It is inset horizontally by frameMargin on both
     * sides. onTouchEvent also uses it to map x to a value.
     */
    private fun getFrameBounds(): Rect {
        val top = (touchSize / 2f - frameHeight / 2f).toInt()
        return Rect(frameMargin, top, width - frameMargin, top + frameHeight)
    }

    private fun drawFrame(canvas: Canvas) {
        frameDrawable?.let {
            it.state = drawableState
            it.bounds = getFrameBounds()
            it.draw(canvas)
        }
    }

    /**
     * The filled part runs from the track's left edge to the x position of value. For example,
     * width 220, margin 10, range 0..100 and value 25 give a right edge of 0.25 × 200 + 10 = 60.
     */
    private fun getSliderBounds(): Rect {
        val top = (touchSize / 2f - frameHeight / 2f).toInt()
        // The difference is converted to Float before dividing, so an empty range (maxValue ==
        // minValue) divides as floats instead of throwing.
        val right = ((value - minValue).toFloat() / (maxValue - minValue)) * (width.toFloat() - frameMargin * 2) + frameMargin
        return Rect(frameMargin, top, right.toInt(), top + frameHeight)
    }

    private fun drawSlider(canvas: Canvas) {
        sliderDrawable?.let {
            it.state = drawableState
            it.bounds = getSliderBounds()
            it.draw(canvas)
        }
    }

    /**
     * In ranged mode the filled part spans between the two thumbs' x positions, computed with the
     * same mapping as getSliderBounds.
     */
    private fun getRangedSliderBounds(): Rect {
        val top = (touchSize / 2f - frameHeight / 2f).toInt()
        val min = ((value - minValue).toFloat() / (maxValue - minValue)) * (width.toFloat() - frameMargin * 2) + frameMargin
        val max = ((value2 - minValue).toFloat() / (maxValue - minValue)) * (width.toFloat() - frameMargin * 2) + frameMargin
        return Rect(min.toInt(), top, max.toInt(), top + frameHeight)
    }

    private fun drawRangedSlider(canvas: Canvas) {
        sliderDrawable?.let {
            it.state = drawableState
            it.bounds = getRangedSliderBounds()
            it.draw(canvas)
        }
    }

    /**
     * A square of about buttonSize centered on the value's track x and the band's vertical middle.
     * margin is buttonSize / 2 truncated, so an odd buttonSize gives a square 1 px smaller.
     */
    private fun getButtonBounds(): Rect {
        val top = touchSize / 2
        val x = ((value - minValue).toFloat() / (maxValue - minValue)) * (width.toFloat() - frameMargin * 2) + frameMargin
        val margin = (buttonSize / 2f).toInt()
        return Rect(x.toInt() - margin, top - margin, x.toInt() + margin, top + margin)
    }

    private fun drawButton(canvas: Canvas) {
        buttonDrawable?.let {
            it.state = drawableState
            it.bounds = getButtonBounds()
            it.draw(canvas)
        }
    }

    private fun getButton2Bounds(): Rect {
        val top = touchSize / 2
        val x = ((value2 - minValue).toFloat() / (maxValue - minValue)) * (width.toFloat() - frameMargin * 2) + frameMargin
        val margin = (buttonSize / 2f).toInt()
        return Rect(x.toInt() - margin, top - margin, x.toInt() + margin, top + margin)
    }

    private fun drawButton2(canvas: Canvas) {
        buttonDrawable?.let {
            it.state = drawableState
            it.bounds = getButton2Bounds()
            it.draw(canvas)
        }
    }

    /**
     * Same center as the thumb, with half-size touchSize / 2. Hit-testing calls it with
     * withAnimation false for the full area. drawTouch passes true so the halo grows with
     * touchScale.
     */
    private fun getTouchBounds(
        withAnimation: Boolean = false
    ): Rect {
        val top = touchSize / 2
        val x = ((value - minValue).toFloat() / (maxValue - minValue)) * (width - frameMargin * 2) + frameMargin
        val margin = (touchSize / 2f * if (withAnimation) touchScale else 1f).toInt()
        return Rect(x.toInt() - margin, top - margin, x.toInt() + margin, top + margin)
    }

    /**
     * Halo state driven by the first thumb's animations. Both start at 0, so no halo shows before
     * the first press.
     */
    private var touchScale: Float = 0f
    private var touchAlpha: Float = 0f

    /**
     * Over 300 ms the halo grows from zero size to full size while staying fully opaque.
     */
    private val downAnimation = object : Animation() {
        init {
            duration = 300
        }

        // The Transformation is left untouched, so the view itself is not moved. The animation
        // only drives these fields and requests a redraw each frame.
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            touchScale = interpolatedTime
            touchAlpha = 1.0f
            invalidate()
        }
    }
    /**
     * Fades the halo out over 300 ms without changing its size. A release before the down
     * animation finishes fades it at whatever partial scale it had reached.
     */
    private val upAnimation = object : Animation() {
        init {
            duration = 300
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            touchAlpha = 1.0f - interpolatedTime
            invalidate()
        }
    }

    /**
     * touchDrawable is shared by both halos, so alpha and bounds are set anew on every draw before
     * it is used.
     */
    private fun drawTouch(canvas: Canvas) {
        touchDrawable?.let {
            it.state = drawableState
            it.alpha = (touchAlpha * 255).toInt()
            it.bounds = getTouchBounds(true)
            it.draw(canvas)
        }
    }

    /**
     * The second thumb's counterpart of getTouchBounds, scaled by touch2Scale when animated.
     */
    private fun getTouch2Bounds(
            withAnimation: Boolean = false
    ): Rect {
        val top = touchSize / 2
        val x = ((value2 - minValue).toFloat() / (maxValue - minValue)) * (width - frameMargin * 2) + frameMargin
        val margin = (touchSize / 2f * if (withAnimation) touch2Scale else 1f).toInt()
        return Rect(x.toInt() - margin, top - margin, x.toInt() + margin, top + margin)
    }

    /**
     * Halo state for the second thumb, driven by down2Animation and up2Animation just as the first
     * thumb's fields are.
     */
    internal var touch2Scale: Float = 0f
    internal var touch2Alpha: Float = 0f

    /**
     * Second-thumb version of downAnimation: grows touch2Scale from 0 to 1 at full opacity over
     * 300 ms.
     */
    private val down2Animation = object : Animation() {
        init {
            duration = 300
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            touch2Scale = interpolatedTime
            touch2Alpha = 1.0f
            invalidate()
        }
    }
    /**
     * Second-thumb version of upAnimation: fades touch2Alpha to 0 over 300 ms.
     */
    private val up2Animation = object : Animation() {
        init {
            duration = 300
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            touch2Alpha = 1.0f - interpolatedTime
            invalidate()
        }
    }

    /**
     * Reuses the single touchDrawable with the second thumb's alpha and bounds.
     */
    private fun drawTouch2(canvas: Canvas) {
        touchDrawable?.let {
            it.state = drawableState
            it.alpha = (touch2Alpha * 255).toInt()
            it.bounds = getTouch2Bounds(true)
            it.draw(canvas)
        }
    }

    /**
     * Called by TaborComponentsTheme while attached. The redraw is needed for the reloaded
     * drawables and colors to appear.
     */
    override fun onChangedTheme() {
        setupColor()
        this.invalidate()
    }

    /**
     * Wraps the superclass state with every public setting in one Bundle under fixed keys.
     * onRestoreInstanceState reads those same keys back.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable("SUPER_STATE", super.onSaveInstanceState())
        bundle.putString("headline", headline)
        bundle.putInt("value", value)
        bundle.putInt("value2", value2)
        bundle.putInt("minValue", minValue)
        bundle.putInt("maxValue", maxValue)
        bundle.putBoolean("isRanged", isRanged)
        bundle.putBoolean("isEnabled", isEnabled)
        return bundle
    }

    /**
     * Expects the Bundle produced by onSaveInstanceState; the cast fails for any other Parcelable.
     * value and value2 are restored before minValue and maxValue.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        var viewState = state
        val bundle: Bundle = viewState as Bundle
        val superState: Parcelable? = bundle.getParcelable("SUPER_STATE")
        super.onRestoreInstanceState(superState)
        headline = bundle.getString("headline") ?: ""
        value = bundle.getInt("value")
        value2 = bundle.getInt("value2")
        minValue = bundle.getInt("minValue")
        maxValue = bundle.getInt("maxValue")
        isRanged = bundle.getBoolean("isRanged")
        isEnabled = bundle.getBoolean("isEnabled")
    }
}
