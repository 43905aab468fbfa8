/*
 * Exercises TextInputWidget's state rules on a widget built from the application context. An error
 * message or holdErrorState makes validationState Invalid. The password eye flips passwordState
 * between 1 and 2, and the edit text's input variation with it. A picked suggestion gives its id
 * until the text is changed.
 */
package ru.dalmenix.search2.widgets

import android.app.Application
import android.text.InputType
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.dalmenix.search2.data.IdNameData

@RunWith(RobolectricTestRunner::class)
class TextInputWidgetTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun errorOrHeldErrorStateMakesFieldInvalid() {
        val widget = TextInputWidget(context)
        assertEquals(ValidationState.Default, widget.validationState)

        // Setting an error both marks the state Invalid and shows the error text view.
        widget.error = "Enter your name"
        assertEquals(ValidationState.Invalid, widget.validationState)
        assertEquals(View.VISIBLE, widget.frameBinding.errorTextView.visibility)

        // A group message below several fields clears each field's own message but holds its state.
        widget.holdErrorState = true
        widget.error = ""
        assertEquals(ValidationState.Invalid, widget.validationState)
        assertEquals(View.GONE, widget.frameBinding.errorTextView.visibility)

        // Releasing the hold while no error is set returns the state to Default.
        widget.holdErrorState = false
        assertEquals(ValidationState.Default, widget.validationState)
    }

    @Test
    fun passwordEyeTogglesShownText() {
        val widget = TextInputWidget(context)
        // Behaviour 2 followed by refresh() is expected to give passwordState 1 with the eye icon
        // visible.
        widget.behaviour = 2
        widget.refresh()
        assertEquals(1, widget.passwordState)
        assertEquals(View.VISIBLE, widget.binding.passwordImageView.visibility)

        widget.binding.passwordImageView.performClick()
        assertEquals(2, widget.passwordState)
        // Only the variation bits are compared, masked with TYPE_MASK_VARIATION, so the class bits
        // do not affect the check.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            widget.editText.inputType and InputType.TYPE_MASK_VARIATION)

        widget.binding.passwordImageView.performClick()
        assertEquals(1, widget.passwordState)
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD,
            widget.editText.inputType and InputType.TYPE_MASK_VARIATION)
    }

    @Test
    fun pickedSuggestionGivesItsIdUntilTextIsEdited() {
        val widget = TextInputWidget(context)
        var edited = ""
        widget.setOnEditListener { edited = it }
        widget.setItems(listOf(IdNameData(7, "Moscow"), IdNameData(9, "Kazan")))
        assertEquals(0, widget.getSelectedId())

        // Calls the item-click listener directly with position 1, the second item, so Kazan's id 9
        // is expected.
        widget.binding.editText.onItemClickListener.onItemClick(null, null, 1, 1L)
        assertEquals(9, widget.getSelectedId())

        // Changing the text resets the selection to 0 and passes the new text to the edit
        // listener.
        widget.text = "Kaz"
        assertEquals(0, widget.getSelectedId())
        assertEquals("Kaz", edited)
    }
}
