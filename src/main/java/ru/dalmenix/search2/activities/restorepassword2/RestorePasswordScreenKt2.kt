/*
 * Builds the restore-password screen as a scrollable content area above a fixed pair of action
 * buttons. RestorePasswordLayout places the caller's content in a weighted, scrolling column and
 * then calls RestorePasswordButtons, passing method, enabled, loading and onEvent straight
 * through. Both buttons report clicks only through onEvent, wrapped in ClickDispatchAction or
 * StepSelectAction.
 */
package ru.dalmenix.search2.activities.restorepassword2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.ButtonStyle
import app.ui.components.PrimaryButton
import restorepassword.RestorePasswordMethod
import app.restorepassword.lambdas.StepSelectAction
import ru.dalmenix.search.R
import app.photos.ui.ClickDispatchAction

/**
 * Stacks two full-width buttons. The first is disabled when enabled is false or loading is true.
 * The second checks only loading, so it stays clickable while enabled is false but not while a
 * request runs.
 */
@Composable
private fun RestorePasswordButtons(
        method: RestorePasswordMethod,
        enabled: Boolean,
        loading: Boolean,
        onEvent: (RestorePasswordEvent) -> Unit,
) {
    Column(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val loginText = stringResource(id = R.string.restore_password_button)
        // This is the submit button; it also shows its own loading indicator, and its click goes
        // to ClickDispatchAction built with onEvent.
        PrimaryButton(modifier = Modifier.fillMaxWidth(),
                text = loginText,
                size = ButtonSize.L,
                style = ButtonStyle.BRAND,
                enabled = enabled && !loading,
                loading = loading,
                onClick = ClickDispatchAction(1, onEvent))
        Spacer(modifier = Modifier.height(12.dp))
        // Only PHONE gets the by-email label; every other method gets the by-phone label.
        val restoreWithPhone = stringResource(
                id = if (method == RestorePasswordMethod.Phone) R.string.restore_password_by_email_button else R.string.restore_password_by_phone_button)
        // This is the switch-method button; StepSelectAction gets the current method along with
        // onEvent, and its colors come from buttonColors() under CUSTOM style.
        PrimaryButton(modifier = Modifier
                .fillMaxWidth(),
                text = restoreWithPhone,
                size = ButtonSize.L,
                style = ButtonStyle.CUSTOM,
                customColors = buttonColors(),
                enabled = !loading,
                onClick = StepSelectAction(onEvent, method)
        )
    }
}

@Composable
internal fun RestorePasswordLayout(
        method: RestorePasswordMethod,
        enabled: Boolean,
        loading: Boolean,
        onEvent: (RestorePasswordEvent) -> Unit,
        content: @Composable () -> Unit
) {
    Column(modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
        // weight(1f, true) gives this column all height the buttons leave, bounding the scroll
        // area so only content scrolls; the top padding sits inside the scroll.
        Column(modifier = Modifier
                .weight(1f, true)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(top = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
        }
        // Kept outside the scrolling column, so the buttons stay pinned at the bottom.
        RestorePasswordButtons(method, enabled, loading, onEvent = onEvent)
    }
}
