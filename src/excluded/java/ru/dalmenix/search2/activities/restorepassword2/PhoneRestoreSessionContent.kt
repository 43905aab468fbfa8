/*
 * Draws the receive-call step of phone password restore from the current restore session: a
 * centered message with the formatted phone, a hint for the receive-call method, and a rounded
 * sheet holding the call panel. The formatted phone string is computed once and passed to the
 * message, the hint and the panel. All user actions leave through onEvent.
 */
package ru.dalmenix.search2.activities.restorepassword2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.restorepassword.lambdas.RestorePasswordUiState
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.utils.formattedPhoneWithPlus
import theme.LocalAppColors
import theme.LocalAppTypography

@Composable
fun ReceiveCallMessage(
    uiState: RestorePasswordUiState,
    enabled: Boolean,
    onEvent: (RestorePasswordEvent) -> Unit,
) {
    // Without a phone restore session in the state nothing is drawn, because the composable
    // returns before emitting any layout.
    val session = uiState.phoneRestoreSession ?: return
    val method = QuasaRex.ReceiveCall
    // The colour and the phone are computed once so that the hint and the panel show the same
    // values.
    val accentColor = methodColor(method)
    val phone = formattedPhoneWithPlus(session.receiveCallPhone)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The localized template takes the formatted phone as its argument, and the result goes
        // through parseBold before it reaches Text.
        val message = parseBold(
            stringResource(R.string.restore_password_receive_call_message, phone),
        )
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
                .padding(top = 18.dp),
            color = LocalAppColors.current.secondaryText,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.body.copy(lineHeight = 20.sp),
        )
        Spacer(modifier = Modifier.height(14.dp))
        SentHint(method = method, phone = phone, color = accentColor)
        // The negative 18 dp offset pulls the sheet up under the hint. Offset moves only the
        // drawing, so the space the Surface takes in the Column does not change.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = (-18).dp),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            color = LocalAppColors.current.sheetBackground,
        ) {
            ReceiveCallPanel(uiState = uiState, enabled = enabled, onEvent = onEvent, phone = phone)
        }
    }
}
