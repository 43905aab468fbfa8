/*
 * Holds one shared theme choice for the component views. The active Strategy bundles Android color
 * and drawable resource ids for each component's Theme interface, plus three background colors.
 * The light and dark strategies each build their anonymous Theme objects once, when the strategy
 * is constructed. Assigning current stores the new strategy and then calls every registered
 * listener in turn, so listeners should read current inside onChangedTheme to get the new ids.
 * Listeners stay referenced in the set until removed, so each add needs a matching remove.
 */
package ru.quanotro.taborcomponents

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * Being a Kotlin object, there is a single instance, so the listener set and the current strategy
 * are shared by every caller in the process.
 */
object TaborComponentsTheme {

    /**
     * The callback takes no arguments, so a receiver learns of the change only by querying current
     * again.
     */
    interface ChangedThemeListener {
        fun onChangedTheme()
    }

    /**
     * mutableSetOf gives a LinkedHashSet. Notification order therefore follows first registration,
     * and a listener equal to one already present is stored once. The set holds strong references.
     */
    private val changedThemeListeners = mutableSetOf<ChangedThemeListener>()

    /**
     * Registering the same listener twice has no extra effect, and it is still notified once per
     * change. Do not call this from inside onChangedTheme: the setter of current is iterating this
     * set at that moment, and changing a LinkedHashSet during iteration throws
     * ConcurrentModificationException.
     */
    fun addChangedThemeListener(listener: ChangedThemeListener) {
        changedThemeListeners.add(listener)
    }

    /**
     * Removing a listener that was never added is a no-op. Calling this from inside onChangedTheme
     * hits the same ConcurrentModificationException as adding, because the set is being iterated.
     */
    fun removeChangedThemeListener(listener: ChangedThemeListener) {
        changedThemeListeners.remove(listener)
    }

    /**
     * Every property returns a resource id, not a resolved color or Drawable, so consumers must
     * resolve it against a Context themselves.
     */
    interface Strategy {

        /**
         * There are three background levels. The light strategy gives each level a distinct color,
         * while the dark strategy uses one shade for levels 1 and 2 and another for level 3.
         */
        @get:ColorRes val backgroundRes1: Int
        @get:ColorRes val backgroundRes2: Int
        @get:ColorRes val backgroundRes3: Int

        /**
         * There is one Theme object per component type. Each strategy creates its own anonymous
         * implementation of every one.
         */
        val taborComponentButton: TaborComponentButton.Theme
        val taborComponentRadio: TaborComponentRadio.Theme
        val taborComponentCheckbox: TaborComponentCheckbox.Theme
        val taborComponentTextView: TaborComponentTextView.Theme
        val taborComponentSwitcher: TaborComponentSwitcher.Theme
        val taborComponentSlider: TaborComponentSlider.Theme
        val taborComponentEditText: TaborComponentEditText.Theme

    }

    /**
     * Each new LightStrategy() builds fresh anonymous Theme instances. Two light strategies
     * therefore carry the same ids but are not the same objects.
     */
    class LightStrategy : Strategy {
        @ColorRes override val backgroundRes1: Int = R.color.taborComponentWhite100
        @ColorRes override val backgroundRes2: Int = R.color.taborComponentCream300
        @ColorRes override val backgroundRes3: Int = R.color.taborComponentBlue300

        /**
         * This button theme lists the same drawable and color ids as the dark strategy's button
         * theme, so switching strategy leaves buttons looking the same.
         */
        override val taborComponentButton: TaborComponentButton.Theme = object : TaborComponentButton.Theme {

            @DrawableRes override val primaryShadowRes: Int = R.drawable.tabor_component_button_shadow
            @DrawableRes override val primaryRoundedShadowRes: Int = R.drawable.tabor_component_button_rounded_shadow

            @DrawableRes override val greenPrimaryButtonRes: Int = R.drawable.tabor_component_button_primary_green
            @DrawableRes override val redPrimaryButtonRes: Int = R.drawable.tabor_component_button_primary_red
            @DrawableRes override val orangePrimaryButtonRes: Int = R.drawable.tabor_component_button_primary_orange
            @DrawableRes override val grayPrimaryButtonRes: Int = R.drawable.tabor_component_button_primary_gray
            // The primary text color is one id shared by all four primary variants, both square
            // and rounded.
            @ColorRes override val primaryTextButtonRes: Int = R.color.tabor_component_button_primary

            @DrawableRes override val greenRoundedPrimaryButtonRes: Int = R.drawable.tabor_component_button_rounded_green
            @DrawableRes override val redRoundedPrimaryButtonRes: Int = R.drawable.tabor_component_button_rounded_red
            @DrawableRes override val orangeRoundedPrimaryButtonRes: Int = R.drawable.tabor_component_button_rounded_orange
            @DrawableRes override val grayRoundedPrimaryButtonRes: Int = R.drawable.tabor_component_button_rounded_gray

            @DrawableRes override val greenOutlineButtonRes: Int = R.drawable.tabor_component_button_outline_green
            @DrawableRes override val redOutlineButtonRes: Int = R.drawable.tabor_component_button_outline_red
            @DrawableRes override val orangeOutlineButtonRes: Int = R.drawable.tabor_component_button_outline_orange
            @DrawableRes override val grayOutlineButtonRes: Int = R.drawable.tabor_component_button_outline_gray

            @DrawableRes override val greenRoundedOutlineButtonRes: Int = R.drawable.tabor_component_button_rounded_outline_green
            @DrawableRes override val redRoundedOutlineButtonRes: Int = R.drawable.tabor_component_button_rounded_outline_red
            @DrawableRes override val orangeRoundedOutlineButtonRes: Int = R.drawable.tabor_component_button_rounded_outline_orange
            @DrawableRes override val grayRoundedOutlineButtonRes: Int = R.drawable.tabor_component_button_rounded_outline_gray

            // Outline variants differ from primary ones: each color gets its own text color id
            // that matches its outline drawable.
            @ColorRes override val greenOutlineTextButtonRes: Int = R.color.tabor_component_button_outline_green
            @ColorRes override val redOutlineTextButtonRes: Int = R.color.tabor_component_button_outline_red
            @ColorRes override val orangeOutlineTextButtonRes: Int = R.color.tabor_component_button_outline_orange
            @ColorRes override val grayOutlineTextButtonRes: Int = R.color.tabor_component_button_outline_gray

        }
        /**
         * In the light strategy, only the text color of the radio differs from the dark strategy;
         * it uses the dark text color here. The button drawable is shared.
         */
        override val taborComponentRadio: TaborComponentRadio.Theme = object : TaborComponentRadio.Theme {

            @DrawableRes override val buttonRes: Int = R.drawable.tabor_component_radio_green
            @ColorRes override val textRes: Int = R.color.tabor_component_radio_text_dark_color

        }
        /**
         * The checkbox follows the same pattern as the radio. Both the normal and heart drawables
         * are shared with the dark strategy, and only the text color id changes.
         */
        override val taborComponentCheckbox: TaborComponentCheckbox.Theme = object : TaborComponentCheckbox.Theme {

            @DrawableRes override val normalButtonRes: Int = R.drawable.tabor_component_checkbox_green
            @DrawableRes override val heartButtonRes: Int = R.drawable.tabor_component_checkbox_heart
            @ColorRes override val textRes: Int = R.color.tabor_component_checkbox_text_dark_color

        }
        /**
         * The text view theme has a single value, the text color, which here is the dark text
         * color.
         */
        override val taborComponentTextView: TaborComponentTextView.Theme = object : TaborComponentTextView.Theme {

            @ColorRes override val textRes: Int = R.color.tabor_component_textview_text_dark_color

        }
        /**
         * The switcher drawables are shared with the dark strategy. Both text and hint use the
         * text view's dark color, so the hint is not visually distinct from the text in this
         * strategy.
         */
        override val taborComponentSwitcher: TaborComponentSwitcher.Theme = object : TaborComponentSwitcher.Theme {

            @DrawableRes override val unCheckedFieldRes: Int = R.drawable.tabor_component_switcher_field_unchecked
            @DrawableRes override val checkedFieldRes: Int = R.drawable.tabor_component_switcher_field_checked
            @DrawableRes override val buttonRes: Int = R.drawable.tabor_component_switcher_button
            @ColorRes override val textRes: Int = R.color.tabor_component_textview_text_dark_color
            @ColorRes override val hintRes: Int = R.color.tabor_component_textview_text_dark_color

        }
        /**
         * The slider borrows the text view color for both the headline and the value. Its four
         * drawables are the same ids in both strategies.
         */
        override val taborComponentSlider: TaborComponentSlider.Theme = object : TaborComponentSlider.Theme {

            @DrawableRes override val frameRes: Int = R.drawable.tabor_component_slider_frame
            @DrawableRes override val sliderRes: Int = R.drawable.tabor_component_slider_slider
            @DrawableRes override val buttonRes: Int = R.drawable.tabor_component_slider_button
            @DrawableRes override val touchRes: Int = R.drawable.tabor_component_slider_touch

            @ColorRes override val headlineColorRes: Int = R.color.tabor_component_textview_text_dark_color
            @ColorRes override val valueColorRes: Int = R.color.tabor_component_textview_text_dark_color

        }
        /**
         * The edit text's three state backgrounds (default, success, error) and its two eye icons
         * are shared ids.
         */
        override val taborComponentEditText: TaborComponentEditText.Theme = object : TaborComponentEditText.Theme {

            @DrawableRes override val defaultRes: Int = R.drawable.tabor_component_edittext_default
            @DrawableRes override val successRes: Int = R.drawable.tabor_component_edittext_success
            @DrawableRes override val errorRes: Int = R.drawable.tabor_component_edittext_error

            @DrawableRes override val eyeDisabledRes: Int = R.drawable.tabor_component_edittext_eye_disabled
            @DrawableRes override val eyeEnabledRes: Int = R.drawable.tabor_component_edittext_eye_enabled

            @ColorRes override val textRes: Int = R.color.tabor_component_textview_text_dark_color
            @ColorRes override val headlineTextRes: Int = R.color.tabor_component_textview_text_dark_color
            // The error text keeps the red color in both strategies, while the normal and headline
            // text switch between dark and white.
            @ColorRes override val errorTextRes: Int = R.color.tabor_component_textview_text_red_color

        }

    }

    /**
     * The dark strategy swaps only background colors and text colors. Every drawable id matches
     * the light strategy, so light and dark drawables are not distinguished here.
     */
    class DarkStrategy : Strategy {
        @ColorRes override val backgroundRes1: Int = R.color.taborComponentDark80
        @ColorRes override val backgroundRes2: Int = R.color.taborComponentDark80
        @ColorRes override val backgroundRes3: Int = R.color.taborComponentDark90

        /**
         * This is identical, id for id, to the light strategy's button theme, including the text
         * colors.
         */
        override val taborComponentButton: TaborComponentButton.Theme = object : TaborComponentButton.Theme {

            @DrawableRes override val primaryShadowRes: Int = R.drawable.tabor_component_button_shadow
            @DrawableRes override val primaryRoundedShadowRes: Int = R.drawable.tabor_component_button_rounded_shadow

            @DrawableRes override val greenPrimaryButtonRes: Int = R.drawable.tabor_component_button_primary_green
            @DrawableRes override val redPrimaryButtonRes: Int = R.drawable.tabor_component_button_primary_red
            @DrawableRes override val orangePrimaryButtonRes: Int = R.drawable.tabor_component_button_primary_orange
            @DrawableRes override val grayPrimaryButtonRes: Int = R.drawable.tabor_component_button_primary_gray
            @ColorRes override val primaryTextButtonRes: Int = R.color.tabor_component_button_primary

            @DrawableRes override val greenRoundedPrimaryButtonRes: Int = R.drawable.tabor_component_button_rounded_green
            @DrawableRes override val redRoundedPrimaryButtonRes: Int = R.drawable.tabor_component_button_rounded_red
            @DrawableRes override val orangeRoundedPrimaryButtonRes: Int = R.drawable.tabor_component_button_rounded_orange
            @DrawableRes override val grayRoundedPrimaryButtonRes: Int = R.drawable.tabor_component_button_rounded_gray

            @DrawableRes override val greenOutlineButtonRes: Int = R.drawable.tabor_component_button_outline_green
            @DrawableRes override val redOutlineButtonRes: Int = R.drawable.tabor_component_button_outline_red
            @DrawableRes override val orangeOutlineButtonRes: Int = R.drawable.tabor_component_button_outline_orange
            @DrawableRes override val grayOutlineButtonRes: Int = R.drawable.tabor_component_button_outline_gray

            @DrawableRes override val greenRoundedOutlineButtonRes: Int = R.drawable.tabor_component_button_rounded_outline_green
            @DrawableRes override val redRoundedOutlineButtonRes: Int = R.drawable.tabor_component_button_rounded_outline_red
            @DrawableRes override val orangeRoundedOutlineButtonRes: Int = R.drawable.tabor_component_button_rounded_outline_orange
            @DrawableRes override val grayRoundedOutlineButtonRes: Int = R.drawable.tabor_component_button_rounded_outline_gray

            @ColorRes override val greenOutlineTextButtonRes: Int = R.color.tabor_component_button_outline_green
            @ColorRes override val redOutlineTextButtonRes: Int = R.color.tabor_component_button_outline_red
            @ColorRes override val orangeOutlineTextButtonRes: Int = R.color.tabor_component_button_outline_orange
            @ColorRes override val grayOutlineTextButtonRes: Int = R.color.tabor_component_button_outline_gray

        }
        /**
         * Compared with the light strategy, only textRes changes here, to the white text color.
         */
        override val taborComponentRadio: TaborComponentRadio.Theme = object : TaborComponentRadio.Theme {

            @DrawableRes override val buttonRes: Int = R.drawable.tabor_component_radio_green
            @ColorRes override val textRes: Int = R.color.tabor_component_radio_text_white_color

        }
        override val taborComponentCheckbox: TaborComponentCheckbox.Theme = object : TaborComponentCheckbox.Theme {

            @DrawableRes override val normalButtonRes: Int = R.drawable.tabor_component_checkbox_green
            @DrawableRes override val heartButtonRes: Int = R.drawable.tabor_component_checkbox_heart
            @ColorRes override val textRes: Int = R.color.tabor_component_checkbox_text_white_color

        }
        /**
         * This is the white counterpart of the light text view color. The switcher, slider and
         * edit text below reuse this same id.
         */
        override val taborComponentTextView: TaborComponentTextView.Theme = object : TaborComponentTextView.Theme {

            @ColorRes override val textRes: Int = R.color.tabor_component_textview_text_white_color

        }
        /**
         * As in the light strategy, hint and text share one color id, here the white one.
         */
        override val taborComponentSwitcher: TaborComponentSwitcher.Theme = object : TaborComponentSwitcher.Theme {

            @DrawableRes override val unCheckedFieldRes: Int = R.drawable.tabor_component_switcher_field_unchecked
            @DrawableRes override val checkedFieldRes: Int = R.drawable.tabor_component_switcher_field_checked
            @DrawableRes override val buttonRes: Int = R.drawable.tabor_component_switcher_button
            @ColorRes override val textRes: Int = R.color.tabor_component_textview_text_white_color
            @ColorRes override val hintRes: Int = R.color.tabor_component_textview_text_white_color

        }
        override val taborComponentSlider: TaborComponentSlider.Theme = object : TaborComponentSlider.Theme {

            @DrawableRes override val frameRes: Int = R.drawable.tabor_component_slider_frame
            @DrawableRes override val sliderRes: Int = R.drawable.tabor_component_slider_slider
            @DrawableRes override val buttonRes: Int = R.drawable.tabor_component_slider_button
            @DrawableRes override val touchRes: Int = R.drawable.tabor_component_slider_touch

            @ColorRes override val headlineColorRes: Int = R.color.tabor_component_textview_text_white_color
            @ColorRes override val valueColorRes: Int = R.color.tabor_component_textview_text_white_color

        }
        /**
         * Only the text and headline colors change to white. The error text keeps the same red id
         * as in the light strategy.
         */
        override val taborComponentEditText: TaborComponentEditText.Theme = object : TaborComponentEditText.Theme {

            @DrawableRes override val defaultRes: Int = R.drawable.tabor_component_edittext_default
            @DrawableRes override val successRes: Int = R.drawable.tabor_component_edittext_success
            @DrawableRes override val errorRes: Int = R.drawable.tabor_component_edittext_error

            @DrawableRes override val eyeDisabledRes: Int = R.drawable.tabor_component_edittext_eye_disabled
            @DrawableRes override val eyeEnabledRes: Int = R.drawable.tabor_component_edittext_eye_enabled

            @ColorRes override val textRes: Int = R.color.tabor_component_textview_text_white_color
            @ColorRes override val headlineTextRes: Int = R.color.tabor_component_textview_text_white_color
            @ColorRes override val errorTextRes: Int = R.color.tabor_component_textview_text_red_color

        }

    }

    /**
     * Defaults to a light strategy. The initializer sets the field directly without running the
     * custom setter, so no listener is notified at startup.
     */
    var current: Strategy = LightStrategy()
        set(value) {
            // The field is written before notifying, so a listener that reads current during
            // onChangedTheme sees the new strategy. There is no equality check: assigning the same
            // instance, or a new DarkStrategy while one is already active, still notifies every
            // listener.
            field = value
            // Listeners run synchronously, on the thread that assigned current, in registration
            // order. An exception thrown by one listener stops delivery to the listeners after it,
            // while the new value stays stored.
            changedThemeListeners.forEach { it.onChangedTheme() }
        }

}
