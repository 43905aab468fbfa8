/*
 * Builds the Compose screen where the user enters a four-digit restore-password code. Content
 * takes the session from the UI state and draws nothing when there is none. Otherwise it stacks a
 * hint about where the code was sent, a card glowing in the delivery method's color, and a sheet
 * holding the code field, error line, resend button and change-method link. User input leaves the
 * screen only through onEvent as RestorePasswordAction values: CodeChanged, Submit, Resend and
 * ChangeMethod. The enabled flag reaches the field, its cells and the resend button, and the
 * resend button also stays locked while resendSeconds is above zero.
 */
package ru.dalmenix.search2.activities.restorepassword2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import buttons.AppButton
import ru.dalmenix.search2.core_ui.components.ButtonSize
import buttons.ButtonType
import kotlinx.coroutines.launch
import app.restorepassword.lambdas.RestorePasswordUiState
import restorecode.TelegramColor
import restorecode.ViberColor
import restorecode.WhatsAppColor
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.utils.formattedPhoneWithPlus
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordState.Empty
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordState.Incomplete
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordState.Invalid
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordState.MaxTries
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordState.Server
import theme.LocalAppColors
import theme.LocalAppTypography

// Invisible text field; the entered digits are drawn by the cells of the decoration box.
@Composable
fun CodeField(
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean,
    enabled: Boolean,
    onDone: () -> Unit
) {
    // The focus requester ties the hidden text field to the cells, so tapping any cell can focus
    // the field again.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    // This lambda is remembered against the scope and keyboard controller, so all four cells share
    // one onClick instance across recompositions. It focuses the field and opens the keyboard from
    // a launched coroutine.
    val requestKeyboard: () -> Unit = remember(coroutineScope, keyboardController) {
        {
            coroutineScope.launch {
                focusRequester.requestFocus()
                keyboardController?.show()
            }
        }
    }
    // This effect is keyed on enabled, so it runs again on every change. Only a switch to true
    // focuses the field and opens the keyboard; a switch to false leaves focus and the keyboard as
    // they are.
    LaunchedEffect(enabled) {
        if (enabled) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }
    // The local TextFieldValue keeps the cursor and selection between edits. The caller passes
    // only a plain String.
    val textFieldValueState = remember {
        mutableStateOf(TextFieldValue(value, TextRange(value.length)))
    }
    // When the parent sends text that differs from the local copy, the local value is replaced and
    // the cursor goes to the end. For example, value "12" gives TextRange(2).
    if (textFieldValueState.value.text != value) {
        textFieldValueState.value = TextFieldValue(value, TextRange(value.length))
    }
    BasicTextField(
        value = textFieldValueState.value,
        onValueChange = { newValue ->
            textFieldValueState.value = newValue
            if (newValue.text != value) {
                // The change is forwarded only when the text differs, so cursor or selection moves
                // raise no CodeChanged. The length and characters are not limited here, and the
                // cells show whatever value comes back.
                onValueChange(newValue.text)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .semantics { },
        enabled = enabled,
        readOnly = false,
        textStyle = TextStyle(color = Color.Transparent),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = true,
        cursorBrush = SolidColor(Color.Transparent),
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.Center) {
                // The inner field must stay in the layout so it keeps focus and receives typing.
                // Its transparent text and cursor leave the visible digits to the cells.
                innerTextField()
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Cell i shows character i of value, or a blank when the value is shorter.
                    // With "123" the cells read "1", "2", "3", "" and any character past the
                    // fourth is not shown.
                    repeat(4) { index ->
                        ActionButton(
                            text = value.getOrNull(index)?.toString() ?: "",
                            isError = isError,
                            isEnabled = enabled,
                            onClick = requestKeyboard
                        )
                    }
                }
            }
        }
    )
}

@Composable
fun Title(title: String, color: Color) {
    // The same color is used for the title text and the card's glow.
    MethodCard(color) {
        Text(
            text = title,
            color = color,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun CallHint(color: Color) {
    // A 36dp circle in the method color with a 22dp call icon, shown on the card for every method
    // except Miss.
    Box(
        modifier = Modifier
            .size(36.dp)
            .background(color, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_call_white_24),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = LocalAppColors.current.iconOnColor
        )
    }
}

@Composable
fun SentHint(method: QuasaRex, phone: String) {
    val hint = when (method) {
        // The when is exhaustive over QuasaRex, so a new method needs a message here.
        QuasaRex.Sms -> stringResource(R.string.restore_password_code_sms_message, phone)
        QuasaRex.Viber -> stringResource(R.string.restore_password_code_viber_message, phone)
        QuasaRex.Telegram -> stringResource(R.string.restore_password_code_telegram_message, phone)
        QuasaRex.WhatsApp -> stringResource(R.string.restore_password_code_whatsapp_message, phone)
        QuasaRex.Voice -> stringResource(R.string.restore_password_code_voice_message, phone)
        // This is the only message that takes no phone argument. For Miss the phone appears on the
        // card through CodePlaceholder.
        QuasaRex.Miss -> stringResource(R.string.restore_password_code_miss_message)
        QuasaRex.ReceiveCall -> stringResource(R.string.restore_password_receive_call_message, phone)
    }

    // parseBold turns the <b> markers in the string resources into bold spans.
    Text(
        text = hint.parseBold(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 28.dp)
            .padding(top = 18.dp),
        color = LocalAppColors.current.textPrimary,
        textAlign = TextAlign.Center,
        style = LocalAppTypography.current.body.copy(lineHeight = 20.sp)
    )
}

@Composable
fun CodePlaceholder(text: String, color: Color) {
    Text(
        text = text,
        color = LocalAppColors.current.textPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
    )
    Spacer(Modifier.height(8.dp))
    // This fixed placeholder in the method color shows four marks, matching the four code cells.
    Text(
        text = "X X X X",
        color = color,
        fontSize = 26.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 4.sp
    )
}

@Composable
fun ErrorMessage(state: RestorePasswordState?, isMiss: Boolean) {
    // With no error, a 20dp gap is kept where the message would sit, so the button below moves
    // less when an error appears.
    if (state == null) {
        Spacer(Modifier.height(20.dp))
        return
    }
    val message = when (state) {
        // Only Empty changes wording for the Miss method. Every other state uses the same text for
        // all methods.
        Empty -> if (isMiss) {
            stringResource(R.string.restore_password_empty_miss_code_error)
        } else {
            stringResource(R.string.restore_password_code_empty_error)
        }
        Incomplete -> stringResource(R.string.restore_password_code_incomplete_error)
        Invalid -> stringResource(R.string.restore_password_code_validation_error)
        MaxTries -> stringResource(R.string.restore_password_code_max_tries_error)
        is Server -> state.text.takeUnless { it.isBlank() } ?: stringResource(R.string.restore_password_code_validation_error)
    }

    // The max-tries message is start-aligned with an 18dp indent. All other errors are centered
    // with no indent.
    val isMaxTries = state == MaxTries
    Text(
        text = message,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = if (isMaxTries) 18.dp else 0.dp, top = 6.dp),
        color = LocalAppColors.current.errorText,
        fontSize = 12.sp,
        textAlign = if (isMaxTries) TextAlign.Start else TextAlign.Center,
        lineHeight = 16.sp
    )
}

@Composable
fun Content(
    uiState: RestorePasswordUiState,
    enabled: Boolean,
    onEvent: (RestorePasswordAction) -> Unit
) {
    // Without a session the function returns before any layout, so the screen body stays empty.
    val phoneCall = uiState.session ?: return
    val quasaRex = phoneCall.quasaRex
    // The color is resolved once and passed to the card, so the glow, circle and placeholder
    // match.
    val hintColor = quasaRex.methodColor()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SentHint(quasaRex, formattedPhoneWithPlus(phoneCall.input.phone))
        Spacer(Modifier.height(14.dp))
        MethodHint(quasaRex, formattedPhoneWithPlus(phoneCall.input.phone), hintColor)
        // Above zero the label shows the countdown, so 75 seconds appears as "1:15". At zero or
        // below the plain resend label is shown.
        val timeString = if (uiState.resendSeconds > 0) {
            stringResource(
                R.string.restore_password_code_resend_timer,
                formatTimer(uiState.resendSeconds)
            )
        } else {
            stringResource(R.string.restore_password_code_resend_button)
        }
        // isMiss is true only for QuasaRex.Miss. It selects the Miss wording for the Empty error.
        ResendButton(uiState, timeString, quasaRex == QuasaRex.Miss, enabled, onEvent)
    }
}

// Card with a glow in the method's color that hosts method-specific content.
@Composable
fun MethodCard(color: Color, content: @Composable ColumnScope.() -> Unit) {
    // The outer box and the card are both 144dp tall. The 90dp glow strip therefore sits behind
    // the lower part of the card, fading from transparent to 18% of the color at the bottom.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(144.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(90.dp)
                .align(Alignment.BottomCenter)
                .background(Brush.verticalGradient(listOf(Color.Transparent, color.copy(alpha = 0.18f))))
        )
        val colors = LocalAppColors.current
        val cardShape = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp)
        // The card is 216dp wide with only its top corners rounded. Its 6dp border and background
        // share that shape, so the bottom edge is square.
        Box(
            modifier = Modifier
                .width(216.dp)
                .height(144.dp)
                .border(6.dp, colors.cardBorder, cardShape)
                .background(colors.background, cardShape)
                .padding(top = 18.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // A small handle bar sits 18dp below the card's top edge.
            Box(
                modifier = Modifier
                    .width(30.dp)
                    .height(4.dp)
                    .background(colors.cardHandle, RoundedCornerShape(8.dp))
                    .align(Alignment.TopCenter)
            )
            // Content starts 34dp below the padded top so it clears the handle, and it is centered
            // in a Column.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 34.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
            }
        }
    }
}

@Composable
fun MethodHint(method: QuasaRex, phone: String, color: Color) {
    MethodCard(color) {
        // Miss shows the phone with the "X X X X" placeholder. Every other method shows the call
        // icon.
        if (method == QuasaRex.Miss) {
            CodePlaceholder(phone, color)
        } else {
            CallHint(color)
        }
    }
}

@Composable
fun ResendButton(
    uiState: RestorePasswordUiState,
    resendButtonText: String,
    isMiss: Boolean = false,
    enabled: Boolean,
    onEvent: (RestorePasswordAction) -> Unit
) {
    // The -18dp offset pulls the rounded sheet up over the bottom of the method card.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .offset(y = (-18).dp),
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        color = LocalAppColors.current.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Any non-null codeError gives all four cells the error border color.
            CodeField(
                value = uiState.code,
                onValueChange = { onEvent(RestorePasswordAction.CodeChanged(it)) },
                isError = uiState.codeError != null,
                enabled = enabled,
                onDone = { onEvent(RestorePasswordAction.Submit()) }
            )
            ErrorMessage(uiState.codeError, isMiss)
            Spacer(Modifier.height(20.dp))
            // Resend is clickable only while the screen is enabled and the countdown has reached
            // zero or gone below it.
            TextButton(resendButtonText, enabled && uiState.resendSeconds <= 0) {
                onEvent(RestorePasswordAction.Resend())
            }
            Spacer(Modifier.height(16.dp))
            // This link always sends ChangeMethod, whatever the countdown or error state.
            ChangeHelp {
                onEvent(RestorePasswordAction.ChangeMethod())
            }
        }
    }
}

@Composable
fun ChangeHelp(onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.fragment_registration_2_code_change_help),
        modifier = Modifier.clickable { onClick() },
        color = LocalAppColors.current.link,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp
    )
}

@Composable
fun TextButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    AppButton(
        modifier = Modifier.fillMaxWidth(),
        text = text,
        size = ButtonSize.L,
        type = ButtonType.CUSTOM,
        colors = restoreButtonColors(),
        enabled = enabled,
        onClick = { onClick() }
    )
}

/**
 * A single code cell. isError picks cellBorderActive instead of cellBorder, and a tap, when
 * enabled, runs the shared keyboard request.
 */
@Composable
fun ActionButton(
    text: String,
    isError: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    val colors = LocalAppColors.current
    val color = if (isError) {
        colors.cellBorderActive
    } else {
        colors.cellBorder
    }
    Box(
        modifier = Modifier
            .size(52.dp, 50.dp)
            .border(BorderStroke(1.dp, color), RoundedCornerShape(10.dp))
            .background(colors.background, RoundedCornerShape(10.dp))
            .clickable(enabled = isEnabled) { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = colors.textPrimary,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
    }
}

/**
 * Splits seconds into minutes and zero-padded seconds. For example, 125 gives "2:05" and 59 gives
 * "0:59". Content calls it only for positive values.
 */
fun formatTimer(seconds: Int): String {
    val minutes = seconds / 60
    val restSeconds = seconds % 60
    return "$minutes:${restSeconds.toString().padStart(2, '0')}"
}

// Turns <b>...</b> markers into bold spans.
fun String.parseBold(): AnnotatedString {
    // Walks the string from boldStart. Text before each <b> is appended as is, and text up to the
    // matching </b> is appended in bold. For example, "Sent to <b>X</b>!" gives plain "Sent to ",
    // bold "X", then plain "!".
    val text = this
    return buildAnnotatedString {
        var boldStart = 0
        var boldStartTag: Int
        var boldEndTag: Int
        while (boldStart < text.length) {
            boldStartTag = text.indexOf("<b>", boldStart)
            // With no further opening tag, the rest of the string is plain text and the loop ends.
            if (boldStartTag < 0) {
                append(text.substring(boldStart))
                return@buildAnnotatedString
            }
            append(text.substring(boldStart, boldStartTag))
            // 3 is the length of "<b>", so the bold run starts just after the tag.
            boldStartTag += 3
            boldEndTag = text.indexOf("</b>", boldStartTag)
            // If a <b> is never closed, the text after it is appended plain with the tag dropped.
            if (boldEndTag < 0) {
                append(text.substring(boldStartTag))
                return@buildAnnotatedString
            }
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(text.substring(boldStartTag, boldEndTag))
            }
            // 4 is the length of "</b>", so scanning resumes just after the closing tag.
            boldStart = boldEndTag + 4
        }
    }
}

@Composable
fun QuasaRex.methodColor(): Color {
    return when (this) {
        QuasaRex.Sms -> LocalAppColors.current.smsMethod
        QuasaRex.Viber -> ViberColor
        QuasaRex.Telegram -> TelegramColor
        QuasaRex.WhatsApp -> WhatsAppColor
        QuasaRex.Voice -> LocalAppColors.current.callMethod
        QuasaRex.Miss -> LocalAppColors.current.smsMethod
        QuasaRex.ReceiveCall -> LocalAppColors.current.callMethod
    }
}
