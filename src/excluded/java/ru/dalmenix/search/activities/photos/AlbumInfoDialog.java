/*
 * Shows a form for an album's name, its status and, for private albums, a password typed twice,
 * and passes valid input to the hosting activity. Callers may preset the name, status and button
 * text through the setters, which store them in the fragment arguments that onCreateDialog reads
 * once when it builds the dialog. Picking a status in the spinner shows or hides the password
 * fields. Pressing the button runs validateForm and displays the result through showFormErrors;
 * only when there are no errors does it call the activity's onFormInput and dismiss. The two
 * mapping methods convert between spinner positions and statuses and must stay consistent with
 * each other.
 */
package ru.dalmenix.search.activities.photos;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashSet;
import java.util.Set;

import ru.dalmenix.search.R;
import ru.dalmenix.search.widgets.SelectionSpinner;
import ru.dalmenix.search.widgets.TaborDialogBuilder;
import ru.dalmenix.search.widgets.TaborEditText;
import ru.dalmenix.search.widgets.ValidationState;
import ru.dalmenix.structures.enums.PhotoAlbumStatus;

public class AlbumInfoDialog extends DialogFragment
{
    /**
     * Merges the name into any existing arguments instead of replacing them, so the three setters
     * can be called in any order. Values take effect only if they are set before onCreateDialog
     * runs.
     */
    public void setName(String name) {
        Bundle bundle = getArguments();
        if (bundle == null)
            bundle = new Bundle();
        bundle.putString(NAME_ARG, name);
        setArguments(bundle);
    }

    public void setStatus(PhotoAlbumStatus status) {
        Bundle bundle = getArguments();
        if (bundle == null)
            bundle = new Bundle();
        bundle.putSerializable(STATUS_ARG, status);
        setArguments(bundle);
    }

    public void setButtonText(String buttonText) {
        Bundle bundle = getArguments();
        if (bundle == null)
            bundle = new Bundle();
        bundle.putString(BUTTON_TEXT_ARG, buttonText);
        setArguments(bundle);
    }

    public static AlbumInfoDialog create() {
        return new AlbumInfoDialog();
    }
    /**
     * The activity hosting the dialog must implement this interface, because onCreateClicked casts
     * getActivity() to it and any other host fails with a ClassCastException. The password is null
     * unless the status is Private.
     */
    public interface OnFormInputListener {
        void onFormInput(String albumName, PhotoAlbumStatus status, String password);
    }

    private static final String NAME_ARG = "NAME_ARG";
    private static final String STATUS_ARG = "STATUS_ARG";
    private static final String BUTTON_TEXT_ARG = "BUTTON_TEXT_ARG";

    /**
     * Passing this empty set to showFormErrors hides every error label and puts each field back in
     * the default validation state.
     */
    private static final Set<Error> NO_ERRORS = new HashSet<Error>();

    private enum Error {
        NameIsEmpty,
        PasswordIsEmpty,
        PasswordRepeatIsEmpty,
        PasswordsAreNotEquals
    }

    /**
     * Set by onCreateDialog; onCreateClicked reports input only once this is non-null and uses it
     * to dismiss.
     */
    private Dialog dialog;

    @BindView(R.id.album_name_text)
    TaborEditText albumNameText;
    @BindView(R.id.name_error_text)
    TextView nameErrorText;
    @BindView(R.id.album_type_spinner)
    SelectionSpinner albumTypeSpinner;
    @BindView(R.id.password_text)
    TaborEditText passwordText;
    @BindView(R.id.password_error_empty_text)
    TextView passwordErrorEmptyText;
    @BindView(R.id.password_repeat_text)
    TaborEditText repeatPasswordText;
    @BindView(R.id.password_error_text)
    TextView passwordErrorText;
    @BindView(R.id.password_repeat_error_text)
    TextView passwordRepeatErrorText;
    @BindView(R.id.create_button)
    Button createButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final View content = LayoutInflater.from(getContext()).inflate(R.layout.album_info_dialog, null);
        ButterKnife.bind(this, content);

        albumTypeSpinner.setOnSelectedListener(this::onAlbumTypeChanged);

        // The password fields start hidden and become visible only when onAlbumTypeChanged sees
        // Private, either from a preset status below or from the user's spinner choice.
        passwordText.setVisibility(View.GONE);
        repeatPasswordText.setVisibility(View.GONE);

        if (getArguments() != null) {
            Bundle bundle = getArguments();

            if(bundle.containsKey(BUTTON_TEXT_ARG))
                createButton.setText(bundle.getString(BUTTON_TEXT_ARG));

            if(bundle.containsKey(NAME_ARG))
                albumNameText.setText(bundle.getString(NAME_ARG));

            if(bundle.containsKey(STATUS_ARG)) {
                // The preset status is mapped to a spinner position, for example Private to 1.
                // onAlbumTypeChanged is then called directly so that the password fields match the
                // preselected variant.
                int position = positionFromAlbumType((PhotoAlbumStatus) bundle.getSerializable(STATUS_ARG));
                albumTypeSpinner.setSelectedVariant(position);
                onAlbumTypeChanged(position);
            }
        }

        showFormErrors(NO_ERRORS);


        final TaborDialogBuilder builder = new TaborDialogBuilder(getContext());
        builder.setTitle(R.string.add_album_dialog_title);
        builder.setContent(content);

        return dialog = builder.build();
    }

    /**
     * Collects every failed rule instead of stopping at the first, so all problems show at once.
     * The password rules apply only to Private albums. For example, password "a" with repeat "b"
     * gives only PasswordsAreNotEquals, while two empty fields give PasswordIsEmpty and
     * PasswordRepeatIsEmpty, because empty texts compare equal.
     */
    private Set<Error> validateForm() {

        final Set<Error> errors = new HashSet<Error>();

        final PhotoAlbumStatus status = albumTypeFromPosition(albumTypeSpinner.selectedVariant());
        final boolean passwordIsEquals = passwordText.getText().equals(repeatPasswordText.getText());

        if(albumNameText.isEmpty())
            errors.add(Error.NameIsEmpty);

        if(status == PhotoAlbumStatus.Private && passwordText.isEmpty())
            errors.add(Error.PasswordIsEmpty);

        if(status == PhotoAlbumStatus.Private && repeatPasswordText.isEmpty())
            errors.add(Error.PasswordRepeatIsEmpty);

        if(status == PhotoAlbumStatus.Private && !passwordIsEquals)
            errors.add(Error.PasswordsAreNotEquals);

        return errors;
    }

    private void showFormErrors(final Set<Error> errors) {
        nameErrorText.setVisibility(errors.contains(Error.NameIsEmpty) ? View.VISIBLE : View.GONE);
        passwordErrorEmptyText.setVisibility(errors.contains(Error.PasswordIsEmpty) ? View.VISIBLE : View.GONE);
        passwordRepeatErrorText.setVisibility(errors.contains(Error.PasswordRepeatIsEmpty) ? View.VISIBLE : View.GONE);
        passwordErrorText.setVisibility(errors.contains(Error.PasswordsAreNotEquals) ? View.VISIBLE : View.GONE);

        albumNameText.setValidationState(errors.contains(Error.NameIsEmpty) ? ValidationState.Invalid : ValidationState.Default);
        passwordText.setValidationState(errors.contains(Error.PasswordIsEmpty) ? ValidationState.Invalid : ValidationState.Default);
        repeatPasswordText.setValidationState(errors.contains(Error.PasswordRepeatIsEmpty) ? ValidationState.Invalid : ValidationState.Default);
        // These two lines must come after the ones above. A mismatch marks both password fields
        // invalid; otherwise each keeps the state just set from its emptiness check instead of
        // being reset.
        passwordText.setValidationState(errors.contains(Error.PasswordsAreNotEquals) ? ValidationState.Invalid : passwordText.getValidationState());
        repeatPasswordText.setValidationState(errors.contains(Error.PasswordsAreNotEquals) ? ValidationState.Invalid : repeatPasswordText.getValidationState());
    }

    /**
     * Takes a spinner position, shows the password pair only for Private and hides all four error
     * labels. The fields' validation states stay as they are until the next showFormErrors call.
     */
    private void onAlbumTypeChanged(int albumType) {
        final PhotoAlbumStatus status = albumTypeFromPosition(albumType);
        final boolean isPrivate = status == PhotoAlbumStatus.Private;
        passwordText.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
        repeatPasswordText.setVisibility(isPrivate ? View.VISIBLE : View.GONE);

        nameErrorText.setVisibility(View.GONE);
        passwordErrorText.setVisibility(View.GONE);
        passwordErrorEmptyText.setVisibility(View.GONE);
        passwordRepeatErrorText.setVisibility(View.GONE);
    }

    /**
     * Reads the status once and uses it both as the reported status and to decide whether a
     * password is sent, so a non-private album always reports a null password.
     */
    @OnClick(R.id.create_button)
    void onCreateClicked(View v) {
        final PhotoAlbumStatus status = albumTypeFromPosition(albumTypeSpinner.selectedVariant());
        final Set<Error> errors = validateForm();
        showFormErrors(errors);
        if(this.dialog != null && errors.isEmpty()) {
            ((OnFormInputListener)getActivity()).onFormInput(
                    albumNameText.getText(),
                    status,
                    status == PhotoAlbumStatus.Private ? passwordText.getText() : null);
            dialog.dismiss();
        }
    }

    /**
     * Position 0 maps to Public, 1 to Private, and any other position, including out-of-range
     * values, to Friends.
     */
    private PhotoAlbumStatus albumTypeFromPosition(int position) {
        if(position == 0)
            return PhotoAlbumStatus.Public;
        else if(position == 1)
            return PhotoAlbumStatus.Private;
        else
            return PhotoAlbumStatus.Friends;

    }

    /**
     * The inverse of albumTypeFromPosition: Public gives 0, Private gives 1, and any other status,
     * null included, gives 2.
     */
    private int positionFromAlbumType(PhotoAlbumStatus status) {
        if(status == PhotoAlbumStatus.Public)
            return 0;
        else if(status == PhotoAlbumStatus.Private)
            return 1;
        else
            return 2;
    }
}
