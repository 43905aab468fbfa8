package ru.dalmenix.search2.activities.settings.email_changing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.call.ActivityCallback;
import app.settings.TouchBaseFragment;

import ru.dalmenix.search.R;
import ru.dalmenix.search.databinding.SettingsEmailChangeEditFragmentBinding;
import ru.dalmenix.search2.client.commands.settings.ChangeUserEmailCommand;

/**
 * Step 2 of EmailChangingFragment, for an account that has an email: the current address, shown in
 * the first field's hint, is typed with the new one; the server mails the code to the new address
 * only when the current one matches.
 */
public class EmailCodeFragment extends TouchBaseFragment {
    private static final String EMAIL_ARG = "EMAIL_ARG";

    /**
     * Implemented by the parent fragment that hosts this step.
     */
    public interface EmailCodeListener {
        void onEmailChangeRequested(String oldEmail, String email);
    }

    private SettingsEmailChangeEditFragmentBinding binding;

    public static EmailCodeFragment newInstance(String email) {
        EmailCodeFragment fragment = new EmailCodeFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EMAIL_ARG, email);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsEmailChangeEditFragmentBinding.inflate(inflater, container, false);
        binding.currentEmailView.setOutlineHint(getString(R.string.settings_email_change_current_email, requireArguments().getString(EMAIL_ARG)));
        registerTouchView(binding.currentEmailView);
        registerTouchView(binding.newEmailView);
        binding.nextView.setOnClickListener(this::onNextClick);
        return binding.getRoot();
    }

    private void onNextClick(View view) {
        String oldEmail = binding.currentEmailView.getText().trim();
        String email = binding.newEmailView.getText().trim();
        request(new ChangeUserEmailCommand(oldEmail, email), true, new ActivityCallback(this) {
            @Override
            public void onSuccess() {
                ((EmailCodeListener) getParentFragment()).onEmailChangeRequested(oldEmail, email);
            }
        });
    }
}
