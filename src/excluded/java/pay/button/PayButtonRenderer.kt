/*
 * Draws a pay button into a view binding from a size class, a colour scheme, a language and the
 * known card/avatar state. render stores the state, notifies the binding's size listener, then
 * dispatches by size: SMALL shows only a centred logo, while MEDIUM and LARGE pin the logo to the
 * start and pick a layout from the PayState. Each leaf renderer sets content and then shows or
 * hides all four views (logo, plain text, card number, avatar), so visibility from an earlier call
 * never carries over. Logo images come from getLogoResId, which combines the SDK's UI language
 * with the colour scheme.
 */
package pay.button

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.resources.Drawables
import app.resources.PaySdk
import app.resources.UiLanguage
import checkout.LastUsedCard
import com.yandex.pay.core.ui.YandexPayButton
import databinding.ButtonBinding
import util.hide
import util.isNightMode
import util.loadDrawable
import util.localizedText
import util.nightModeFlags
import util.show
import validation.CardNumberFormatter
import validation.Language
import validation.LocaleResolver

internal class PayButtonRenderer(private val binding: ButtonBinding) {

    /**
     * Resolved through the root view on each access rather than cached.
     */
    private val context: Context get() = binding.root.context

    /**
     * One pay-button-style formatter, shared by every path that shows the card's last four digits
     * and network icon.
     */
    private val cardFormatter = CardNumberFormatter(CardNumberFormatter.CardFormatStyle.PAY_BUTTON)

    /**
     * Starts as Initial, so a first render without a state draws the no-card layout; later calls
     * may omit the state, for example when only the size changes.
     */
    private var state: PayState = PayState.Initial

    /**
     * Pins the logo to the parent's start and clears any end constraint left by renderSmall, which
     * would otherwise keep it centred, then picks the content by state.
     */
    private fun renderLarge(
        state: PayState,
        colorScheme: YandexPayButton.a_2,
        languageCode: Language,
    ) {
        val layoutParams = (binding.yandexpayLogo.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = binding.root.id
            endToEnd = ConstraintLayout.LayoutParams.UNSET
        }

        // Assigning the params back is what applies the changed constraints to the view.
        binding.yandexpayLogo.layoutParams = layoutParams

        when (state) {
            is PayState.Initial -> {
                renderNoCard(colorScheme, languageCode)
            }

            is PayState.OnlyCard -> {
                renderCard(state.card, colorScheme)
            }

            is PayState.OnlyAvatar -> {
                renderAvatarOnly(state.avatar, colorScheme, languageCode)
            }

            is PayState.Personalized -> {
                renderPersonalizedLarge(state, colorScheme)
            }
        }
    }

    /**
     * Shows the card number with its network icon, centred by bias 0.5, together with the avatar
     * and the logo; unlike the medium variant, the avatar stays visible.
     */
    private fun renderPersonalizedLarge(
        state: PayState.Personalized,
        colorScheme: YandexPayButton.a_2,
    ) {
        binding.yandexpayCardNumber.text = cardFormatter.format(
            context.resources,
            state.card.last4Digits,
        )
        // The icon sits at the relative start edge, so it flips in right-to-left layouts; its
        // light or dark variant follows isDarkTheme.
        binding.yandexpayCardNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
            cardFormatter.iconResId(state.card.network, isDarkTheme(colorScheme)),
            0, 0, 0,
        )
        binding.yandexpayCardNumber.updateLayoutParams<ConstraintLayout.LayoutParams> {
            horizontalBias = 0.5f
        }

        binding.yandexpayAvatar.setImageDrawable(state.avatar)

        binding.yandexpayLogo.setImageDrawable(
            context.loadDrawable(getLogoResId(colorScheme))
        )
        binding.yandexpayLogo.show()
        binding.yandexpayPayNonePersonalizedText.hide()
        binding.yandexpayCardNumber.show()
        binding.yandexpayAvatar.show()
    }

    /**
     * Uses the same constraint reset and dispatch as renderLarge and differs only in using
     * renderPersonalizedMedium for the Personalized state.
     */
    private fun renderMedium(
        state: PayState,
        colorScheme: YandexPayButton.a_2,
        languageCode: Language,
    ) {
        val layoutParams = (binding.yandexpayLogo.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = binding.root.id
            endToEnd = ConstraintLayout.LayoutParams.UNSET
        }

        binding.yandexpayLogo.layoutParams = layoutParams

        when (state) {
            is PayState.Initial -> {
                renderNoCard(colorScheme, languageCode)
            }

            is PayState.OnlyCard -> {
                renderCard(state.card, colorScheme)
            }

            is PayState.OnlyAvatar -> {
                renderAvatarOnly(state.avatar, colorScheme, languageCode)
            }

            is PayState.Personalized -> {
                renderPersonalizedMedium(state, colorScheme)
            }
        }
    }

    /**
     * Personalized state with less room: the card number is pushed to the end by bias 1 and the
     * avatar drawable is set but hidden, so the button looks like renderCard.
     */
    private fun renderPersonalizedMedium(
        state: PayState.Personalized,
        colorScheme: YandexPayButton.a_2,
    ) {
        binding.yandexpayCardNumber.text = cardFormatter.format(
            context.resources,
            state.card.last4Digits,
        )
        binding.yandexpayCardNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
            cardFormatter.iconResId(state.card.network, isDarkTheme(colorScheme)),
            0, 0, 0,
        )
        binding.yandexpayCardNumber.updateLayoutParams<ConstraintLayout.LayoutParams> {
            horizontalBias = 1f
        }

        binding.yandexpayLogo.setImageDrawable(
            context.loadDrawable(getLogoResId(colorScheme))
        )

        binding.yandexpayAvatar.setImageDrawable(state.avatar)

        binding.yandexpayLogo.show()
        binding.yandexpayPayNonePersonalizedText.hide()
        binding.yandexpayCardNumber.show()
        binding.yandexpayAvatar.hide()
    }

    /**
     * Without a card, the separate logo view is hidden and the logo is drawn instead as a compound
     * drawable on the localized text.
     */
    private fun renderNoCard(
        colorScheme: YandexPayButton.a_2,
        languageCode: Language,
    ) {
        binding.yandexpayPayNonePersonalizedText.text = context.localizedText(
            language = languageCode,
            localizationKey = app.resources.PayStrings.PAY_WITHOUT_CARD,
        )

        // This call takes absolute left, top, right, bottom positions, so the logo stays on the
        // right even in right-to-left layouts.
        binding.yandexpayPayNonePersonalizedText.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, getLogoResId(colorScheme), 0
        )

        binding.yandexpayLogo.hide()
        binding.yandexpayPayNonePersonalizedText.show()
        binding.yandexpayCardNumber.hide()
        binding.yandexpayAvatar.hide()
    }

    /**
     * Shows the localized avatar text, the avatar and the separate logo view, with no card number.
     */
    private fun renderAvatarOnly(
        avatar: Drawable,
        colorScheme: YandexPayButton.a_2,
        languageCode: Language,
    ) {
        binding.yandexpayPayNonePersonalizedText.text = context.localizedText(
            language = languageCode,
            localizationKey = app.resources.PayStrings.PAY_WITH_AVATAR,
        )

        // Clears every compound drawable, removing a logo that renderNoCard may have attached to
        // the text; otherwise the logo would appear twice.
        binding.yandexpayPayNonePersonalizedText.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, 0, 0
        )

        binding.yandexpayAvatar.setImageDrawable(avatar)

        binding.yandexpayLogo.setImageDrawable(
            context.loadDrawable(getLogoResId(colorScheme))
        )

        binding.yandexpayLogo.show()
        binding.yandexpayPayNonePersonalizedText.show()
        binding.yandexpayCardNumber.hide()
        binding.yandexpayAvatar.show()
    }

    /**
     * Card only: formatted last four digits with the network icon, end-aligned, next to the logo,
     * with the avatar hidden.
     */
    private fun renderCard(
        card: LastUsedCard,
        colorScheme: YandexPayButton.a_2,
    ) {
        binding.yandexpayCardNumber.text = cardFormatter.format(
            context.resources,
            card.last4Digits,
        )
        binding.yandexpayCardNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
            cardFormatter.iconResId(card.network, isDarkTheme(colorScheme)),
            0, 0, 0,
        )
        // The bias is set here too, because a previous personalized LARGE render may have left it
        // at 0.5.
        binding.yandexpayCardNumber.updateLayoutParams<ConstraintLayout.LayoutParams> {
            horizontalBias = 1f
        }

        binding.yandexpayLogo.setImageDrawable(
            context.loadDrawable(getLogoResId(colorScheme))
        )

        binding.yandexpayLogo.show()
        binding.yandexpayPayNonePersonalizedText.hide()
        binding.yandexpayCardNumber.show()
        binding.yandexpayAvatar.hide()
    }

    /**
     * The state is not consulted: the logo is constrained to both parent edges, which centres it,
     * and all other views are hidden.
     */
    private fun renderSmall(
        colorScheme: YandexPayButton.a_2,
    ) {
        val layoutParams = (binding.yandexpayLogo.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = binding.root.id
            endToEnd = binding.root.id
        }

        binding.yandexpayLogo.layoutParams = layoutParams
        binding.yandexpayLogo.setImageDrawable(
            context.loadDrawable(getLogoResId(colorScheme))
        )

        binding.yandexpayLogo.show()
        binding.yandexpayPayNonePersonalizedText.hide()
        binding.yandexpayCardNumber.hide()
        binding.yandexpayAvatar.hide()
    }

    /**
     * Gives the dark flag used for the card network icon; BY_THEME defers to the current
     * resources' night-mode check, while logo selection does its own check through nightModeFlags.
     */
    private fun isDarkTheme(colorScheme: YandexPayButton.a_2): Boolean {
        return when (colorScheme) {
            YandexPayButton.a_2.LIGHT -> false
            YandexPayButton.a_2.DARK -> true
            YandexPayButton.a_2.BY_THEME -> context.resources.isNightMode()
        }
    }

    // Logo variant follows the configured UI language (or the system locale) and the colour scheme.
    private fun getLogoResId(
        colorScheme: YandexPayButton.a_2,
    ): Int {
        // Read from the SDK singleton on each call, independently of the languageCode given to
        // render, which only drives the localized text.
        val language = PaySdk.getInstance().componentsHolder.coreComponent.uiLanguage

        return when (language) {
            UiLanguage.SYSTEM -> {
                // Under SYSTEM, only a resolved locale whose language equals RU's code picks the
                // Russian logo; any other, for example de, falls back to English.
                val systemIsRU = LocaleResolver.resolve(context).language == Language.RU.code
                if (systemIsRU) {
                    getLogoResRu(colorScheme)
                } else {
                    getLogoResEn(colorScheme)
                }
            }

            UiLanguage.RU -> {
                getLogoResRu(colorScheme)
            }

            UiLanguage.EN -> {
                getLogoResEn(colorScheme)
            }
        }
    }

    /**
     * For BY_THEME, any night-mode value other than UI_MODE_NIGHT_YES, including an undefined one,
     * selects the light logo.
     */
    private fun getLogoResRu(
        colorScheme: YandexPayButton.a_2,
    ): Int {
        return when (colorScheme) {
            YandexPayButton.a_2.LIGHT -> Drawables.LOGO_RU_LIGHT
            YandexPayButton.a_2.DARK -> Drawables.LOGO_RU_DARK
            YandexPayButton.a_2.BY_THEME -> {
                val isDarkTheme = context.nightModeFlags() == Configuration.UI_MODE_NIGHT_YES
                if (isDarkTheme) Drawables.LOGO_RU_DARK else Drawables.LOGO_RU_LIGHT
            }
        }
    }

    /**
     * English counterpart of getLogoResRu, with the same light, dark and theme rules.
     */
    private fun getLogoResEn(
        colorScheme: YandexPayButton.a_2,
    ): Int {
        return when (colorScheme) {
            YandexPayButton.a_2.LIGHT -> Drawables.LOGO_EN_LIGHT
            YandexPayButton.a_2.DARK -> Drawables.LOGO_EN_DARK
            YandexPayButton.a_2.BY_THEME -> {
                val isDarkTheme = context.nightModeFlags() == Configuration.UI_MODE_NIGHT_YES
                if (isDarkTheme) Drawables.LOGO_EN_DARK else Drawables.LOGO_EN_LIGHT
            }
        }
    }

    /**
     * State defaults to the stored one, so callers pass it only when it changes; for example,
     * render(LARGE, DARK, lang, OnlyCard(card)) followed by render(SMALL, DARK, lang) draws only
     * the logo but keeps OnlyCard for a later LARGE render.
     */
    fun render(
        size: ButtonSize,
        colorScheme: YandexPayButton.a_2,
        languageCode: Language,
        state: PayState = this.state,
    ) {
        // Stored before drawing, so that even SMALL, which ignores it, keeps the state for the
        // next larger render.
        this.state = state
        // The listener hears about the new size before any view is changed.
        binding.sizeChangeListener.onSizeChanged(size)

        when (size) {
            ButtonSize.SMALL -> renderSmall(colorScheme)
            ButtonSize.MEDIUM -> renderMedium(state, colorScheme, languageCode)
            ButtonSize.LARGE -> renderLarge(state, colorScheme, languageCode)
        }
    }
}
