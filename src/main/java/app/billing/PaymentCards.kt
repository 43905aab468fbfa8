/*
 * Builds the card payment screen: a top bar, an amount summary, a scrolling list of saved cards
 * with an add action, a bottom action button and a removal confirmation dialog.
 * PaymentCardsContent derives one enabled flag from the state and one compact flag from the theme,
 * then hands both to the list and the action section. As a result, the add row is disabled
 * together with the card rows whenever the state is not ready, is loading or is submitting. User
 * actions leave the screen only as CardListIntent values sent through onIntent or through the
 * remembered action objects.
 */
package app.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import cardlist.CardListIntent
import cardlist.CardPaymentStateBuilder
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.PrimaryButton
import cards.CardSummary
import billing.cards.CloudsCardUiConfig
import dialogs.ConfirmationDialog
import ru.dalmenix.search.R
import spacer.VerticalSpacer
import theme.LocalAppColors
import theme.LocalAppTypography
import app.ui.calling.ThemeColors2
import ui.layout.TopBar

/**
 * Centred add-card text row. When disabled it is drawn at half opacity and ignores clicks, and
 * compact mode fixes its height at 36dp instead of padding it 8dp vertically.
 */
@Composable
fun AddCardButton(
    enabled: Boolean,
    compact: Boolean,
    onClick: () -> Unit,
) {
    // Kept across recompositions so the clickable keeps one interaction source; with indication
    // set to null, presses show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (compact) Modifier.height(36.dp) else Modifier.padding(vertical = 8.dp))
            .alpha(if (!enabled) 0.5f else 1.0f)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The plus sign is prefixed here in code, not taken from the string resource.
        val text = "+ " + stringResource(R.string.billing_refill_card_list_add_card)
        val buttonStyle = LocalAppColors.current.accent
        val style =
            if (compact) {
                LocalAppTypography.current.caption
            } else {
                LocalAppTypography.current.label
            }
        Text(
            text = text,
            color = buttonStyle,
            style = style,
        )
    }
}

@Composable
internal fun CardActionSection(
    state: CardPaymentStateBuilder,
    config: CloudsCardUiConfig,
    compact: Boolean,
    onClick: () -> Unit,
) {
    val backgroundColor = LocalAppColors.current.cardSurface
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val loading = state.isLoading
        // Loading takes priority over compact: isLoading true with compact false gives the long
        // loading text, while isLoading false with compact true gives config.adaptiveCtaLabel.
        val buttonLabel =
            if (loading && compact) {
                stringResource(R.string.clouds_card_purchase_loading_short)
            } else if (loading) {
                stringResource(R.string.clouds_card_purchase_loading)
            } else if (compact) {
                config.adaptiveCtaLabel
            } else {
                config.ctaLabel
            }
        // The dot marks the button only while a card of the list is selected and nothing is in progress.
        val hasDot = state.isReady && !loading && !state.isSubmitting &&
            state.items.any { paymentCard -> paymentCard.id == state.selectedCardId }
        // While loading, the button gets no icon and has its loading flag set.
        val iconRes = if (loading) null else config.ctaImageRes
        val icon = iconRes?.let { painterResource(it) }
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = buttonLabel,
            size = ButtonSize.XL,
            loading = state.isLoading,
            painter = icon,
            onClick = onClick,
        )
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
internal fun PaymentCardsContent(
    state: CardPaymentStateBuilder,
    config: CloudsCardUiConfig,
    onIntent: (CardListIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // compact follows ThemeColors2.isLargeFont() and switches the title, the action label and the
    // add row to their shorter forms.
    val compact = ThemeColors2.isLargeFont()
    // Example: isReady true with isLoading and isSubmitting false gives true, and any one of them
    // flipping gives false. The flag goes to every card row and to the add row, which is then
    // faded and unclickable.
    val enabled = state.isReady && !state.isLoading && !state.isSubmitting
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.screenBackground, RectangleShape),
    ) {
        val title =
            if (compact) {
                config.adaptiveTitle
            } else {
                config.title
            }
        // Remembered by onIntent, so TopBar receives the same back callback across recompositions.
        val onClose = remember(onIntent) {
            CardDismissAction(0, onIntent) as () -> Unit
        }
        TopBar(
            title = title,
            contentColor = colors.textPrimary,
            onBack = onClose,
        )
        VerticalSpacer(Modifier, 4.dp)
        CardSummary(
            config.amount,
            config.currency,
            null,
            config.hint,
        )
        VerticalSpacer(Modifier, 4.dp)
        // CardListBuilder copies its inputs, so it is remembered against all four of them; leaving
        // a key out would let the list render stale state or flags.
        val listBuilder = remember(state, onIntent, enabled, compact) {
            CardListBuilder(
                state = state,
                onIntent = onIntent,
                enabled = enabled,
                compact = compact,
            )
        }
        // weight(1f) gives the list all the height left after the bar, the summary and the action
        // section. This keeps the action button at the bottom, and only the list scrolls.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1.0f)
                .background(colors.cardSurface, RectangleShape),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = listBuilder,
        )
        VerticalSpacer(Modifier, 4.dp)
        // The action button's click callback, remembered by onIntent like the back callback.
        val onAction = remember(onIntent) {
            CardClearAction(0, onIntent) as () -> Unit
        }
        CardActionSection(
            state = state,
            config = config,
            compact = compact,
            onClick = onAction,
        )
    }
    // The dialog is emitted after the Column, so it shows over the screen for as long as
    // state.cardToRemove is non-null.
    if (state.cardToRemove != null) {
        val title = stringResource(R.string.billing_refill_card_list_remove_title)
        val message = stringResource(R.string.billing_refill_card_list_remove_question)
        val positiveButton = stringResource(R.string.dialog_question_yes)
        val negativeButton = stringResource(R.string.dialog_question_no)
        val onPositive = remember(onIntent) {
            // Confirming sends CardListIntent.ConfirmRemove.
            { onIntent(CardListIntent.ConfirmRemove) }
        }
        // Dismissing sends CardListIntent.DismissRemove; the dialog goes away only once the
        // state's cardToRemove becomes null.
        val onDismiss = remember(onIntent) {
            { onIntent(CardListIntent.DismissRemove) }
        }
        ConfirmationDialog(
            title,
            message,
            positiveButton,
            negativeButton,
            onPositive,
            onDismiss,
        )
    }
}
