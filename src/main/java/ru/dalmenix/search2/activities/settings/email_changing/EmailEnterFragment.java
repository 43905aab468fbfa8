package ru.dalmenix.search2.activities.settings.email_changing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.call.ActivityCallback;
import app.settings.TouchBaseFragment;

import ru.dalmenix.search.databinding.SettingsEmailChangeNewFragmentBinding;
import ru.dalmenix.search2.client.commands.settings.PostUserEmailCommand;

/**
 * Step 1 of EmailChangingFragment, for an account without an email: the new address is sent, and
 * once the server has mailed its code the host goes on to the code step.
 */
public class EmailEnterFragment extends TouchBaseFragment {
    /**
     * Implemented by the parent fragment that hosts this step.
     */
    public interface EmailEnterListener {
        void onNewEmailChanged(String email);

        void onNewEmailEntered(String email);
    }

    private SettingsEmailChangeNewFragmentBinding binding;

    public static EmailEnterFragment newInstance() {
        return new EmailEnterFragment();
    }

    private EmailEnterListener getListener() {
        return (EmailEnterListener) getParentFragment();
    }

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsEmailChangeNewFragmentBinding.inflate(inflater, container, false);
        // Each edit is passed to the host as typed; only the save button sends it.
        binding.emailView.setOnEditListener(text -> getListener().onNewEmailChanged(text));
        registerTouchView(binding.emailView);
        binding.saveButton.setOnClickListener(this::onSaveClick);
        return binding.getRoot();
    }

    private void onSaveClick(View view) {
        String email = binding.emailView.getText().trim();
        request(new PostUserEmailCommand(email), true, new ActivityCallback(this) {
            @Override
            public void onSuccess() {
                getListener().onNewEmailEntered(email);
            }
        });
    }
}
