/*
 * Draws the card payment screen from one CardPaymentState, choosing between a loading or error
 * placeholder, the card entry form and the saved-card list. A card-list hint is shown as a
 * snackbar each time its value changes, and onListErrorShown afterwards lets the caller clear it.
 * The snackbar host and the progress spinner sit over whichever content is chosen, so they appear
 * in every mode.
 */
package billing.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.res.stringResource

import cardlist.CardListIntent
import form.CardFormIntent
import formscreen.CardFormContent
import app.billing.PaymentCardsContent
import ru.dalmenix.search.R
import app.upload.CustomSnackbarVisuals
import snackbarhost.AppSnackbarHost
import app.ui.calling.ThemeColors2

@Composable
internal fun CloudsCardPaymentScreen(
    state: CardPaymentState,
    config: CloudsCardUiConfig,
    onFormIntent: (CardFormIntent) -> Unit,
    onListIntent: (CardListIntent) -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onListErrorShown: () -> Unit,
) {
    val screenError = state.error
    val snackbarHostState = remember { SnackbarHostState() }
    val hint = state.card.hint
    val errorTitle = stringResource(R.string.billing_error_title)
    // Keyed on hint, so the effect restarts only when the hint value changes; going null and then
    // back to the same text counts as a change and shows it again.
    LaunchedEffect(hint) {
        if (hint != null) {
            snackbarHostState.showSnackbar(
                visuals = CustomSnackbarVisuals(
                    title = errorTitle,
                    message = hint,
                    duration = SnackbarDuration.Short,
                ),
            )
            // Reached only after showSnackbar returns, once the snackbar is dismissed or times
            // out; if hint changes first, the effect is cancelled and this call is skipped.
            onListErrorShown()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors2.localSurface.current.screenBackground),
    ) {
        when {
            // Branch order matters: submitting, an error or a missing mode all win over the form
            // and list, e.g. isSubmitting true with mode Form still shows BillingErrorContent.
            state.isSubmitting || screenError != null || state.mode == null -> {
                BillingErrorContent(
                    isLoading = state.isSubmitting,
                    screenError = screenError,
                    config = config,
                    onCloseClick = onBack,
                    onRetryClick = onRetry,
                )
            }

            state.mode == CardPaymentState.ScreenMode.Form -> {
                CardFormContent(
                    state = state.form,
                    config = config,
                    onFormIntent = onFormIntent,
                )
            }

            else -> {
                // Reached for any non-null mode other than Form.
                PaymentCardsContent(
                    state = state.card,
                    config = config,
                    onIntent = onListIntent,
                )
            }
        }

        AppSnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
        )

        if (state.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = ThemeColors2.localSurface.current.headerAccent,
            )
        }
    }
}
