/*
 * Draws a two-state toggle styled by the shared TaborComponentsTheme: a track of two stacked
 * backgrounds (unchecked and checked) with a button that slides across them, plus an optional
 * label and hint. init inflates the layout and reads XML attributes once. After that, every write
 * to isChecked goes through the observable delegate into startSwitcherAnimation, which cross-fades
 * the backgrounds and moves the button, or snaps them into place inside withoutAnimation. The view
 * listens for theme changes only while attached and recolours itself on attach, on a theme change
 * and on an enable change. The checked and enabled flags survive recreation through a Bundle.
 */
package ru.quanotro.taborcomponents

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.properties.Delegates

/**
 * Переключатель, оформленный в стиле компонентов
 * Поддерживает цветовые темы
 */
class TaborComponentSwitcher : FrameLayout, TaborComponentsTheme.ChangedThemeListener {

    /**
     * Свойство указывает, включен ли переключатель.
     * Изменяя это свойство, выполняется анимация
     */
    var isChecked: Boolean by Delegates.observable(false) { _, _, _ ->
        startSwitcherAnimation()
    }
    /**
     * Read by startSwitcherAnimation. withoutAnimation clears it for one block, so state coming
     * from XML or from restored state snaps into place instead of animating.
     */
    private var isAnimationEnabled = true

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    /**
     * Inflation must come first, because updateAttrs and setupColor reach child views through
     * findViewById, which finds nothing until tabor_component_switcher is inflated into this
     * frame.
     */
    private fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context)
            .inflate(R.layout.tabor_component_switcher, this)

        attrs?.let {
            val taborComponentSwitcherAttr = context.obtainStyledAttributes(
                it,
                R.styleable.TaborComponentSwitcher
            )

            updateAttrs(taborComponentSwitcherAttr)

            taborComponentSwitcherAttr.recycle()
        }

        setupColor()
    }


    /**
     * Colours are reapplied on attach because the listener is removed on detach, so a theme switch
     * that happened while detached would otherwise be missed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupColor()
        TaborComponentsTheme.addChangedThemeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TaborComponentsTheme.removeChangedThemeListener(this)
    }


    /**
     * Обновляет и устанавливает значения аттрибутов.
     * [o] массив с аттрибутами для загрузки их значений
     */
    private fun updateAttrs(o: TypedArray) {

        // This assignment also triggers startSwitcherAnimation, which needs the inflated field
        // views and their layout params.
        withoutAnimation {
            isChecked = o.getBoolean(R.styleable.TaborComponentSwitcher_android_checked, false)
        }

        textView.text = o.getString(R.styleable.TaborComponentSwitcher_android_text) ?: ""
        hintTextView.text = o.getString(R.styleable.TaborComponentSwitcher_android_hint) ?: ""

        isEnabled = o.getBoolean(R.styleable.TaborComponentSwitcher_android_enabled, true)

        // Blank text makes the label GONE so it takes no space; the hint uses the same rule
        // written with a double negation.
        textView.visibility = if (textView.text.isNotBlank()) View.VISIBLE else View.GONE
        hintTextView.visibility =
            if (!hintTextView.text.isNotBlank()) View.GONE else View.VISIBLE
    }


    /**
     * The toggle fires on ACTION_DOWN, not on release. When disabled, performClick returns false,
     * so the view declines the gesture and receives none of its later events.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            return performClick()
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // super runs first, so click listeners and accessibility events fire even when disabled;
        // only the state flip is gated by isEnabled.
        super.performClick()

        if (!isEnabled) return false


        isChecked = !isChecked

        return true
    }

    /**
     * Passes the flag to the label, hint and both track backgrounds so any state-dependent
     * resources on them can react, then reapplies the theme resources.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView.isEnabled = enabled
        hintTextView.isEnabled = enabled

        fieldUncheckedView.isEnabled = enabled
        fieldCheckedView.isEnabled = enabled

        setupColor()
    }

    /**
     * Дает производить изменение без анимации
     * Анимация выключается для всей ветки свойств, поэтому функцию можно использовать рекурсивно
     * [func] функция, которая вносит изменения без анимации
     */
    private fun withoutAnimation(func: () -> Unit) {
        // Restoring the saved value instead of forcing true keeps nesting correct. For example,
        // the outer call saves true and sets false, the inner call saves false and restores false,
        // and only the outer call turns animation back on.
        val oldValue = isAnimationEnabled
        isAnimationEnabled = false
        func()
        isAnimationEnabled = oldValue
    }

    /**
     * Запускает анимацию для переключателя
     * Вызывается автоматически, при изменении свойства [isChecked]
     */
    internal fun startSwitcherAnimation() {
        // The field's width must be a fixed size in its LinearLayout params, and the button must
        // sit in a FrameLayout, or these casts and sums fail.
        val field: View = findViewById(R.id.fieldFrame)

        val layoutParams = (field.layoutParams as LinearLayout.LayoutParams)
        val widthField = layoutParams.width.toFloat()

        val button: View = findViewById(R.id.fieldButtonView)
        // The button's travel is the field width minus the button width and both side margins.
        // Example: width 48, margins 2 and 2, button 20 gives 48 - 2 - 20 - 2 = 24 px of
        // translationX when checked.
        val widthWhenCheckedButton =
            widthField
                .minus((button.layoutParams as FrameLayout.LayoutParams).rightMargin)
                .minus((button.layoutParams as FrameLayout.LayoutParams).width)
                .minus((button.layoutParams as FrameLayout.LayoutParams).leftMargin)

        if (isChecked) {

            // Layout preview (edit mode) and withoutAnimation both take the snap branch. Each
            // animation forces its start value in withStartAction and its end value in
            // withEndAction, so toggling mid-animation restarts from the fixed start instead of
            // the current position.
            if (isAnimationEnabled && !isInEditMode) {
                fieldUncheckedView.animate()
                    .withStartAction { fieldUncheckedView.alpha = 1f }
                    .alpha(0f)
                    .withEndAction { fieldUncheckedView.alpha = 0f }
                    .also { it.duration = 300 }
                    .start()

                fieldCheckedView.animate()
                    .withStartAction { fieldCheckedView.alpha = 0f }
                    .alpha(1f)
                    .withEndAction { fieldCheckedView.alpha = 1f }
                    .also { it.duration = 300 }
                    .start()

                fieldButtonView.animate()
                    .withStartAction { fieldButtonView.translationX = 0f }
                    .translationX(widthWhenCheckedButton)
                    .withEndAction { fieldButtonView.translationX = widthWhenCheckedButton }
                    .also { it.duration = 300 }
                    .start()
            } else {
                fieldUncheckedView.alpha = 0f
                fieldCheckedView.alpha = 1f
                fieldButtonView.translationX = widthWhenCheckedButton
            }
        } else {
            if (isAnimationEnabled && !isInEditMode) {
                fieldUncheckedView.animate()
                    .withStartAction { fieldUncheckedView.alpha = 0f }
                    .alpha(1f)
                    .withEndAction { fieldUncheckedView.alpha = 1f }
                    .also { it.duration = 300 }
                    .start()

                fieldCheckedView.animate()
                    .withStartAction { fieldCheckedView.alpha = 1f }
                    .alpha(0f)
                    .withEndAction { fieldCheckedView.alpha = 0f }
                    .also { it.duration = 300 }
                    .start()

                fieldButtonView.animate()
                    .withStartAction { fieldButtonView.translationX = widthWhenCheckedButton }
                    .translationX(0f)
                    .withEndAction { fieldButtonView.translationX = 0f }
                    .also { it.duration = 300 }
                    .start()
            } else {
                fieldUncheckedView.alpha = 1f
                fieldCheckedView.alpha = 0f
                fieldButtonView.translationX = 0f
            }

        }
    }

    /**
     * Устанавливает выбранные цвета
     */
    private fun setupColor() {
        // Reads TaborComponentsTheme.current on every call. Text and hint get colour state lists,
        // so their colour can follow the enabled state.
        fieldUncheckedView.setBackgroundResource(
            TaborComponentsTheme.current.taborComponentSwitcher.unCheckedFieldRes
        )
        fieldCheckedView.setBackgroundResource(
            TaborComponentsTheme.current.taborComponentSwitcher.checkedFieldRes
        )
        fieldButtonView.setBackgroundResource(
            TaborComponentsTheme.current.taborComponentSwitcher.buttonRes
        )
        textView.setTextColor(
            ContextCompat.getColorStateList(
                context,
                TaborComponentsTheme.current.taborComponentSwitcher.textRes
            )
        )
        hintTextView.setTextColor(
            ContextCompat.getColorStateList(
                context,
                TaborComponentsTheme.current.taborComponentSwitcher.hintRes
            )
        )
    }

    /**
     * Called through ChangedThemeListener while attached; only colours change and the checked
     * position stays as it is.
     */
    override fun onChangedTheme() {
        withoutAnimation {
            setupColor()
        }
    }

    /**
     * These keys must match the ones read in onRestoreInstanceState; the parent's own state is
     * nested under SUPER_STATE.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return Bundle().apply {
            putParcelable("SUPER_STATE", superState)
            putBoolean("isChecked", isChecked)
            putBoolean("isEnabled", isEnabled)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Expects the Bundle built by onSaveInstanceState. isChecked is restored without
        // animation, then isEnabled, whose setter recolours the child views.
        val bundle = state as Bundle
        val superState: Parcelable? = bundle.getParcelable("SUPER_STATE")
        super.onRestoreInstanceState(superState)
        withoutAnimation {
            isChecked = bundle.getBoolean("isChecked")
        }
        isEnabled = bundle.getBoolean("isEnabled")
    }

    /**
     * Resource ids a theme supplies: the first three are passed to setBackgroundResource and the
     * last two to ContextCompat.getColorStateList in setupColor.
     */
    interface Theme {
        val unCheckedFieldRes: Int

        val checkedFieldRes: Int

        val buttonRes: Int

        val textRes: Int

        val hintRes: Int
    }
}

/**
 * The views of tabor_component_switcher that the switcher reads, as the layout's synthetic
 * accessors named them.
 */
private val View.textView: TextView get() = findViewById(R.id.textView)
/**
 * Each property runs a fresh findViewById on every access; nothing is cached.
 */
private val View.hintTextView: TextView get() = findViewById(R.id.hintTextView)
private val View.fieldUncheckedView: View get() = findViewById(R.id.fieldUncheckedView)
private val View.fieldCheckedView: View get() = findViewById(R.id.fieldCheckedView)
private val View.fieldButtonView: View get() = findViewById(R.id.fieldButtonView)
