/*
 * Builds the invisibility service screen from a single ServiceInvisibleState.
 * ServiceInvisibleScreen keeps its own selected-variant index and draws a toolbar, then either a
 * spinner or the content, plus the info dialog. The content shows connection details or a promo
 * card, a slider over the variants and a payment button. The button's label and flags all derive
 * from the selected variant's cost minus the balance. Dragging the slider changes only the local
 * index, and onVariantSelected is reported when dragging ends.
 */
package app.services.invisible

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fragment.ToolBarAction
import app.compose.toolbar.ToolBar
import app.compose.widgets2.CoinPaymentButton
import app.compose.widgets2.PaymentIconCard
import app.compose.widgets2.Slider
import app.compose.widgets2.ValueLabel
import app.services.invisible.info.InfoDialog
import app.services.invisible.state.ServiceInvisibleState
import app.ui.calling.localBorder
import app.ui.calling.localSurface
import kotlin.math.max
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat
import ru.dalmenix.search.R

/**
 * Both instants are truncated to the start of the day, so the count depends only on calendar days:
 * a validUntil three days ahead yields 3 at any hour, and a past date is clamped to 0. daysLeft is
 * null when validUntil is null.
 */
@Composable
private fun showRemainingDays(
    state: ServiceInvisibleState,
    onInvisibleEnabledChange: (Boolean) -> Unit,
) {
    val daysLeft = state.validUntil?.let {
        val start = DateTime.now().withTimeAtStartOfDay()
        val end = it.withTimeAtStartOfDay()
        val days = Days.daysBetween(start, end).days
        max(0, days)
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16),
        color = localSurface.current.cardBackground,
        elevation = 0.dp
    ) {
        IconRenderer(state, onInvisibleEnabledChange, daysLeft)
    }
}

@Composable
private fun ServiceInvisibleContent(
    state: ServiceInvisibleState,
    onSelectVariant: (Int) -> Unit,
    onVariantSelected: (Int) -> Unit,
    onInvisibleEnabledChange: (Boolean) -> Unit,
    onBalanceClick: () -> Unit,
    onPayClick: () -> Unit,
) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(if (localBorder()) Modifier.verticalScroll(scrollState) else Modifier)
            .padding(top = 4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The connected label needs both connectedSince and connectedDays; if either is null, only
        // the remaining-days card is shown.
        if (state.isConnected) {
            val date = state.connectedSince
            val days = state.connectedDays
            if (date != null && days != null) {
                val daysText = stringResource(R.string.cost_days, days)
                ValueLabel(
                    stringResource(
                        R.string.service_invisible_connected_for_format,
                        daysText
                    ),
                    listOf(daysText),
                    null,
                    date.toString(DateTimeFormat.forPattern("dd.MM.yyyy"))
                )
            }
            showRemainingDays(state, onInvisibleEnabledChange)
        } else {
            PaymentIconCard(
                R.drawable.pic_service_invisible,
                0,
                null,
                stringResource(R.string.service_invisible_redesign_desc)
            )
        }
        // The same slider is titled for extending when connected and for choosing validity
        // otherwise.
        val slider = if (state.isConnected) {
            R.string.service_invisible_extend_service
        } else {
            R.string.service_invisible_validity
        }
        // getOrNull shields against an empty or out-of-range variant list, showing 0 days instead
        // of throwing.
        Slider(
            title = stringResource(slider),
            value = stringResource(
                R.string.cost_days,
                state.variants.getOrNull(state.selectedVariant)?.days ?: 0
            ),
            index = state.selectedVariant,
            count = state.variants.size,
            onValueChange = onSelectVariant,
            onValueChangeFinished = onVariantSelected,
            withTicks = true
        )
        // The shortfall is max(0, cost - balance), and it is recomputed for the label, the amount
        // argument and the final flag. With cost 50 and balance 30 it is 20 and the label asks to
        // refill. With balance 80 it is 0, and the label reads extend when connected or buy-for-50
        // otherwise.
        CoinPaymentButton(
            stringResource(R.string.service_invisible_balance),
            stringResource(R.string.service_invisible_cost),
            stringResource(R.string.buy_not_enough),
            if (max(
                    0,
                    (state.variants.getOrNull(state.selectedVariant)?.cost ?: 0) - state.balance
                ) > 0
            ) {
                stringResource(R.string.billing_refill_mobile_buy)
            } else if (state.isConnected) {
                stringResource(R.string.service_button_extend)
            } else {
                stringResource(
                    R.string.service_invisible_buy_for_format,
                    state.variants.getOrNull(state.selectedVariant)?.cost ?: 0
                )
            },
            state.balance,
            state.variants.getOrNull(state.selectedVariant)?.cost ?: 0,
            max(
                0,
                (state.variants.getOrNull(state.selectedVariant)?.cost ?: 0) - state.balance
            ),
            state.isAvailable,
            state.isAvailable && state.variants.isNotEmpty() && !state.isPaying,
            state.isPaying,
            max(
                0,
                (state.variants.getOrNull(state.selectedVariant)?.cost ?: 0) - state.balance
            ) == 0 && !state.isConnected,
            onBalanceClick,
            onPayClick
        )
    }
}

@Composable
fun ServiceInvisibleScreen(
    state: ServiceInvisibleState,
    onVariantSelected: (Int) -> Unit,
    onInvisibleEnabledChange: (Boolean) -> Unit,
    onBalanceClick: () -> Unit,
    onInfoClick: () -> Unit,
    onInfoDialogDismiss: () -> Unit,
    onBackClick: () -> Unit,
    onPayClick: () -> Unit,
) {
    // remember has no keys, so this initial value is read only once; later server changes arrive
    // through the effect below.
    val selected = remember { mutableIntStateOf(state.selectedVariant) }
    // Re-syncs the local index whenever the server's selection or the variant count changes,
    // clamping it into 0..size-1. With 3 variants and selectedVariant 5, it becomes 2; with no
    // variants, maxIndex is 0 and the index becomes 0.
    LaunchedEffect(state.selectedVariant, state.variants.size) {
        val maxIndex = (state.variants.size - 1).coerceAtLeast(0)
        selected.intValue = state.selectedVariant.coerceIn(0, maxIndex)
    }
    Column(Modifier.fillMaxSize().background(localSurface.current.screenBackground), Arrangement.Top, Alignment.Start) {
        ToolBar(
            stringResource(R.string.services_invisible_title),
            backgroundColor = localSurface.current.toolbarBackground,
            contentColor = localSurface.current.toolbarText,
            iconColor = localSurface.current.toolbarIcon,
            statusBarColor = localSurface.current.toolbarBackground,
            onBackClick = onBackClick,
            actions = listOf(
                ToolBarAction(R.drawable.ic_info, onInfoClick)
            )
        )
        // weight(1f) gives this box all the height left below the toolbar.
        Box(Modifier.weight(1f).fillMaxWidth(), Alignment.TopStart) {
            if (state.isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = localSurface.current.progressIndicator
                )
            } else {
                // The copy substitutes the local index, so a slider drag is reflected immediately
                // without a round trip through the caller.
                ServiceInvisibleContent(
                    state = state.copy(selectedVariant = selected.intValue),
                    onSelectVariant = { selected.intValue = it },
                    onVariantSelected = onVariantSelected,
                    onInvisibleEnabledChange = onInvisibleEnabledChange,
                    onBalanceClick = onBalanceClick,
                    onPayClick = onPayClick,
                )
            }
            // The dialog is drawn in the same box after the content whenever the flag is set;
            // closing it goes through onInfoDialogDismiss, so the caller must clear the flag.
            if (state.isInfoDialogVisible) {
                InfoDialog(onInfoDialogDismiss)
            }
        }
    }
}
