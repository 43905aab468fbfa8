/*
 * Lets the user set a new password. The layout's three input widgets are checked locally and then
 * sent together in one PutUserPasswordCommand through requestCommand. On success, MainActivity is
 * asked to refresh its information, a toast is shown and this screen is popped off the back stack.
 * On failure, the error goes to the shared TransitionManager. The widget fields are only set in
 * createView, so no click can be handled before it runs.
 */
package ru.dalmenix.search.activities.settings;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborError;
import ru.dalmenix.client.commands.settings.PutUserPasswordCommand;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search2.dialogs.TaborToastBuilder;
import ru.dalmenix.search2.widgets.TextInputWidget;

public class SettingsUserPasswordFragment extends SettingsFragment {
    private TextInputWidget newPasswordText;
    private TextInputWidget repeatPasswordText;
    private TextInputWidget phoneText;

    /**
     * Looked up once per fragment instance from ServiceLocator and used both for the mismatch
     * message and for server failures.
     */
    private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_user_password_fragment, container, false);

        newPasswordText = view.findViewById(R.id.newPasswordTextView);

        repeatPasswordText = view.findViewById(R.id.repeatNewPasswordTextView);

        phoneText = view.findViewById(R.id.phoneTextView);
        // The third field accepts at most four characters.
        phoneText.setMaxLength(4);

        addViewToDisableKeyboardHidingList(newPasswordText);
        addViewToDisableKeyboardHidingList(repeatPasswordText);
        addViewToDisableKeyboardHidingList(phoneText);

        view.findViewById(R.id.change_password_button).setOnClickListener(v -> onChangePasswordClicked());
        return view;
    }

    private void onChangePasswordClicked() {
        // Nothing is sent unless every local check passes, and validateFields has already marked
        // whatever field failed.
        if (!validateFields()) return;

        PutUserPasswordCommand command = new PutUserPasswordCommand();
        command.setPassword(newPasswordText.getText());
        command.setPasswordConfirmation(repeatPasswordText.getText());
        command.setPhone(phoneText.getText());
        requestCommand(command, true, new CoreTaborClient.BaseCallback() {
            @Override
            public void onSuccess() {
                ((MainActivity) getActivity()).requestInformation();
                showPasswordChangedToast();
                // The back stack is popped only after the refresh request and the toast, so the
                // screen closes last.
                getFragmentManager().popBackStack();
            }

            @Override
            public void onFailure(TaborError error) {
                transitionManager.openTaborError(getActivity(), error);
            }
        });
    }

    /**
     * All empty fields are flagged in one pass, because each check sets its own error without
     * returning. The match and length checks run only once all three fields are filled, and they
     * stop at the first failure. Matching is checked before length, so "abc" against "abd" gives
     * the mismatch message rather than a length error. Length bounds are inclusive: 6 and 26
     * characters pass, while 5 or 27 fail.
     */
    private boolean validateFields() {
        boolean hasError = false;
        if (newPasswordText.getText().isEmpty()) {
            newPasswordText.setError("Пожалуйста, заполните поле");
            hasError = true;
        }
        if (repeatPasswordText.getText().isEmpty()) {
            repeatPasswordText.setError("Пожалуйста, заполните поле");
            hasError = true;
        }
        if (phoneText.getText().isEmpty()) {
            phoneText.setError("Пожалуйста, заполните поле");
            hasError = true;
        }

        if (hasError)
            return false;

        if (!newPasswordText.getText().equals(repeatPasswordText.getText())) {
            transitionManager.openMessageError(getContext(), "Введенные пароли не совпадают.");
            return false;
        }

        if (newPasswordText.getText().length() < 6 || newPasswordText.getText().length() > 26) {
            newPasswordText.setError("Некорректное количество символов");
            return false;
        }

        return true;
    }

    /**
     * The toast is skipped while the fragment is detached, since getActivity is then null. The 24
     * dp bottom offset is converted to pixels for the current screen; at density 2.0 it becomes
     * 48, cast down to an int.
     */
    private void showPasswordChangedToast() {
        if (getActivity() != null) {
            float dp = 24;
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
            new TaborToastBuilder(getActivity())
                    .setBottomOffset(pixels)
                    .setLongDuration()
                    .setText(getString(R.string.password_changed_bought))
                    .build()
                    .show();
        }
    }
}
