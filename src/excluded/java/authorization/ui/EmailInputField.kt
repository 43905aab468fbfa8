/*
 * Builds the email field of the authorization form on top of FloatingLabelTextField. The
 * interaction source, the field event handler and the focus modifier all come from the shared form
 * field helpers. The field receives both that handler and onValueChange directly. The keyboard
 * asks for the email layout, turns autocorrect off and shows a Next action. Capitalization of the
 * first letter is disabled.
 */
package authorization.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp
import ru.dalmenix.search.R

@Composable
internal fun AuthEmailInputField(
    value: String,
    bringIntoViewRequester: BringIntoViewRequester,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // 1 is the key this field uses with the form field helpers.
    val interactionSource = rememberFormFieldInteractionSource(1)
    // Built from the same value and callback that the field itself receives below.
    val onFieldEvent = rememberFormFieldEventHandler(1, value, onValueChange)
    // The caller's modifier comes first, then full width is forced, then form focus is applied.
    // The label, counter and error texts use 20, 18 and 14 sp. All three share normal weight and
    // 0.15 sp spacing.
    FloatingLabelTextField(
        value = value,
        modifier = modifier.then(Modifier.fillMaxWidth()).formFieldFocus(1),
        label = stringResource(R.string.activity_authorization_2_email_label),
        placeholder = stringResource(R.string.activity_authorization_2_email_placeholder),
        interactionSource = interactionSource,
        keyboardOptions = KeyboardOptions(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next
        ),
        capitalizeFirstLetter = false,
        visibleCounterFrom = 48,
        autofill = listOf(
            AutofillType.PhoneNumber,
            AutofillType.Username,
            AutofillType.PersonFullName,
            AutofillType.PersonFirstName
        ),
        bringIntoViewRequester = bringIntoViewRequester,
        labelStyle = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.15.sp
        ),
        counterStyle = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.15.sp
        ),
        errorStyle = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.15.sp
        ),
        onFieldEvent = onFieldEvent,
        decoration = authTextFieldDecoration(),
        colors = authTextFieldColors(),
        onValueChange = onValueChange
    )
}
