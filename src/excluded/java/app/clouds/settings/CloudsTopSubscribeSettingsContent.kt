/*
 * Draws the auto-prolong subscription settings screen from a state object and forwards user
 * actions to the caller as intents through onIntent. Apart from the snackbar host, it keeps no
 * screen state of its own. A column holds the toolbar and the body, the loading overlay and the
 * snackbar host, and a description dialog and a confirmation dialog appear when the state asks for
 * them. Snackbars report a finished purchase and the result of an auto-prolong change, and the
 * second is acknowledged with AutoProlongMessageShown so the state can clear it.
 */
package app.clouds.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.fragment.ToolBarAction
import app.clouds.settings.content.CloudsTopSubscribeSettingsBody
import app.clouds.settings.dialogs.CloudsTopDescriptionDialog
import app.clouds.settings.model.CloudsTopSubscribeSettingsIntent
import app.clouds.settings.model.CloudsTopSubscribeSettingsState
import app.loading.LoadingBox
import app.ui.calling.LocalAppColors
import app.ui.calling.isProfileUpMode
import app.ui.layout.VerticalSpacer
import app.ui.toolbar.AppToolBar
import app.ui2.AlertViewDialog
import app.ui5.AppSnackbarHost
import org.joda.time.DateTime
import org.joda.time.Period
import ru.dalmenix.search.R

private val samplePeriod: Period = Period.weeks(1)
private val sampleStartDate = DateTime(2026, 4, 6, 0, 0)
private val sampleEndDate = DateTime(2026, 4, 6, 0, 0)
private val sampleRemainingPeriod: Period = Period.ZERO

@Composable
fun CloudsTopSubscribeSettingsContent(
    state: CloudsTopSubscribeSettingsState,
    onIntent: (CloudsTopSubscribeSettingsIntent) -> Unit,
    isPurchased: Boolean,
    modifier: Modifier = Modifier
) {
    // Remembered so that the same host survives recomposition, and both LaunchedEffects and
    // AppSnackbarHost share it.
    val snackbarHostState = remember { SnackbarHostState() }

    // The strings are read here in composable scope because stringResource cannot be called inside
    // the LaunchedEffect coroutines below.
    val connectedTitle = stringResource(R.string.clouds_top_connected_service_title)
    val boughtMessage = stringResource(R.string.profile_up_service_bought)
    val autoProlongEnabledMessage = stringResource(R.string.vip_settings_autoupdate_enabled)
    val autoProlongDisabledMessage = stringResource(R.string.vip_settings_autoupdate_disabled)
    val profileUpMode = isProfileUpMode()

    // Keyed on isPurchased, so it runs on first composition and again on each change, showing the
    // snackbar only for true: false to true shows it, true to false does nothing.
    LaunchedEffect(isPurchased) {
        if (isPurchased) {
            snackbarHostState.showSnackbar("$connectedTitle\n$boughtMessage")
        }
    }

    // Reports the result of an auto-prolong change once and marks it as handled
    LaunchedEffect(state.autoProlongChanged) {
        // A null value means there is nothing to report, so the effect ends without a snackbar or
        // an intent.
        val enabled = state.autoProlongChanged ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(
            if (enabled) autoProlongEnabledMessage else autoProlongDisabledMessage
        )
        // Sent only after showSnackbar returns, that is, once the snackbar is dismissed or times
        // out. If the key changes first, the effect is cancelled and this intent is never sent.
        onIntent(CloudsTopSubscribeSettingsIntent.AutoProlongMessageShown)
    }

    val colors = LocalAppColors.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        // The title depends on isProfileUpMode, and the single toolbar action opens the
        // description dialog through ShowDescription.
        AppToolBar(
            title = stringResource(
                if (profileUpMode) R.string.service_profile_up_text else R.string.clouds_top_subscribe_title
            ),
            backgroundColor = LocalAppColors.current.top,
            onNavigationClick = { onIntent(CloudsTopSubscribeSettingsIntent.Back) },
            actions = listOf(
                ToolBarAction(
                    iconResId = R.drawable.icn_sm_navigation_desc,
                    onClick = { onIntent(CloudsTopSubscribeSettingsIntent.ShowDescription) },
                )
            ),
        )
        VerticalSpacer(4)
        // weight(1f) gives this box all the height left after the toolbar and the spacer, so
        // bottom-aligned snackbars sit at the bottom of the column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            CloudsTopSubscribeSettingsBody(
                state = state,
                onAutoProlongClick = { onIntent(CloudsTopSubscribeSettingsIntent.ToggleAutoProlong) },
                onSubscribeClick = { onIntent(CloudsTopSubscribeSettingsIntent.Subscribe) },
            )
            // Drawn after the body, so the overlay covers it inside the box.
            if (state.isLoading) {
                // Dimmed overlay that swallows clicks while loading
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalAppColors.current.scrim.copy(alpha = 0.72f))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {},
                        )
                ) {
                    LoadingBox()
                }
            }
            // Placed last in the box so that snackbars are drawn above both the body and the
            // loading overlay.
            AppSnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
        }
    }

    // Dialogs are shown only from state, so closing one means sending an intent that updates that
    // state.
    if (state.isDescriptionVisible) {
        CloudsTopDescriptionDialog(
            onDismiss = { onIntent(CloudsTopSubscribeSettingsIntent.HideDescription) },
        )
    }

    // A non-null value opens the confirmation dialog. True picks the resume message and the enable
    // button, and false picks the cancel message and the disable button.
    state.changeAutoProlongDialog?.let { isActivatingFromPause ->
        val dialogMessage = if (isActivatingFromPause) {
            stringResource(R.string.clouds_top_subscription_settings_resume_dialog_message)
        } else {
            stringResource(R.string.clouds_top_subscription_settings_cancel_dialog_message)
        }
        val positiveButton = if (isActivatingFromPause) {
            stringResource(R.string.clouds_top_subscription_settings_resume_dialog_enable)
        } else {
            stringResource(R.string.clouds_top_subscription_settings_resume_dialog_disable)
        }

        // Both buttons only send intents, so the dialog stays until the state sets
        // changeAutoProlongDialog back to null.
        AlertViewDialog(
            title = stringResource(R.string.service_settings_cancel_service_dialog_title),
            text = dialogMessage,
            positiveButtonText = positiveButton,
            negativeButtonText = stringResource(R.string.no_button),
            onPositiveButtonClick = { onIntent(CloudsTopSubscribeSettingsIntent.ConfirmChangeAutoProlong) },
            onNegativeButtonClick = { onIntent(CloudsTopSubscribeSettingsIntent.DismissChangeAutoProlong) },
        )
    }
}
