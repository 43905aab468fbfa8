/*
 * Binds an editable text field to a validator, checking its text against the validator's rules
 * plus a length rule from the default text styles. bind must come before any validation or state
 * query, because requireView throws while no view is attached; unbind detaches the view and its
 * finish-editing listener. When editing finishes, an error is shown on the view if validation
 * fails; otherwise the error is cleared and the current text is passed to the onDone callback.
 */
package app.ui.form

import app.payment.CustomErrorMessage
import app.payment.FieldBinding
import app.payment.FieldValue
import app.payment.LengthValidator
import app.payment.TextStyles
import app.payment.TextValue
import app.ui.views.EditableFieldView

class TextInputController(
    private val validator: FieldBinding<TextValue>,
) {

    private var view: EditableFieldView? = null

    private var onDone: ((text: String) -> Unit)? = null


    private var rules = TextStyles.createDefault()

    private fun requireView(): EditableFieldView = requireNotNull(view)

    fun bind(data: InputData, view: EditableFieldView) {
        val current = this.view
        // Binding the same view again is allowed, but a different view must be unbound first.
        if (current != null && current != view) {
            throw IllegalStateException("Controller is already bound to another view. Unbind first.")
        }
        this.view = view
        this.onDone = data.onDone
        requireView().setOnFinishEditing(::onFinishEditing)
        requireView().applyInputStyle(rules.inputStyle())
    }

    fun unbind(view: EditableFieldView) {
        val current = this.view
        if (current != null && current != view) {
            throw IllegalStateException("Controller is actually bound to another view.")
        }
        onDone = null
        this.view?.setOnFinishEditing(null)
        this.view = null
    }

    fun validate(): CustomErrorMessage? {
        return validator.toBuilder()
            .withRule(LengthValidator.of(rules.lengthRange()))
            .validate(FieldValue.of(requireView().getTextFieldValue()))
    }

    fun isValid(): Boolean {
        return validate() == null
    }

    fun isComplete(): Boolean {
        // Blank text counts as incomplete even when validation accepts it.
        return isValid() && requireView().getTextFieldValue().isNotBlank()
    }

    fun hasFocus(): Boolean {
        return requireView().getHasFocus()
    }

    private fun onFinishEditing() {
        validate()?.let {
            requireView().showError(it)
            return
        }
        requireView().clearError()
        onDone!!(requireView().getTextFieldValue())
    }

    class InputData(
        val onDone: (text: String) -> Unit
    )
}
