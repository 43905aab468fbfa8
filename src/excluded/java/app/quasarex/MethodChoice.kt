/*
 * Shows a bottom sheet that asks the user to pick one of several QuasaRex methods for a phone
 * number. MethodChoiceDialog shows nothing while its data is null, and otherwise keys
 * MethodChoiceSheet on that data. The sheet hides the keyboard when it first appears and wraps
 * MethodChoiceContent in AppModalBottomSheet. The content shows a title, a subtitle with the
 * formatted phone in bold, and a button for each messenger method. Picking a method sets a flag
 * that blocks any later values the sheet passes to onValue.
 */
package app.quasarex

import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.regmodel.MethodChoiceData
import app.sheet.AppModalBottomSheet
import app.ui.calling.TelegramColor
import app.ui.calling.TelegramPressedColor
import app.ui.calling.ViberColor
import app.ui.calling.ViberPressedColor
import app.ui.calling.WhatsAppColor
import app.ui.calling.WhatsAppPressedColor
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.utils.formattedPhoneWithAreaCode

/**
 * Holds the look of one messenger button: its normal and pressed content colors, its drawable
 * resource id and its label.
 */
private data class MethodInfo(val color: Color, val pressedColor: Color, val icon: Int, val title: String)

@Composable
private fun MethodButton(method: QuasaRex, onClick: () -> Unit) {
    /**
     * This when is used as an expression, so it must cover every QuasaRex case, and a new case
     * will not compile until it is mapped here.
     */
    val info = when (method) {
        QuasaRex.Telegram -> MethodInfo(
            TelegramColor,
            TelegramPressedColor,
            R.drawable.ic_messenger_telegram,
            "Telegram"
        )
        QuasaRex.WhatsApp -> MethodInfo(
            WhatsAppColor,
            WhatsAppPressedColor,
            R.drawable.ic_messenger_whatsapp,
            "WhatsApp"
        )
        QuasaRex.Viber -> MethodInfo(
            ViberColor,
            ViberPressedColor,
            R.drawable.ic_messenger_viber,
            "Viber"
        )
        // These methods have no messenger button
        QuasaRex.Sms, QuasaRex.Voice, QuasaRex.Miss, QuasaRex.ReceiveCall -> return
    }

    /**
     * The background stays white in every state and only the content color changes: pressedColor
     * while active, and the normal color when disabled.
     */
    app.compose2.PrimaryButton(
        text = info.title,
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = app.ui.calling.ButtonColors(
            background = Color.White,
            backgroundActive = Color.White,
            backgroundDisabled = Color.White,
            content = info.color,
            contentActive = info.pressedColor,
            contentDisabled = info.color
        ),
        size = app.compose2.ButtonSize.L,
        style = app.compose2.ButtonStyle.CUSTOM,
        icon = painterResource(info.icon)
    )
}

@Composable
internal fun MethodChoiceSheet(phone: String, methods: List<QuasaRex>, onSelect: (QuasaRex) -> Unit, onDismiss: () -> Unit, onClear: () -> Unit, onValue: (String) -> Unit) {
    // This flag is remembered per sheet instance, so the key in MethodChoiceDialog resets it to
    // false whenever new data arrives.
    var methodSelected by remember { mutableStateOf(false) }
    val view = LocalView.current
    val focusManager = LocalFocusManager.current
    // Hide the keyboard once the sheet is shown
    LaunchedEffect(Unit) {
        focusManager.clearFocus()
        // If getSystemService returns null, the safe call skips this and the keyboard is left as
        // it is; flags 0 requests a plain hide.
        view.context.getSystemService(InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
    // Once a method is chosen, every later value from the sheet is dropped, so onValue only
    // receives values sent before a selection.
    AppModalBottomSheet(onDismiss, onClear, { value: String ->
        if (!methodSelected) onValue(value)
    }) {
        MethodChoiceContent(phone, methods) { method ->
            methodSelected = true
            onSelect(method)
        }
    }
}

@Composable
private fun MethodChoiceContent(phone: String, methods: List<QuasaRex>, onSelect: (QuasaRex) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.code_method_choice_title),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp),
            color = app.ui.calling.AppTheme.colors.text,
            textAlign = TextAlign.Center,
            style = app.ui.calling.AppTheme.typography.title
        )
        Spacer(modifier = Modifier.height(4.dp))
        val subtitleTemplate = stringResource(R.string.code_method_choice_subtitle_fmt)
        val formattedPhone = formattedPhoneWithAreaCode(phone)
        // The formatted phone replaces the placeholder and is highlighted
        val placeholder = "%1\$s"
        // For example, the template "Code for %1$s" becomes "Code for " followed by the bold
        // phone. Only the first placeholder is replaced. If there is no placeholder, the template
        // is shown unchanged and the phone is left out.
        val anIndex = subtitleTemplate.indexOf(placeholder)
        val subtitle = buildAnnotatedString {
            if (anIndex < 0) {
                append(subtitleTemplate)
            } else {
                append(subtitleTemplate.substring(0, anIndex))
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(formattedPhone)
                }
                append(subtitleTemplate.substring(anIndex + placeholder.length))
            }
        }
        Text(
            text = subtitle,
            modifier = Modifier.fillMaxWidth(),
            color = app.ui.calling.AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = app.ui.calling.AppTheme.typography.body
        )
        Spacer(modifier = Modifier.height(16.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Buttons follow the order of methods. Sms, Voice, Miss and ReceiveCall return before
            // anything is drawn, so spacedBy adds no gap for them.
            methods.forEach { method ->
                MethodButton(method) {
                    onSelect(method)
                }
            }
        }
    }
}

@Composable
fun MethodChoiceDialog(data: MethodChoiceData?, onSelect: (QuasaRex) -> Unit, onDismiss: () -> Unit, onClear: () -> Unit, onValue: (String) -> Unit) {
    // When data is null, the sheet leaves composition completely, which closes it.
    if (data == null) return
    // A data value that is not equal to the previous one starts a fresh composition, which resets
    // methodSelected and runs the keyboard-hiding effect again.
    key(data) {
        MethodChoiceSheet(data.phone, data.methods, onSelect, onDismiss, onClear, onValue)
    }
}
