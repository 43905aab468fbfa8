/*
 * Draws one CardFormState as a scrolling column: close row, amount, optional hint, five fields,
 * the remember box and the pay button. Every interaction becomes a CardFormIntent passed to
 * onFormIntent, so the screen shows a change only after the caller produces a new state. Each
 * field row goes through CardField, which adds the error line and the "?" help button only when
 * the call supplies them.
 */
package formscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import billing.cards.CloudsCardUiConfig
import cardform.CardFormState
import form.CardFormIntent
import form.HelpType
import ru.dalmenix.search.R

/**
 * The new card form. Every change goes out as a CardFormIntent; nothing is kept here. The "?"
 * next to a field asks for its help, and the hint, when the config has one, for more info.
 */
@Composable
internal fun CardFormContent(
    state: CardFormState,
    config: CloudsCardUiConfig,
    onFormIntent: (CardFormIntent) -> Unit,
) {
    // One flag gates every field, the remember box and the pay button. The close button is not
    // gated, so the form can still be closed while editing is off.
    val enabled = state.isEditable
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Close sends its intent whether or not the form is editable.
            TextButton(onClick = { onFormIntent(CardFormIntent.Close) }) { Text("✕") }
            Text(text = state.title, modifier = Modifier.weight(1f))
        }
        // Amount and currency are joined with one space exactly as the config gives them; "100"
        // and "RUB" show as "100 RUB".
        Text(text = config.amount + " " + config.currency)
        // Rendered only when the config has a hint. Tapping the hint is the only way InfoClicked
        // is sent.
        config.hint?.let { hint ->
            Text(text = hint, modifier = Modifier.clickable { onFormIntent(CardFormIntent.InfoClicked) })
        }
        // Of all the fields, only the card number can show an error. Empty and Invalid pick
        // different messages, and null shows none.
        val numberError = when (state.cardNumberError) {
            CardFormState.NumberError.Empty -> stringResource(R.string.billing_refill_card_form_number_error)
            CardFormState.NumberError.Invalid -> stringResource(R.string.billing_refill_card_form_number_invalid_error)
            null -> null
        }
        // The error, when present, also turns the field's outline to its error look inside
        // CardField.
        CardField(
            value = state.cardNumber,
            label = stringResource(R.string.billing_refill_card_help_number_header),
            enabled = enabled,
            keyboardType = KeyboardType.Number,
            error = numberError,
            onHelp = { onFormIntent(CardFormIntent.OptionSelected(HelpType.CardNumber)) },
            onChange = { onFormIntent(CardFormIntent.CardNumberChanged(it)) },
        )
        // No error is passed here, so this field never shows one however its value looks.
        CardField(
            value = state.expirationDate,
            label = stringResource(R.string.billing_refill_card_help_exp_date_header),
            enabled = enabled,
            keyboardType = KeyboardType.Number,
            onHelp = { onFormIntent(CardFormIntent.OptionSelected(HelpType.ExpirationDate)) },
            onChange = { onFormIntent(CardFormIntent.ExpirationDateChanged(it)) },
        )
        // NumberPassword asks for a digit keyboard. The field itself sets no visual
        // transformation, so the code stays readable as it is typed.
        CardField(
            value = state.cvc,
            label = stringResource(R.string.billing_refill_card_help_cvv_header),
            enabled = enabled,
            keyboardType = KeyboardType.NumberPassword,
            onHelp = { onFormIntent(CardFormIntent.OptionSelected(HelpType.Cvc)) },
            onChange = { onFormIntent(CardFormIntent.CvcChanged(it)) },
        )
        // No onHelp is given to this field or the e-mail one, so only the three card fields get a
        // "?" button.
        CardField(
            value = state.ownerName,
            label = "",
            enabled = enabled,
            keyboardType = KeyboardType.Text,
            onChange = { onFormIntent(CardFormIntent.OwnerNameChanged(it)) },
        )
        CardField(
            value = state.email,
            label = stringResource(R.string.activity_authorization_2_email_placeholder),
            enabled = enabled,
            keyboardType = KeyboardType.Email,
            onChange = { onFormIntent(CardFormIntent.EmailChanged(it)) },
        )
        // The box sends the new checked value; the state decides what it shows next.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = state.remember,
                enabled = enabled,
                onCheckedChange = { onFormIntent(CardFormIntent.RememberChanged(it)) },
            )
            Text(text = stringResource(R.string.activity_authorization_2_remember_check))
        }
        // Pay sends only its intent. The form does no checking of its own before sending.
        Button(
            onClick = { onFormIntent(CardFormIntent.PayClicked) },
            enabled = enabled,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = config.ctaLabel)
        }
    }
}

/**
 * One labelled single-line field with an optional error line and an optional help button beside
 * it. The field takes the row's remaining width.
 */
@Composable
private fun CardField(
    value: String,
    label: String,
    enabled: Boolean,
    keyboardType: KeyboardType,
    onChange: (String) -> Unit,
    error: String? = null,
    onHelp: (() -> Unit)? = null,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = value,
            onValueChange = onChange,
            label = { Text(label) },
            enabled = enabled,
            isError = error != null,
            supportingText = error?.let { { Text(it) } },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            modifier = Modifier.weight(1f),
        )
        // With no handler the button is left out entirely rather than shown disabled.
        if (onHelp != null) {
            TextButton(onClick = onHelp) { Text("?") }
        }
    }
}
