/*
 * Shows a form for naming a photo album and picking its status, with two password fields shown
 * only for the private status. newInstance packs the request key, title, status, button text and
 * edit flag into arguments, which onCreateDialog reads to prefill the form. Submitting runs
 * collectErrors, marks failing fields through showErrors, and only when nothing fails posts the
 * result under the request key and dismisses.
 */
package app.albums

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.ui.binding.FormBinding
import ru.dalmenix.search2.R
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.dialogs.CustomAlertDialog

class PhotoAlbumStatusDialog : DialogFragment() {

    private lateinit var binding: FormBinding

    companion object {
        const val TITLE_ARG = "TITLE_ARG"
        const val STATUS_ARG = "STATUS_ARG"
        const val PASSWORD_ARG = "PASSWORD_ARG"

        // Empty set: shows the form with no error indicators
        private val errors = hashSetOf<ValidationError>()

        fun newInstance(
            requestKey: String,
            title: String,
            status: PhotoAlbumStatus,
            buttonText: String,
            edit: Boolean
        ): PhotoAlbumStatusDialog {
            return PhotoAlbumStatusDialog().apply {
                arguments = bundleOf(
                    "REQUEST_KEY_ARG" to requestKey,
                    "EDIT_ARG" to edit,
                    "TITLE_ARG" to title,
                    "STATUS_ARG" to status,
                    "BUTTON_TEXT_ARG" to buttonText,
                )
            }
        }
    }


    /**
     * Arguments are read on every access, not cached, and the !! makes a missing key throw, so the
     * dialog must be created through newInstance.
     */
    private val requestKey get() = requireArguments().getString("REQUEST_KEY_ARG")!!
    private val title get() = requireArguments().getString("TITLE_ARG")!!
    private val status get() = requireArguments().getSerializable("STATUS_ARG") as PhotoAlbumStatus
    private val buttonText get() = requireArguments().getString("BUTTON_TEXT_ARG")!!
    private val edit get() = requireArguments().getBoolean("EDIT_ARG")

    /**
     * Hides all four error labels on every status change, so switching status clears label errors
     * but leaves each field's error state as it was.
     */
    private fun updatePasswordVisibility(status: PhotoAlbumStatus) {
        val isPrivate = status == PhotoAlbumStatus.Private
        binding.inputThird.isVisible = isPrivate
        binding.inputFourth.isVisible = isPrivate
        binding.labelOne.isVisible = false
        binding.labelTwo.isVisible = false
        binding.labelThree.isVisible = false
        binding.labelFour.isVisible = false
    }

    /**
     * Each label and field follows its own error first; a password mismatch then forces both
     * password fields into error state, otherwise they keep the state just set from their empty
     * checks.
     */
    private fun showErrors(errors: Set<ValidationError>) {
        binding.labelOne.isVisible = errors.contains(ValidationError.NameIsEmpty)
        binding.labelThree.isVisible = errors.contains(ValidationError.PasswordIsEmpty)
        binding.labelFour.isVisible = errors.contains(ValidationError.PasswordRepeatIsEmpty)
        binding.labelTwo.isVisible = errors.contains(ValidationError.PasswordsAreNotEquals)
        binding.inputField.setHoldErrorState(errors.contains(ValidationError.NameIsEmpty))
        binding.inputThird.setHoldErrorState(errors.contains(ValidationError.PasswordIsEmpty))
        binding.inputFourth.setHoldErrorState(errors.contains(ValidationError.PasswordRepeatIsEmpty))
        val passworsNotEquals = errors.contains(ValidationError.PasswordsAreNotEquals)
        binding.inputThird.setHoldErrorState(
            if (passworsNotEquals) passworsNotEquals else binding.inputThird.getHoldErrorState()
        )
        binding.inputFourth.setHoldErrorState(
            if (passworsNotEquals) passworsNotEquals else binding.inputFourth.getHoldErrorState()
        )
    }

    /**
     * Builds a fresh set from the current field contents; an empty set means the form is valid.
     */
    private fun collectErrors(): Set<ValidationError> {
        val errors = HashSet<ValidationError>()
        // selectedId is used as an index into the enum entries, matching the ids assigned as
        // string-array indices in onCreateDialog.
        val status = PhotoAlbumStatus.entries[binding.selectWidget.selectedId]
        val passwordsEquals = binding.inputThird.text == binding.inputFourth.text

        if (binding.inputField.isEmpty()) {
            errors.add(ValidationError.NameIsEmpty)
        }

        if (status == PhotoAlbumStatus.Private) {
            if (binding.inputThird.isEmpty()) {
                errors.add(ValidationError.PasswordIsEmpty)
            }
        }

        if (status == PhotoAlbumStatus.Private) {
            if (binding.inputFourth.isEmpty()) {
                errors.add(ValidationError.PasswordRepeatIsEmpty)
            }
        }

        // Example: private status with passwords abc and abd adds only PasswordsAreNotEquals; a
        // non-private status skips every password check.
        if (status == PhotoAlbumStatus.Private && !passwordsEquals) {
            errors.add(ValidationError.PasswordsAreNotEquals)
        }
        return errors
    }

    private enum class ValidationError {
        NameIsEmpty,
        PasswordIsEmpty,
        PasswordRepeatIsEmpty,
        PasswordsAreNotEquals,
    }


    /**
     * Status is read from the widget, not the arguments, so the user's current choice is what gets
     * sent.
     */
    fun submit() {
        val status = PhotoAlbumStatus.entries[binding.selectWidget.selectedId]
        val errors = collectErrors()
        showErrors(errors)
        // Without a dialog, errors are still shown but nothing is posted or dismissed.
        if (dialog != null) {
            if (errors.isEmpty()) {
                // The password goes out only for the private status; any other status sends null.
                val data = bundleOf(
                    "TITLE_ARG" to binding.inputField.text,
                    "STATUS_ARG" to status,
                    "PASSWORD_ARG" to if (status == PhotoAlbumStatus.Private) binding.inputThird.text else null
                )
                setFragmentResult(requestKey, data)
                requireDialog().dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        binding = FormBinding.inflate(
            layoutInflater,
            null,
            false
        )
        // Each status name gets its array index as id, so the string array's order must match the
        // enum's order.
        binding.selectWidget.items = (
            resources.getStringArray(R.array.statusNames).mapIndexed { index, name -> IdNameData(index, name) }
        )
        binding.selectWidget.setOnSelectListener { id ->
            updatePasswordVisibility(PhotoAlbumStatus.entries[id])
        }
        // Both password inputs start hidden; updatePasswordVisibility below shows them again if
        // the initial status is private.
        binding.inputThird.isVisible = false
        binding.inputFourth.isVisible = false
        binding.submitButton.setOnClickListener { submit() }
        val dialog = CustomAlertDialog(requireContext()).apply {
            setTitle(R.string.photoalbums_title_create)

            binding.inputField.setText(title)
            binding.selectWidget.selectedId = status.ordinal
            updatePasswordVisibility(status)
            binding.submitButton.setText(buttonText)
            // Edit mode replaces the create title set above.
            if (edit) {
                setTitle(R.string.photoalbums_title_edit)
            }
            showErrors(errors)
            setCustomView(binding.root)
            setContentPadding(2, 12, 4, 4)

        }
        return dialog
    }

}
