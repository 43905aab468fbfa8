/*
 * Shows a complaint dialog where the user picks one reason from a typed list of options, may tick
 * a hide checkbox and may type a comment, then sends or cancels. The private Compose state fields
 * are read by DrawDialog, so each change redraws the dialog. checkForm turns the chosen index into
 * the enabled state of the send button. Keyboard visibility comes from the listener set up in
 * onCreateView, and it must be assigned before the comment field gains focus, because the focus
 * effect calls it. Results go out as a bundle keyed by the companion constants and, where the
 * activity implements the callback, through that interface.
 */
package ru.dalmenix.search2.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.utils.KeyboardAppearListener
import ru.dalmenix.search2.core_ui.components.CheckboxLabel
import ru.dalmenix.search2.core_ui.components.DialogDataVO
import ru.dalmenix.search2.core_ui.components.DialogFilledButton
import ru.dalmenix.search2.core_ui.components.RadioButtonsGroup
import ru.dalmenix.search2.core_ui.components.SimpleDialogSurface
import ru.dalmenix.search2.core_ui.components.TextArea
import ru.dalmenix.search2.core_ui.data.DialogVO
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.isWithResult
import ru.dalmenix.search2.setResult

/**
 * Subclasses supply the title, the reason options and whether the hide checkbox is shown.
 */
abstract class ComplaintComposeDialog<T : Enum<*>> : ComposeTransparentDialogFragmentBridge() {

    /**
     * Each pair links a reason value to the string resource id of its label. The list order is
     * also the radio button order, so currentOptionIndex indexes straight into it.
     */
    protected open val options: List<Pair<T, Int>> by mutableStateOf(emptyList())

    protected abstract fun getDialogTitle(): String

    protected open val canHide: Boolean = false

    /**
     * A value of -1 means nothing is chosen. With three options the valid indices are 0 to 2, so
     * checkForm reports -1 as invalid and the send button stays disabled.
     */
    private var currentOptionIndex by mutableIntStateOf(-1)

    private var commentText by mutableStateOf("")

    private var isHide by mutableStateOf(false)

    private var isValid by mutableStateOf(false)

    /**
     * While true, this adds bottom padding and triggers the scroll effect in DrawDialog.
     */
    private var isKeyboardVisible by mutableStateOf(false)

    private lateinit var keyboardAppearListener: KeyboardAppearListener
    private var keyboardLastHeight = 0

    /**
     * Only the reason counts toward validity. The comment and the hide flag never affect it.
     */
    private fun checkForm() {
        isValid = options.indices.contains(currentOptionIndex)
    }

    /**
     * Cancelling always posts a result with the cancel flag, whether or not isWithResult holds,
     * and it never calls the activity callback.
     */
    private fun onCancelAction() {
        setResult(Bundle().apply {
            putBoolean(IS_CANCELED_EXTRA, true)
        })
        dismiss()
    }

    /**
     * The index is valid here only because the send button is enabled just when isValid holds. An
     * empty comment becomes null, so "" is reported as no comment. The activity callback runs
     * whenever the activity implements the interface, regardless of isWithResult, and the cast to
     * the generic type is unchecked.
     */
    private fun onSendAction() {
        val reason = options[currentOptionIndex].first
        val comment = commentText.takeIf { it.isNotEmpty() }

        if (isWithResult) {
            val result = Bundle().apply {
                putSerializable(REASON_DATA, reason)
                putString(COMMENT_DATA, comment)
                putBoolean(HIDE_DATA, isHide)
                // The dialog's own arguments are returned nested, so the receiver can tell which
                // complaint this result belongs to.
                arguments?.let { putBundle(IN_ARGUMENTS_DATA, it) }
            }
            setResult(result)
        }

        (activity as? ComplaintResultCallback<T>)?.onComplaintResult(reason, comment)
        dismiss()
    }

    /**
     * Builds the dialog each time the state fields it reads change.
     */
    @Composable
    @Preview(name = "Light", showBackground = true, backgroundColor = 0x999999, uiMode = 16)
    override fun DrawDialog() {
        MainTheme {
            val scrollState = rememberScrollState()
            SimpleDialogSurface(
                DialogDataVO.InfoDialogVO(
                    DialogVO(
                        getDialogTitle(),
                        onCancelListener = ::onCancelAction
                    )
                ),
                scrollState = scrollState
            ) {
                val focusManager = LocalFocusManager.current
                val focusedInteractionSource = remember { MutableInteractionSource() }
                val isFocused = focusedInteractionSource.collectIsFocusedAsState().value

                // The extra 320dp at the bottom while the keyboard is up gives the content room to
                // scroll above it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 8.dp,
                            bottom = if (isKeyboardVisible) 320.dp else 0.dp,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Picking a reason takes focus off the comment field and then re-runs
                    // validation, which enables the send button.
                    RadioButtonsGroup(
                        selectedIndex = currentOptionIndex,
                        labels = options.map { stringResource(it.second) },
                        onItemSelect = {
                            currentOptionIndex = it
                            focusManager.clearFocus()
                            checkForm()
                        },
                        modifier = Modifier.fillMaxWidth()
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // When canHide is false, the checkbox is never shown, so HIDE_DATA is always
                    // sent as false.
                    if (canHide) {
                        CheckboxLabel(
                            checked = isHide,
                            label = stringResource(R.string.dialog_user_complaint_hide_checkbox),
                            onCheckChanged = {
                                isHide = it
                                focusManager.clearFocus()
                            },
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // The shared interaction source lets the focus effect below watch this field's
                    // focus.
                    TextArea(
                        content = commentText,
                        maxLength = 500,
                        visibleLinesWhenCleared = 3,
                        visibleLinesWhenExtended = 3,
                        showCounter = true,
                        placeholder = stringResource(R.string.dialog_user_complaint_comment_hint),
                        onContentChanged = { commentText = it },
                        externalFocusInteractionSource = focusedInteractionSource,
                    )

                    Spacer(modifier = Modifier.height(22.dp))
                    DialogFilledButton(
                        text = stringResource(R.string.dialog_user_complaint_send),
                        isEnabled = isValid,
                        onClickListener = ::onSendAction,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                    )

                    // scrollBy works in pixels, so 136dp is converted with the current density.
                    // The effect re-runs on every visibility change but scrolls only when the
                    // keyboard appears.
                    val bottomPadding = LocalDensity.current.run { 136.dp.toPx() }
                    LaunchedEffect(isKeyboardVisible) {
                        if (isKeyboardVisible)
                            scrollState.scrollBy(bottomPadding)
                    }
                }

                // Keyed on isFocused, so this runs again on each focus gain or loss.
                LaunchedEffect(isFocused) {
                    if (isFocused) {
                        // Re-check the keyboard state once the comment field gains focus
                        keyboardAppearListener.invalidate()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class builds the view first, and the listener is attached afterward.
        val result = super.onCreateView(inflater, container, savedInstanceState)

        // The callbacks write Compose state, so showing or hiding the keyboard redraws the dialog
        // with the new padding and scroll.
        keyboardAppearListener = KeyboardAppearListener.trackFor(requireActivity(),
            object : KeyboardAppearListener.KeyboardListener {
                override fun onKeyboardShown(keyboardHeight: Int) {
                    keyboardLastHeight = keyboardHeight
                    isKeyboardVisible = true
                }

                override fun onKeyboardHidden() {
                    isKeyboardVisible = false
                }
            })
        return result
    }

    /**
     * The activity receives the chosen reason and a comment that is null when the field was left
     * empty.
     */
    interface ComplaintResultCallback<T : Enum<*>> {
        fun onComplaintResult(reason: T, comment: String?)
    }

    /**
     * Bundle keys for the send result; IS_CANCELED_EXTRA is set only by the cancel path.
     */
    companion object {
        const val REASON_DATA: String = "REASON_DATA"
        const val COMMENT_DATA: String = "COMMENT_DATA"
        const val HIDE_DATA: String = "HIDE_DATA"
        const val IN_ARGUMENTS_DATA: String = "IN_ARGUMENTS_DATA"

        const val IS_CANCELED_EXTRA: String = "IS_CANCELED_EXTRA"
    }
}
