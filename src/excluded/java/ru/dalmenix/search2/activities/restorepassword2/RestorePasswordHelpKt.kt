/*
 * Compose UI for the restore-password screen, built from bottom-sheet help dialogs.
 * RestorePasswordScreen wraps RestorePasswordContent in ChatTheme. RestorePasswordContent supplies
 * a full-screen surface that hides the keyboard on tap. Inside it, HelpContent reads
 * RestorePasswordUiState and decides which dialogs to compose; every callback it hands out sends
 * RestorePasswordEvent.Dismiss through onEvent. Text dialogs funnel through HelpDialogWithStrings
 * into HelpDialog, while MethodHelpDialog and MethodIntroDialog map each QuasaRex value to string
 * resources. StopContent and primaryButtonColors supply a stop-icon layout and a button color set.
 */
package ru.dalmenix.search2.activities.restorepassword2

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import button.ButtonStyle
import button.TaborButton
import dialog.BottomDialog
import methodchoice.MethodChoiceDialog
import restorepassword.RestorePasswordMethod
import app.restorepassword.lambdas.RestorePasswordUiState
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.QuasaRex
import theme.AppButtonColors
import theme.ChatTheme
import theme.LocalChatColors
import theme.LocalChatTypography

/**
 * Fixed list of three countries, in the order Russia, Belarus, Kazakhstan.
 */
val SupportedCountries = listOf(Country.Russia, Country.Belarus, Country.Kazakhstan)

/**
 * Each condition below is checked on its own, so several flags set at once compose several
 * BottomDialogs in the same pass. No state is kept here; a dialog disappears only when the
 * caller's uiState changes after the Dismiss event.
 */
@Composable
fun HelpContent(
    uiState: RestorePasswordUiState,
    onEvent: (RestorePasswordEvent) -> Unit,
) {
    if (uiState.hasEmailHelp) {
        // MethodHelp is given uiState.emailMethod. If that is not RestorePasswordMethod.Email, it
        // falls back to the button-only HelpSheet.
        MethodHelp(uiState.emailMethod) { onEvent(RestorePasswordEvent.Dismiss) }
    }
    // A null sentMethod or currentMethod composes nothing. A non-null one picks the texts by its
    // QuasaRex value.
    uiState.sentMethod?.let { method ->
        MethodHelpDialog(method = method) { onEvent(RestorePasswordEvent.Dismiss) }
    }
    uiState.currentMethod?.let { method ->
        MethodIntroDialog(method = method) { onEvent(RestorePasswordEvent.Dismiss) }
    }
    if (uiState.showCodeHelp) {
        // Both the sheet's own dismiss and the button's back send the same Dismiss event, so the
        // two close paths behave alike.
        ChangeHelp(
            dismiss = { onEvent(RestorePasswordEvent.Dismiss) },
            back = { onEvent(RestorePasswordEvent.Dismiss) },
        )
    }
    if (uiState.showContactHelp) {
        ContactHelpSheet(dismiss = { onEvent(RestorePasswordEvent.Dismiss) })
    }
    // Composed on every pass, not behind a flag; what it shows depends on uiState.methodChoice.
    // None of the four lambdas reads an argument, so whatever method or country is chosen, only
    // Dismiss is sent.
    MethodChoiceDialog(
        state = uiState.methodChoice,
        selectMethod = { onEvent(RestorePasswordEvent.Dismiss) },
        selectCountry = { onEvent(RestorePasswordEvent.Dismiss) },
        sendByVoiceMessage = { onEvent(RestorePasswordEvent.Dismiss) },
        cancel = { onEvent(RestorePasswordEvent.Dismiss) },
    )
}

/**
 * Left-aligned body line indented 12dp with a 6dp top gap, using 18sp line height over a 14sp
 * font.
 */
@Composable
fun BodyText(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 6.dp),
        color = LocalChatColors.current.text,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 18.sp,
    )
}

@Composable
fun ChangeHelp(dismiss: () -> Unit, back: () -> Unit) {
    // The button runs back while the sheet runs dismiss, so callers can tell a button press from
    // closing the sheet.
    BottomDialog(dismiss, true) {
        StopContent(
            title = stringResource(R.string.restore_password_title),
            buttonText = stringResource(R.string.base_i_saw),
            onClick = back,
        )
    }
}

/**
 * Only Email gets text. It shows a title, message and phone hint, left-aligned instead of
 * HelpDialogWithStrings' default Center. Every other method gets HelpSheet, which holds only a
 * button.
 */
@Composable
fun MethodHelp(method: RestorePasswordMethod, dismiss: () -> Unit) {
    if (method == RestorePasswordMethod.Email) {
        HelpDialogWithStrings(
            title = stringResource(R.string.restore_password_email_help_title),
            message = stringResource(R.string.restore_password_email_help_message),
            action = stringResource(R.string.restore_password_email_help_phone_message),
            actionLabel = stringResource(R.string.base_i_saw),
            dismiss = dismiss,
            textAlign = TextAlign.Left,
        )
    } else {
        HelpSheet(dismiss = dismiss)
    }
}

/**
 * Wraps plain strings as AnnotatedString without styling. A null action stays null, so HelpDialog
 * leaves out the action block and its spacer.
 */
@Composable
fun HelpDialogWithStrings(
    title: String,
    message: String,
    action: String? = null,
    actionLabel: String,
    dismiss: () -> Unit,
    textAlign: TextAlign = TextAlign.Center,
) {
    HelpDialog(
        title = title,
        message = AnnotatedString(message),
        action = action?.let { AnnotatedString(it) },
        actionLabel = actionLabel,
        dismiss = dismiss,
        textAlign = textAlign,
    )
}

/**
 * Vertical layout inside 24dp padding: title, 12dp gap, message, optional 12dp gap plus action,
 * 24dp gap, button. The button calls the same dismiss as the sheet, so pressing it closes the
 * dialog. textAlign applies to all three texts at once.
 */
@Composable
fun HelpDialog(
    title: String,
    message: AnnotatedString,
    action: AnnotatedString? = null,
    actionLabel: String,
    dismiss: () -> Unit,
    textAlign: TextAlign = TextAlign.Center,
) {
    BottomDialog(dismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = textAlign,
                style = LocalChatTypography.current.title,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                textAlign = textAlign,
                style = LocalChatTypography.current.body,
            )
            // The spacer sits inside the branch so that no extra 12dp gap appears when there is no
            // action.
            if (action != null) {
                Spacer(Modifier.height(12.dp))
                Text(
                    text = action,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = textAlign,
                    style = LocalChatTypography.current.body,
                )
            }
            Spacer(Modifier.height(24.dp))
            TaborButton(
                text = actionLabel,
                size = ButtonSize.M,
                style = ButtonStyle.BRAND,
                onClick = dismiss,
            )
        }
    }
}

@Composable
fun ContactHelpSheet(dismiss: () -> Unit) {
    // Lists the three required fields, then a confirm button that runs dismiss.
    BottomDialog(dismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
        ) {
            RequiredFieldsList()
            Spacer(Modifier.height(24.dp))
            TaborButton(
                text = stringResource(R.string.base_i_saw),
                size = ButtonSize.M,
                style = ButtonStyle.BRAND,
                onClick = dismiss,
            )
        }
    }
}

/**
 * Title and message come from two separate whens with else branches. Telegram gives the telegram
 * title and message, for example, while Sms, Miss or any constant not listed get
 * restore_password_title and restore_password_help_message. Because of the else branches, a new
 * QuasaRex constant compiles and silently gets the generic texts.
 */
@Composable
fun MethodHelpDialog(method: QuasaRex, dismiss: () -> Unit) {
    val messageRes = when (method) {
        QuasaRex.Viber -> R.string.restore_password_code_viber_help_message
        QuasaRex.Telegram -> R.string.restore_password_code_telegram_help_message
        QuasaRex.WhatsApp -> R.string.restore_password_code_whatsapp_help_message
        QuasaRex.ReceiveCall -> R.string.restore_password_receive_call_help_message
        QuasaRex.Voice -> R.string.restore_password_code_voice_help_message
        else -> R.string.restore_password_help_message
    }
    val titleRes = when (method) {
        QuasaRex.Viber -> R.string.restore_password_code_viber_help_title
        QuasaRex.Telegram -> R.string.restore_password_code_telegram_help_title
        QuasaRex.WhatsApp -> R.string.restore_password_code_whatsapp_help_title
        QuasaRex.ReceiveCall -> R.string.restore_password_receive_call_help_title
        QuasaRex.Voice -> R.string.restore_password_code_voice_help_title
        else -> R.string.restore_password_title
    }
    HelpDialogWithStrings(
        title = stringResource(titleRes),
        message = stringResource(messageRes),
        action = null,
        actionLabel = stringResource(R.string.base_i_saw),
        dismiss = dismiss,
    )
}

/**
 * The title is always restore_password_title, and only the message varies. Voice has a help text
 * in MethodHelpDialog but no intro here.
 */
@Composable
fun MethodIntroDialog(method: QuasaRex, dismiss: () -> Unit) {
    val messageRes = when (method) {
        QuasaRex.Viber -> R.string.restore_password_method_intro_viber_message
        QuasaRex.Telegram -> R.string.restore_password_method_intro_telegram_message
        QuasaRex.WhatsApp -> R.string.restore_password_method_intro_whatsapp_message
        QuasaRex.ReceiveCall -> R.string.restore_password_method_intro_receive_call_message
        // Sms, Voice and Miss have no intro text, so the function returns before any dialog is
        // composed. This when has no else branch, so a new QuasaRex constant will not compile
        // until it is placed in one of these branches.
        QuasaRex.Sms, QuasaRex.Voice, QuasaRex.Miss -> return
    }
    HelpDialog(
        title = stringResource(R.string.restore_password_title),
        message = stringResource(messageRes).parseBold(),
        action = null,
        actionLabel = stringResource(R.string.base_i_saw),
        dismiss = dismiss,
    )
}

/**
 * The sheet holds a single confirm button and no text.
 */
@Composable
fun HelpSheet(dismiss: () -> Unit) {
    BottomDialog(dismiss) {
        TaborButton(
            text = stringResource(R.string.base_i_saw),
            size = ButtonSize.M,
            style = ButtonStyle.BRAND,
            onClick = dismiss,
        )
    }
}

@Composable
fun RequiredFieldsList() {
    // The list order sets the numbering: country is 1., phone is 2., birth year is 3.
    val items = listOf(
        stringResource(R.string.restore_password_help_required_country),
        stringResource(R.string.restore_password_help_required_phone),
        stringResource(R.string.restore_password_help_required_birth_year),
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        // The number is index + 1 in a fixed 24dp column, and the text takes the rest of the row
        // through weight(1f). Both use a 22sp line height, so each number lines up with the first
        // line of a wrapped item.
        items.forEachIndexed { index, item ->
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "${index + 1}.",
                    modifier = Modifier.width(24.dp),
                    style = LocalChatTypography.current.body.copy(lineHeight = 22.sp),
                )
                Text(
                    text = item,
                    modifier = Modifier.weight(1f),
                    style = LocalChatTypography.current.body.copy(lineHeight = 22.sp),
                )
            }
        }
    }
}

/**
 * Everything below runs inside ChatTheme, where the content and dialogs read LocalChatColors and
 * LocalChatTypography.
 */
@Composable
fun RestorePasswordScreen(
    uiState: RestorePasswordUiState,
    loading: Boolean,
    onEvent: (RestorePasswordEvent) -> Unit,
) {
    ChatTheme {
        RestorePasswordContent(uiState, loading, onEvent)
    }
}

@Composable
fun RestorePasswordContent(
    uiState: RestorePasswordUiState,
    loading: Boolean,
    onEvent: (RestorePasswordEvent) -> Unit,
) {
    // Read during composition and captured by the tap handler below. keyboardController may be
    // null, and then only focus is cleared.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            // A tap outside the inputs hides the keyboard and drops focus
            .pointerInput(Unit) {
                detectTapGestures(onTap = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                })
            },
        color = LocalChatColors.current.background,
    ) {
        // The surface's only child, so all dialogs are composed from inside this surface.
        HelpContent(uiState, onEvent)
    }
}

@Composable
fun StopContent(
    title: String,
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    message: String? = null,
    secondButtonText: String? = null,
    onSecondClick: (() -> Unit)? = null,
) {
    // Centered column with 24dp side padding, 28dp above and 24dp below. The stop icon is 96dp,
    // followed by the title and then an optional message.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(top = 28.dp, bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_stop),
            contentDescription = null,
            modifier = Modifier.size(96.dp),
        )
        Spacer(Modifier.height(18.dp))
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = LocalChatTypography.current.title,
        )
        if (message != null) {
            Spacer(Modifier.height(12.dp))
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = LocalChatTypography.current.body.copy(lineHeight = 22.sp),
            )
        }
        Spacer(Modifier.height(24.dp))
        // Two buttons appear only when both the text and the handler are given. If just one of
        // them is non-null, the single BRAND button is shown and the other value is ignored.
        if (secondButtonText != null && onSecondClick != null) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // Each button takes weight 1f with a 12dp gap, so the two split the row evenly.
                // fillWidth = false leaves the width to the weight.
                TaborButton(
                    modifier = Modifier.weight(1f),
                    text = buttonText,
                    size = ButtonSize.M,
                    style = ButtonStyle.BRAND,
                    fillWidth = false,
                    horizontalPadding = 8.dp,
                    onClick = onClick,
                )
                Spacer(Modifier.width(12.dp))
                val colors = LocalChatColors.current
                TaborButton(
                    modifier = Modifier.weight(1f),
                    text = secondButtonText,
                    size = ButtonSize.M,
                    style = ButtonStyle.CUSTOM,
                    colors = AppButtonColors(
                        colors.secondaryButton,
                        colors.secondaryButton,
                        colors.secondaryButton.copy(alpha = 0.45f),
                        colors.secondaryButtonText,
                        colors.secondaryButtonTextPressed,
                        colors.secondaryButtonText.copy(alpha = 0.45f),
                    ),
                    fillWidth = false,
                    horizontalPadding = 8.dp,
                    onClick = onSecondClick,
                )
            }
        } else {
            TaborButton(
                text = buttonText,
                size = ButtonSize.M,
                style = ButtonStyle.BRAND,
                onClick = onClick,
            )
        }
    }
}

@Composable
fun primaryButtonColors(): AppButtonColors {
    val colors = LocalChatColors.current
    return AppButtonColors(
        colors.primaryButton,
        colors.primaryButtonPressed,
        colors.primaryButton.copy(alpha = 0.45f),
        colors.primaryButtonText,
        colors.primaryButtonTextPressed,
        colors.primaryButtonText.copy(alpha = 0.45f),
    )
}
