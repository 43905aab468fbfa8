/*
 * A payment button view that takes its color scheme and corner radius from XML attributes and
 * draws its content from the library instance's card, avatar and cashback data. On attach it adds
 * forever-observers to those three streams and asks the facade to request them on the first attach
 * only. It also builds the ripple background and text styles, then reports being shown. On detach
 * it removes the observers. Each width change picks a ButtonSize and re-renders before the next
 * draw, and widths below the minimum are forced up to it. A click listener must be set through the
 * OnPayClickListener overload, which calls the facade first.
 */
package com.yandex.pay.core.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.Observer
import core.Colors
import core.Dimens
import app.resources.Drawables
import core.PayLibraryInternal
import core.Styleables
import core.Styles
import data.Card
import databinding.ButtonBinding
import di.ComponentsHolder
import facade.Facade
import locale.LanguageCodes
import render.ButtonSize
import pay.button.PayButtonRenderer
import pay.button.PayState
import utils.Lazies
import utils.ViewUtils
import kotlin.Lazy
import kotlin.math.roundToInt

@Suppress("TooManyFunctions")
public class YandexPayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init from the attributes and read by the background, text color and renderer
     * calls, so it is set before any lifecycle callback runs.
     */
    private var colorScheme: ColorScheme

    private var cornerRadius: Float

    /**
     * Stays LARGE until the first onSizeChanged derives it from the measured width.
     */
    private var buttonSize = ButtonSize.LARGE

    /**
     * Inflating with this view as parent adds the layout's children directly to the button.
     */
    private val binding = ButtonBinding.inflate(LayoutInflater.from(context), this)

    private val buttonRenderer = PayButtonRenderer(binding)

    /**
     * Holds the latest card from the card observer, so an avatar update can render it together
     * with the new avatar.
     */
    private var card: Card? = null

    /**
     * The observer instances are kept so unsubscribe can remove exactly the ones that were added.
     */
    private var avatarObserver: Observer<Drawable?>? = null

    private var cardObserver: Observer<Card?>? = null

    private var cashbackObserver: Observer<Int>? = null

    /**
     * Becomes true on the first subscribe and is never reset, so the request calls run only on the
     * first attach.
     */
    private var observing = false

    /**
     * Minimum width in pixels, rounded from the dimension resource.
     */
    private val minWidth = resources.getDimension(Dimens.buttonMinWidth).roundToInt()

    /**
     * The facade is looked up on the first getFacade call, not during construction.
     */
    private val facade: Lazy<Facade> = Lazies.unsafeLazy {
        getComponentsHolder().facade()
    }

    private fun getFacade(): Facade = facade.value

    private fun getComponentsHolder(): ComponentsHolder = PayLibraryInternal.instance().componentsHolder()

    private fun getLanguageCode() = LanguageCodes.resolve(
        code = getComponentsHolder().config().language(),
    )

    @DrawableRes
    private fun getBackgroundRes(): Int = when (colorScheme) {
        ColorScheme.LIGHT -> Drawables.buttonBackgroundLight
        ColorScheme.DARK -> Drawables.buttonBackgroundDark
        ColorScheme.BY_THEME -> Drawables.buttonBackgroundByTheme
    }

    @ColorRes
    private fun getTextColorRes(): Int = when (colorScheme) {
        ColorScheme.LIGHT -> Colors.textLight
        ColorScheme.DARK -> Colors.textDark
        ColorScheme.BY_THEME -> Colors.textByTheme
    }


    @DrawableRes
    private fun getSubTitleBackgroundRes(): Int = when (colorScheme) {
        ColorScheme.LIGHT -> Drawables.subtitleBackgroundLight
        ColorScheme.DARK -> Drawables.subtitleBackgroundDark
        ColorScheme.BY_THEME -> Drawables.subtitleBackgroundByTheme
    }

    public fun getColorScheme(): ColorScheme {
        return colorScheme
    }

    /**
     * Attributes are read here so both fields hold values before the first attach.
     */
    init {
        // Clips the content view's drawing to its outline.
        binding.content.clipToOutline = true
        colorScheme = readColorScheme(attrs)
        cornerRadius = readCornerRadius(attrs)

        // Until the OnPayClickListener overload is used, any click throws.
        super.setOnClickListener {
            throwClickListenerNotSet(it)
        }
    }

    /**
     * Always throws, so callers must use the OnPayClickListener overload.
     */
    public override fun setOnClickListener(l: OnClickListener?) {
        throw IllegalStateException("Use setOnClickListener(YandexPayButton.OnClickListener) override for setting the listener")
    }

    /**
     * The facade's onClick runs on every click, and a null listener still reports the click to the
     * facade.
     */
    public fun setOnClickListener(listener: OnPayClickListener?) {
        super.setOnClickListener {
            getFacade().onClick()
            listener?.onClick()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun throwClickListenerNotSet(view: View?): Unit =
        throw IllegalStateException("Set onClickListener with setOnClickListener(YandexPayButton.OnClickListener) before use")


    /**
     * A payment button color scheme.
     */
    public enum class ColorScheme {
        /**
         * The button's color depends on the system theme (light/dark) of the device.
         */
        BY_THEME,

        /**
         * A light color theme.
         */
        LIGHT,

        /**
         * A dark color theme.
         */
        DARK,
    }

    /**
     * Rebuilt after each color scheme or corner radius change, since the radius is baked into the
     * drawable.
     */
    private fun applyBackground() {
        val drawable = ViewUtils.load(context, getBackgroundRes())

        // Throws IllegalStateException when the resource is not a shape drawable, because the
        // radius can only be set on a GradientDrawable.
        check(drawable is GradientDrawable) { "Wrong drawable res for YandexPayButton. You should define in an XML file with the <shape> element " }
        val gradientDrawable: GradientDrawable = drawable
        // mutate gives this drawable its own state, so changing the radius does not affect other
        // drawables loaded from the same resource.
        gradientDrawable.mutate()
        gradientDrawable.cornerRadius = cornerRadius
        val colorStateList = ColorStateList.valueOf(
            resources.getColor(Colors.rippleEffect, context.theme)
        )

        // The shape becomes the ripple's content, so the press ripple is drawn over the scheme
        // background.
        background = RippleDrawable(colorStateList, gradientDrawable, null)
    }

    private fun applyTextStyles() {
        binding.subtitle.setTextAppearance(Styles.subtitleTextAppearance)
        binding.subtitle.setTextColor(resources.getColor(getTextColorRes(), context.theme))
        binding.subtitle.background =
            ViewUtils.load(context = context, resId = getSubTitleBackgroundRes())

        binding.title.setTextAppearance(Styles.titleTextAppearance)
        binding.title.setTextColor(resources.getColor(getTextColorRes(), context.theme))

    }

    /**
     * The attribute value is an index into ColorScheme.values(). A missing attribute gives 0,
     * which is BY_THEME, and 2 gives DARK. Any index outside 0..2 throws through error.
     */
    private fun readColorScheme(attrs: AttributeSet?): ColorScheme {
        val typed = context.obtainStyledAttributes(attrs, Styleables.payButton, 0, 0)
        val position = try {
            typed.getInt(Styleables.payButtonColorScheme, 0)
        } finally {
            typed.recycle()
        }

        return ColorScheme.values().getOrNull(position)
            ?: error("Unsupported color scheme: $position")
    }

    /**
     * Falls back to the default corner radius dimension when the attribute is absent.
     */
    private fun readCornerRadius(attrs: AttributeSet?): Float {
        val typed = context.obtainStyledAttributes(attrs, Styleables.payButton, 0, 0)
        val default = resources.getDimension(Dimens.buttonCornerRadius)
        return try {
            typed.getDimension(Styleables.payButtonCornerRadius, default)
        } finally {
            typed.recycle()
        }
    }

    /**
     * Calling unsubscribe first means a repeated attach replaces the observers instead of stacking
     * them.
     */
    private fun subscribe() {
        unsubscribe()

        cardObserver = Observer {
            card = it
            // The avatar's current value is read here, so a card update renders with whatever
            // avatar is already known.
            render(it, PayLibraryInternal.instance().avatar().value)
        }.also { observer ->
            PayLibraryInternal.instance().card().observeForever(observer)
        }

        avatarObserver = Observer {
            render(card, it)
        }.also { observer ->
            PayLibraryInternal.instance().avatar().observeForever(observer)
        }

        cashbackObserver = Observer<Int> { cashback ->
            binding.plusPoints.setPoints(
                points = cashback,
                buttonSize = buttonSize,
            )
        }.also { PayLibraryInternal.instance().cashback().observeForever(it) }

        // onAttach is called on every subscribe, while the requests below run only once.
        getFacade().onAttach()

        if (!observing) {
            getFacade().requestCard()
            getFacade().requestAvatar()
            getFacade().requestCashback()
        }

        observing = true
    }

    @Suppress("CyclomaticComplexMethod")
    private fun render(card: Card?, avatar: Drawable?) {
        when {
            card != null && avatar == null -> {
                buttonRenderer.render(
                    buttonSize = buttonSize,
                    colorScheme = colorScheme,
                    languageCode = getLanguageCode(),
                    state = PayState.OnlyCard(
                        card = card,
                    ),
                )
            }

            card == null && avatar != null -> {
                buttonRenderer.render(
                    buttonSize = buttonSize,
                    colorScheme = colorScheme,
                    languageCode = getLanguageCode(),
                    state = PayState.OnlyAvatar(
                        avatar = avatar,
                    ),
                )
            }

            card != null && avatar != null -> {
                buttonRenderer.render(
                    buttonSize = buttonSize,
                    colorScheme = colorScheme,
                    languageCode = getLanguageCode(),
                    state = PayState.Personalized(
                        card = card,
                        avatar = avatar,
                    ),
                )
            }

            else -> {
                buttonRenderer.render(
                    buttonSize = buttonSize,
                    colorScheme = colorScheme,
                    languageCode = getLanguageCode(),
                    state = PayState.Initial,
                )
            }
        }
    }

    /**
     * Each observer is removed from its own stream and cleared, so calling this twice does nothing
     * the second time.
     */
    private fun unsubscribe() {
        cardObserver?.let {
            PayLibraryInternal.instance().card().removeObserver(it)
            cardObserver = null
        }
        avatarObserver?.let {
            PayLibraryInternal.instance().avatar().removeObserver(it)
            avatarObserver = null
        }
        cashbackObserver?.let {
            PayLibraryInternal.instance().cashback().removeObserver(it)
            cashbackObserver = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers are added before styling. reportShown gets the current buttonSize, which is
        // still LARGE on the first attach, before any size change.
        subscribe()
        applyBackground()
        applyTextStyles()
        getFacade().reportShown(colorScheme, buttonSize)
    }

    override fun onDetachedFromWindow() {
        // Removing the forever-observers here stops the streams from calling back into a detached
        // view.
        unsubscribe()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The size class follows the new pixel width.
        buttonSize = ButtonSize.from(w)

        // The re-render is deferred to the next pre-draw and runs once. This overload passes no
        // pay state.
        OneShotPreDrawListener.add(this) {
            buttonRenderer.render(
                buttonSize = buttonSize,
                colorScheme = colorScheme,
                languageCode = getLanguageCode(),
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, with a 200 px minimum and a 150 px spec, the child layout is measured with
        // EXACTLY 200. The warning is posted so it logs after the measure pass, once for each such
        // measure.
        if (MeasureSpec.getSize(widthMeasureSpec) < minWidth) {
            post { logMinWidthWarning() }
            super.onMeasure(MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY), heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun logMinWidthWarning() {
        Log.w(
            "YandexPayButton",
            "YandexPayButton has incorrect width. " +
                    "Min width must be ${ViewUtils.toDp(minWidth)} dp"
        )
    }

    public fun getCornerRadiusAttr(): Float {
        return cornerRadius
    }

    /**
     * A listener for [com.yandex.pay.core.ui.YandexPayButton] click.
     */
    public interface OnPayClickListener {
        /**
         * Called when payment button is clicked.
         */
        public fun onClick()
    }

    /**
     * Sets [colorScheme] to provide the button [com.yandex.pay.core.ui.YandexPayButton.ColorScheme].
     *
     * Default value comes from style.
     */
    public fun setColorScheme(value: ColorScheme) {
        // Nothing happens when the scheme is unchanged. Otherwise the content, text styles and
        // background are all redone for the new scheme.
        if (colorScheme != value) {
            colorScheme = value
            buttonRenderer.render(
                buttonSize = buttonSize,
                colorScheme = value,
                languageCode = getLanguageCode(),
            )
            applyTextStyles()
            applyBackground()
        }
    }

    /**
     * Sets [cornerRadius] to provide corner radius of button.
     *
     * Default value comes from style.
     */
    public fun setCornerRadiusAttr(value: Float) {
        // Equal values return early, so the background is rebuilt only when the radius actually
        // changes.
        if (cornerRadius == value) {
            return
        }

        cornerRadius = value
        applyBackground()
    }
}
