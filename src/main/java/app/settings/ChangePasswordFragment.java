/*
 * Form screen that changes the user's password: it collects a new password, its confirmation and a
 * phone value limited to four characters. The save button runs validateForm and then sends a
 * PutUserPasswordCommand with the trimmed values. onCreateContentView binds the three input fields
 * that both methods read, so it has to run before save can be clicked. On success the drawer
 * activity is refreshed, a toast is shown and the fragment pops itself off the back stack; server
 * failures and local validation messages both go through the ScreenNavigator.
 */
package app.settings;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.call.view.BaseDrawerActivity;
import app.delegates.PasswordChecker;
import app.services.ScreenNavigator;

import resources.LayoutRes2;
import resources.ResourceIds2;
import resources.ResourceIds3;

import java.util.List;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.settings.PutUserPasswordCommand;
import ru.dalmenix.search2.dialogs.ToastBuilder;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.TextInputWidget;

public class ChangePasswordFragment extends TouchBaseFragment {
    /**
     * Fetched from the ServiceLocator when the fragment is constructed. It shows both server
     * errors and local validation messages.
     */
    @NonNull
    private final ScreenNavigator errorHandler = ServiceLocator.getService(ScreenNavigator.class);
    /**
     * The three inputs stay null until onCreateContentView binds them.
     */
    @Nullable
    private TextInputWidget passwordField;
    @Nullable
    private TextInputWidget passwordConfirmField;
    @Nullable
    private TextInputWidget phoneField;

    private void onSaveClick(@NonNull View v) {
        submitPassword();
    }

    /**
     * Values are trimmed exactly as in validateForm, so the text that was checked is the text that
     * is sent.
     */
    private void submitPassword() {
        if (!validateForm()) {
            return;
        }
        PutUserPasswordCommand command = new PutUserPasswordCommand();
        command.setPassword(passwordField.getText().trim());
        command.setPasswordConfirmation(passwordConfirmField.getText().trim());
        command.setPhone(phoneField.getText().trim());
        // The callback drives what happens after the request: errors are shown, and success
        // triggers the refresh, toast and close sequence.
        request(command, true, new CoreTaborClient.BaseCallback() {
            @Override
            public void onFailure(TaborError error) {
                errorHandler.showTaborError(getActivity(), error);
            }

            @Override
            public void onSuccess() {
                ((BaseDrawerActivity) getActivity()).refreshAll();
                // The toast is built before popping the fragment, while the fragment can still
                // resolve its activity and strings.
                showSuccessMessage();
                getParentFragmentManager().popBackStack();
            }
        });
    }

    private void showSuccessMessage() {
        // Skips the toast when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            // The 24dp offset is converted to pixels using the display density, so on a density-3
            // screen it becomes 72 pixels.
            new ToastBuilder(getActivity())
                    .setYOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                    .setLongDuration()
                    .setText(getString(ResourceIds3.password_changed))
                    .build()
                    .show();
        }
    }

    private boolean validateForm() {
        // Any code returned by PasswordChecker makes the form invalid. Codes other than 1 to 5
        // leave errorRes at -1, so they block saving without showing a message.
        List<Integer> list = PasswordChecker.checkPassword(passwordField.getText().trim());
        if (!list.isEmpty()) {
            for (Integer code : list) {
                int errorRes = -1;
                int type = code;
                // The nested checks map each code to its own message; for example, code 3 fails
                // the first two tests and selects password_error_code_3.
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            if (type != 4) {
                                if (type == 5) {
                                    errorRes = ResourceIds3.password_error_code_5;
                                }
                            } else {
                                errorRes = ResourceIds3.password_error_code_4;
                            }
                        } else {
                            errorRes = ResourceIds3.password_error_code_3;
                        }
                    } else {
                        errorRes = ResourceIds3.password_error_code_2;
                    }
                } else  {
                    errorRes = ResourceIds3.password_error_code_1;
                }
                if (errorRes != -1) {
                    errorHandler.showErrorRes(requireActivity(), errorRes);
                }
            }
            // Every returned code is reported before returning, and the emptiness, match and
            // length checks are not reached.
            return false;
        }

        // All three emptiness checks run before returning, so every empty field gets its error in
        // one pass.
        boolean ok = true;
        if (passwordField.getText().trim().isEmpty()) {
            passwordField.setError(getString(ResourceIds3.field_required));
            ok = false;
        }
        if (passwordConfirmField.getText().trim().isEmpty()) {
            passwordConfirmField.setError(getString(ResourceIds3.field_required));
            ok = false;
        }
        if (phoneField.getText().trim().isEmpty()) {
            phoneField.setError(getString(ResourceIds3.field_required));
            ok = false;
        }
        if (!ok) {
            return false;
        }
        // Both sides are trimmed before comparing, so trailing spaces alone do not cause a
        // mismatch.
        if (!passwordField.getText().trim().equals(passwordConfirmField.getText().trim())) {
            errorHandler.showErrorRes(requireActivity(), ResourceIds3.passwords_do_not_match);
            return false;
        }
        // The trimmed length must be between 6 and 26 inclusive. A 5-character password fails; a
        // 26-character one passes.
        if (passwordField.getText().trim().length() < 6 || passwordField.getText().trim().length() > 26) {
            passwordField.setError(getString(ResourceIds3.password_length_error));
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.fragment_change_password, container, false);
        passwordField = view.findViewById(ResourceIds2.password_input);
        passwordConfirmField = view.findViewById(ResourceIds2.password_confirm_input);
        phoneField = view.findViewById(ResourceIds2.phone_input);
        // The phone field accepts at most 4 characters.
        phoneField.setMaxLength(4);

        registerTouchView(passwordField);
        registerTouchView(passwordConfirmField);
        registerTouchView(phoneField);

        View saveView = view.findViewById(ResourceIds2.change_password_button);
        // A method reference is used so the click goes through onSaveClick and then
        // submitPassword.
        saveView.setOnClickListener(this::onSaveClick);
        return view;
    }
}
