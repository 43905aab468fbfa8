package ru.dalmenix.search2.activities.settings.email_changing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.call.ActivityCallback;
import app.settings.TouchBaseFragment;

import ru.dalmenix.search.R;
import ru.dalmenix.search.databinding.SettingsEmailChangeConfirmationFragmentBinding;
import ru.dalmenix.search2.client.commands.settings.ConfirmUserEmailCodeCommand;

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
    }

    private SettingsEmailChangeConfirmationFragmentBinding binding;

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsEmailChangeConfirmationFragmentBinding.inflate(inflater, container, false);
        binding.hintView.setText(getString(R.string.settings_email_change_sent_exclaim_format, requireArguments().getString("EMAIL_ARG")));
        binding.codeView.setText(requireArguments().getString("CODE_ARG", ""));
        registerTouchView(binding.codeView);
        binding.acceptView.setOnClickListener(this::onAcceptClick);
        return binding.getRoot();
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
