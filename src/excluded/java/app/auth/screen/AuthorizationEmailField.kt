/*
 * Renders the login identifier input as a floating-label text field with element id 1, and gives
 * the same value and onValueChange to both the field and its remembered element event handler. The
 * keyboard is a phone keypad with autocorrect off and a Next action. Autofill may offer a phone
 * number, a username or person names. The passed requester lets the field bring the caller's area
 * into view.
 */
package app.auth.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import element.elementId
import element.rememberElementEventHandler
import element.rememberElementState
import ru.dalmenix.search.R
import textfield.FloatingLabelTextField

@Composable
internal fun EmailField(
    value: String,
    bringIntoViewRequester: BringIntoViewRequester,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Id 1 is repeated in the state, the handler and elementId below, and the password field uses
    // 2, so all three must change together.
    val elementState = rememberElementState(1)
    val elementEventHandler = rememberElementEventHandler(1, value, onValueChange)
    FloatingLabelTextField(
        value = value,
        modifier = modifier.fillMaxWidth().elementId(1),
        label = stringResource(R.string.authorization_legacy_email_label),
        placeholder = stringResource(R.string.activity_authorization_2_email_placeholder),
        elementState = elementState,
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next,
        ),
        autofillTypes = listOf(
            AutofillType.PhoneNumber,
            AutofillType.Username,
            AutofillType.PersonFullName,
            AutofillType.PersonFirstName,
        ),
        bringIntoViewRequester = bringIntoViewRequester,
        textStyle = authorizationFieldTextStyle(),
        labelStyle = authorizationFieldLabelStyle(),
        onElementEvent = elementEventHandler,
        onValueChange = onValueChange,
    )
}
