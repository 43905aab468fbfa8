/*
 * Shows a dialog with two independent checkboxes, ignore and complaint, whose Compose state lives
 * in fields of the fragment. Each toggle writes its flag and then calls recomputeValidity, which
 * drives the enabled state of the confirm button. Confirm packs both flags and the incoming
 * arguments into a Bundle, passes it to forwardFragmentResult and then dismisses. Cancel and the
 * surface's done action only dismiss, so no result is forwarded.
 */
package ru.dalmenix.search2.dialogs

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.DialogFilledButton
import app.ui.components.DialogLinkButton
import app.ui.components.DialogVO
import app.ui.components.SimpleDialogSurface
import app.delegates.forwardFragmentResult
import app.base.DialogVO as DialogModel
import resources.R
import components.selects.CheckboxLabel
import app.theme.AppTheme
import app.theme.AppTheme as MainTheme

class IgnoreComplaintUserDialogFragment : ComposeTransparentDialogFragmentBridge() {

    /**
     * These are state holders, so writing them makes DrawDialog recompose. As fields, they last as
     * long as this fragment instance rather than one composition.
     */
    private val ignoreFlag = mutableStateOf(false)
    private val complaintFlag = mutableStateOf(false)

    /**
     * This is stored, not derived on read, and changes only through recomputeValidity. Any new
     * code that writes a flag must call that method afterwards, or the button's enabled state goes
     * stale.
     */
    private val validFlag = mutableStateOf(false)

    /**
     * The getters read .value, so using these properties inside a composable subscribes it to the
     * underlying state.
     */
    private var ignoreFlow: Boolean
        get() = ignoreFlag.value
        set(value) {
            ignoreFlag.value = value
        }
    private var complaintFlow: Boolean
        get() = complaintFlag.value
        set(value) {
            complaintFlag.value = value
        }

    private var isValid: Boolean
        get() = validFlag.value
        set(value) {
            validFlag.value = value
        }

    // The confirm button is enabled only while at least one option is checked
    private fun recomputeValidity() {
        // For example, checking ignore gives true || false, so the button is enabled. Unchecking
        // it again gives false || false, so the button is disabled.
        isValid = ignoreFlow || complaintFlow
    }

    @Preview(showSystemUi = false, showBackground = true, backgroundColor = 0x999999, uiMode = UI_MODE_NIGHT_NO, name = "Light")
    @Composable
    override fun DrawDialog() {
        MainTheme {
            // The done action is dismiss alone, so closing through the surface forwards no result.
            val completeDialogModel = DialogModel(
                title = stringResource(id = R.string.screen_rude_complain_title),
                doneAction = ::dismiss,
            )
            SimpleDialogSurface(
                data = DialogVO.InfoDialogVO(
                    completeDialogModel
                )
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                OptionBox(
                    checked = ignoreFlow,
                    label = stringResource(id = R.string.screen_rude_complain_confirmation_radio_title),
                    description = stringResource(
                        id = R.string.screen_rude_complain_confirmation_radio_description,
                        arguments?.getString("USERNAME_EXTRA") ?: ""
                    ),
                    onCheckedChange = {
                        ignoreFlow = it
                        recomputeValidity()
                    }
                )
                Spacer(modifier = Modifier.height(4.dp))
                OptionBox(
                    checked = complaintFlow,
                    label = stringResource(id = R.string.screen_rude_complain_decline_radio_title),
                    description = stringResource(id = R.string.screen_rude_complain_decline_radio_description),
                    onCheckedChange = {
                        complaintFlow = it
                        recomputeValidity()
                    }
                )
                Spacer(modifier = Modifier.height(22.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    DialogFilledButton(
                        text = stringResource(id = R.string.screen_rude_complain_button),
                        enabled = isValid,
                        onClick = ::setResultOk
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    DialogLinkButton(
                        text = stringResource(id = R.string.screen_rude_complain_cancel),
                        onClick = ::dismiss
                    )
                }
            }
        }
    }

    @Composable
    private fun OptionBox(
        checked: Boolean,
        label: String,
        description: String,
        onCheckedChange: ((Boolean) -> Unit),
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            CheckboxLabel(
                modifier = Modifier.offset(x = (-16).dp),
                checked = checked,
                text = label,
                style = TextStyle(
                    fontWeight = FontWeight.W500,
                    fontSize = 16.sp,
                    letterSpacing = 0.25.sp,
                    lineHeight = 18.sp
                ),
                iconSpacing = 10.dp,
                onCheckedChange = onCheckedChange
            )
            // Box stacks its children at the same origin, so the 36dp top padding places the
            // description below the checkbox label. The 26dp start padding indents it under the
            // label text.
            Text(
                text = description,
                modifier = Modifier
                    .padding(
                        start = 26.dp,
                        top = 36.dp,
                    ),
                color = AppTheme.colors.textSecondary,
                style = MaterialTheme.typography.body2,
            )
        }
    }

    private fun setResultOk() {
        // The result Bundle holds the current values of both flags at the time of the click.
        val extras = Bundle().also { bundle ->
            bundle.putBoolean("IGNORE_FLAG_EXTRA", ignoreFlow)
            bundle.putBoolean("COMPLAINT_FLAG_EXTRA", complaintFlow)
            // The original arguments are nested unchanged under their own key, so the receiver
            // gets back what the dialog was opened with. When there are no arguments, the key is
            // left out.
            arguments?.let { bundle.putBundle("IN_ARGUMENTS_EXTRA", it) }
        }
        // The result is handed on first and the dialog closes afterwards, so the Bundle is built
        // and sent while this fragment is still showing.
        forwardFragmentResult(extras)
        dismiss()
    }

    companion object
}
