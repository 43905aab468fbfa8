package ru.dalmenix.search2.activities.settings.email_changing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import app.call.ActivityCallback;
import app.dialog.TaborAlertDialog;
import app.email.EmailChangeClickListener;
import app.email.EmailDialogClickListener;
import app.settings.TouchBaseFragment;
import emailchange.EnterEmailClickListener;

import ru.dalmenix.search.R;
import ru.dalmenix.search.databinding.SettingsEmailChangeConfirmationFragmentBinding;
import ru.dalmenix.search2.client.commands.settings.ConfirmUserEmailCodeCommand;
import ru.dalmenix.search2.widgets.TaborEditText;

/**
 * Step 3 of EmailChangingFragment: the code mailed to the new address is sent back, which binds
 * that address to the account. Made by EmailChangeFactory.
 */
public class EmailChangeFragment extends TouchBaseFragment {
    /**
     * Implemented by the parent fragment that hosts this step, or by EmailConfirmationActivity.
     */
    public interface EmailChangeListener {
        void onEmailConfirmed();

        void onConfirmationEmailEdited(String email);
    }

    private SettingsEmailChangeConfirmationFragmentBinding binding;

    public String oldEmail;

    public String newEmail;

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsEmailChangeConfirmationFragmentBinding.inflate(inflater, container, false);
        oldEmail = requireArguments().getString("OLD_EMAIL_ARG");
        newEmail = requireArguments().getString("EMAIL_ARG");
        binding.hintView.setText(getString(R.string.settings_email_change_sent_exclaim_format, newEmail));
        binding.codeView.setText(requireArguments().getString("CODE_ARG", ""));
        registerTouchView(binding.codeView);
        binding.acceptView.setOnClickListener(this::onAcceptClick);
        binding.missedView.setOnClickListener(new EmailChangeClickListener(this));
        binding.notBringView.setOnClickListener(new EmailDialogClickListener(0, this));
        return binding.getRoot();
    }

    public void showEnterEmailDialog() {
        // Inflated without a parent because the dialog hosts this view, not a container.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.settings_email_enter_email_dialog, null);
        TaborEditText editText = dialogView.findViewById(R.id.email_edit);
        Button acceptButton = dialogView.findViewById(R.id.accept_button);

        TaborAlertDialog dialog = new TaborAlertDialog(requireContext());
        dialog.setTitle(R.string.settings_email_enter_email_dialog_title);
        dialog.setBodyContent(dialogView);

        dialog.show();

        // Attached after show(). The listener receives both the edit field and the dialog.
        acceptButton.setOnClickListener(new EnterEmailClickListener(this, editText, dialog));
    }

    /**
     * The address entered in the dialog, once its code is mailed: the step now waits for that code,
     * and the host keeps the address.
     */
    public void onEmailChanged(String email) {
        newEmail = email;
        requireArguments().putString("EMAIL_ARG", email);
        binding.hintView.setText(getString(R.string.settings_email_change_sent_exclaim_format, newEmail));
        Object listener = getParentFragment() != null ? getParentFragment() : getActivity();
        ((EmailChangeListener) listener).onConfirmationEmailEdited(email);
    }

    private void onAcceptClick(View view) {
        // A code of only spaces counts as empty: nothing is sent, the field shows the error.
        String code = binding.codeView.getText().trim();
        if (code.isEmpty()) {
            binding.codeView.setError(getString(R.string.settings_email_change_confirm_empty_code));
            return;
        }
        request(new ConfirmUserEmailCodeCommand(code), true, new ActivityCallback(this) {
            @Override
            public void onSuccess() {
                // The parent fragment is the listener when there is one (the e-mail tab); otherwise
                // the activity is (the confirmation opened by the mailed link).
                Object listener = getParentFragment() != null ? getParentFragment() : getActivity();
                ((EmailChangeListener) listener).onEmailConfirmed();
            }
        });
    }
}
