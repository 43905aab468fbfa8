/*
 * Shows a form dialog for an album's name and type, with two password fields that appear only for
 * the Private type. Its starting values, result key and button text come from the arguments bundle
 * built by create and are re-read on each property access. Pressing the button runs validateForm,
 * passes the error set to showFormErrors, and only when that set is empty posts the name, type and
 * password through setFragmentResult and dismisses the dialog. Spinner positions become
 * PhotoAlbumStatus values by index, so the album_type string array must list its labels in the
 * same order as the enum entries.
 */
package ru.dalmenix.search2.activities.photos

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.AlbumInfoDialogBinding
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.dialogs.AlertViewDialog

class AlbumInfoDialog : DialogFragment() {
    /**
     * Maps a spinner position to a status by list index, which matches each entry's ordinal.
     */
    private object EntriesMappings {
        val entries = PhotoAlbumStatus.entries
    }

    /**
     * Each value turns on one error text view in showFormErrors; validateForm can report several
     * at once.
     */
    private enum class Error {
        NameIsEmpty,
        PasswordIsEmpty,
        PasswordRepeatIsEmpty,
        PasswordsAreNotEquals
    }

    private lateinit var binding: AlbumInfoDialogBinding

    /**
     * The non-null assertion throws if the dialog was not built through create, which always
     * stores this key.
     */
    private val requestKey: String
        get() = requireArguments().getString(REQUEST_KEY_ARG)!!

    private val edit: Boolean
        get() = requireArguments().getBoolean(EDIT_ARG)

    private val title: String
        get() = requireArguments().getString(TITLE_ARG)!!

    private val status: PhotoAlbumStatus
        get() = requireArguments().getSerializable(STATUS_ARG) as PhotoAlbumStatus

    private val buttonText: String
        get() = requireArguments().getString(BUTTON_TEXT_ARG)!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AlbumInfoDialogBinding.inflate(inflater, null, false)

        // Each label's index becomes its id, so id 2 selects the third enum entry, both here and
        // in setSelectedId below.
        val statuses = resources.getStringArray(R.array.album_type).mapIndexed { index, s -> IdNameData(index, s) }
        binding.albumTypeSpinner.setItems(statuses)

        binding.albumTypeSpinner.setOnSelectListener { position ->
            onAlbumTypeChanged(EntriesMappings.entries[position])
        }

        binding.passwordText.isVisible = false
        binding.passwordRepeatText.isVisible = false

        binding.createButton.setOnClickListener {
            onCreateClicked()
        }

        val dialog = AlertViewDialog(requireContext()).apply {
            setTitle(R.string.add_album_dialog_title)
        }

        binding.albumNameText.setText(title)
        binding.albumTypeSpinner.setSelectedId(status.ordinal)
        // Run directly because the select listener may not fire for the preset status, and the
        // password fields must match it.
        onAlbumTypeChanged(status)
        binding.createButton.setText(buttonText)
        if (edit) {
            dialog.setTitle(R.string.edit_album_dialog_title)
        }

        // With an empty set every error text is hidden and every field's hold-error state is
        // cleared.
        showFormErrors(NO_ERRORS)

        dialog.setContent(binding.root)
        dialog.setContentPadding(2, 12, 4, 4)

        return dialog
    }

    /**
     * Only the error texts are hidden here; fields keep their hold-error state until the next
     * showFormErrors call.
     */
    private fun onAlbumTypeChanged(status: PhotoAlbumStatus) {
        val isPrivateStatus = status == PhotoAlbumStatus.Private
        binding.passwordText.isVisible = isPrivateStatus
        binding.passwordRepeatText.isVisible = isPrivateStatus
        binding.nameErrorText.isVisible = false
        binding.passwordErrorText.isVisible = false
        binding.passwordErrorEmptyText.isVisible = false
        binding.passwordRepeatErrorText.isVisible = false
    }

    private fun showFormErrors(errors: Set<Error>) {
        binding.nameErrorText.isVisible = Error.NameIsEmpty in errors
        binding.passwordErrorEmptyText.isVisible = Error.PasswordIsEmpty in errors
        binding.passwordRepeatErrorText.isVisible = Error.PasswordRepeatIsEmpty in errors
        binding.passwordErrorText.isVisible = Error.PasswordsAreNotEquals in errors

        binding.albumNameText.setHoldErrorState(Error.NameIsEmpty in errors)
        binding.passwordText.setHoldErrorState(Error.PasswordIsEmpty in errors)
        binding.passwordRepeatText.setHoldErrorState(Error.PasswordRepeatIsEmpty in errors)

        // A mismatch marks both password fields without clearing an "empty" error already set
        val passwordError = Error.PasswordsAreNotEquals in errors
        binding.passwordText.setHoldErrorState(passwordError || binding.passwordText.holdErrorState)
        binding.passwordRepeatText.setHoldErrorState(passwordError || binding.passwordRepeatText.holdErrorState)
    }

    /**
     * Example: Private with password "a" and an empty repeat yields PasswordRepeatIsEmpty and
     * PasswordsAreNotEquals; with both empty the texts are equal, so only the two empty errors
     * appear. A non-private album checks the name alone.
     */
    private fun validateForm(): Set<Error> {
        val errors: MutableSet<Error> = HashSet()

        val albumType = EntriesMappings.entries[binding.albumTypeSpinner.selectedId]

        val password = binding.passwordText.text
        val passwordRepeat = binding.passwordRepeatText.text
        val areEqualPasswords = password == passwordRepeat

        if (binding.albumNameText.isEmpty()) {
            errors.add(Error.NameIsEmpty)
        }

        if (albumType == PhotoAlbumStatus.Private) {
            if (binding.passwordText.isEmpty()) {
                errors.add(Error.PasswordIsEmpty)
            }
        }

        if (albumType == PhotoAlbumStatus.Private) {
            if (binding.passwordRepeatText.isEmpty()) {
                errors.add(Error.PasswordRepeatIsEmpty)
            }
        }

        if (albumType == PhotoAlbumStatus.Private && !areEqualPasswords) {
            errors.add(Error.PasswordsAreNotEquals)
        }

        return errors
    }

    fun onCreateClicked() {
        val albumType = EntriesMappings.entries[binding.albumTypeSpinner.selectedId]
        val errors = validateForm()
        showFormErrors(errors)
        // The result is sent only while the dialog is attached and every check passed; otherwise
        // the shown errors stay and the dialog stays open.
        if (dialog != null && errors.isEmpty()) {
            // The result carries a null password for any non-private type, even if text was typed
            // before the type changed.
            val password: String? = if (albumType == PhotoAlbumStatus.Private) {
                binding.passwordText.text
            } else {
                null
            }
            // The result reuses TITLE_ARG and STATUS_ARG, so a listener reads the same keys that
            // create wrote.
            setFragmentResult(
                requestKey,
                bundleOf(
                    TITLE_ARG to binding.albumNameText.text,
                    STATUS_ARG to albumType,
                    PASSWORD_ARG to password
                )
            )
            requireDialog().dismiss()
        }
    }

    companion object {
        const val TITLE_ARG = "TITLE_ARG"
        const val STATUS_ARG = "STATUS_ARG"
        const val PASSWORD_ARG = "PASSWORD_ARG"

        private const val REQUEST_KEY_ARG = "REQUEST_KEY_ARG"
        private const val EDIT_ARG = "EDIT_ARG"
        private const val BUTTON_TEXT_ARG = "BUTTON_TEXT_ARG"

        /**
         * The only place that fills the arguments bundle, so the property getters above depend on
         * it; edit changes only the dialog title.
         */
        fun create(requestKey: String, title: String, status: PhotoAlbumStatus, buttonText: String, edit: Boolean): AlbumInfoDialog {
            return AlbumInfoDialog().apply {
                arguments = bundleOf(
                    REQUEST_KEY_ARG to requestKey,
                    EDIT_ARG to edit,
                    TITLE_ARG to title,
                    STATUS_ARG to status,
                    BUTTON_TEXT_ARG to buttonText
                )
            }
        }

        /**
         * Passed at creation so the form opens with no errors shown.
         */
        private val NO_ERRORS: Set<Error> = HashSet()
    }
}
