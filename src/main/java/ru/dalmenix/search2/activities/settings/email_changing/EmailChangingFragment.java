/*
 * Runs the e-mail set/change flow as a small state machine of child fragments in one container.
 * State 0 means nothing is known yet, so the current address is fetched with GetUserEmailCommand.
 * After that, step 1 (enter an address), step 2 (confirmation code) or step 3 (change) is shown.
 * The child fragments report back through the three listener interfaces, which update the stored
 * addresses and move to the next step. The state and the three strings are saved in the instance
 * bundle, so a recreated fragment resumes at the same step.
 */
package ru.dalmenix.search2.activities.settings.email_changing;

import app.settings.TouchBaseFragment;

import app.call.ActivityCallback;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import resources.LayoutRes2;
import resources.ResourceIds2;
import resources.ResourceIds3;

import ru.dalmenix.search2.client.commands.settings.GetUserEmailCommand;
import ru.dalmenix.search2.dialogs.ToastBuilder;

public class EmailChangingFragment extends TouchBaseFragment implements EmailEnterFragment.EmailEnterListener, EmailCodeFragment.EmailCodeListener, EmailChangeFragment.EmailChangeListener {
    /**
     * Stays 0 until the server answer arrives; after that it holds the step last passed to
     * showStep.
     */
    private int currentState;
    private String oldEmail = "";
    private String currentEmail = "";
    private String emailCode = "";

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes2.fragment_email_changing, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring here, before onResume, lets onResume skip the server request when a step was
        // already reached.
        if (savedInstanceState != null) {
            currentState = savedInstanceState.getInt("CURRENT_STATE", 0);
            oldEmail = savedInstanceState.getString("OLD_EMAIL","");
            currentEmail = savedInstanceState.getString("CURRENT_EMAIL", "");
            emailCode = savedInstanceState.getString("EMAIL_CODE","");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentState == 0) {
            loadEmailState();
        }
        else {
            showStep(currentState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CURRENT_STATE", currentState);
        outState.putString("OLD_EMAIL", oldEmail);
        outState.putString("CURRENT_EMAIL", currentEmail);
        outState.putString("EMAIL_CODE", emailCode);
    }

    private void loadEmailState(){
        GetUserEmailCommand command = new GetUserEmailCommand();
        request(command, true, new ActivityCallback(this) {
            @Override
            public void onSuccess() {
                // If an address exists, the flow goes straight to the code step with that address.
                // If there is none, it goes to the enter step with currentEmail cleared.
                if (command.hasEmail()) {
                    currentEmail = command.getEmail();
                    showStep(2);
                }
                else {
                    currentEmail = "";
                    showStep(1);
                }
            }
        });
    }

    private void showEmailSetDialog() {
        if (getActivity() == null) return;
        // The 24 dp offset is converted to pixels for this screen, for example 48 px at a density
        // of 2.
        new ToastBuilder(getActivity())
                .setYOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setLongDuration()
                .setText(getString(ResourceIds3.email_was_set))
                .build()
                .show();
    }
    private void showEmailChangeDialog() {
        if (getActivity() == null) return;
        new ToastBuilder(getActivity())
                .setYOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setLongDuration()
                .setText(getString(ResourceIds3.email_was_changed))
                .build()
                .show();
    }

    public void showStep(int step){
        Fragment currentFragment = null;

        // The state is updated even when the early return below fires, so the step is still saved
        // correctly.
        currentState = step;
        String tag = "F" + step;

        // After recreation, the child fragment manager has already restored the fragment under
        // this tag, so adding another would stack a duplicate.
        currentFragment = getChildFragmentManager().findFragmentByTag(tag);
        if (currentFragment!= null){
            return;
        }

        switch (currentState){
            case 1:
                currentFragment = EmailEnterFragment.newInstance();
                break;
            case 2:
                currentFragment = EmailCodeFragment.newInstance(currentEmail);
                break;
            case 3:
                currentFragment = EmailChangeFactory.Companion.newInstance(oldEmail, currentEmail, "");
                break;
        }

        // replace removes whichever step fragment is in the container; the tag lets the check
        // above find this one later.
        getChildFragmentManager().beginTransaction().replace(ResourceIds2.email_change_root, currentFragment, tag).commit();
    }

    @Override
    public void onNewEmailChanged(String email) {
        currentEmail = email;
    }

    @Override
    public void onNewEmailEntered(String email) {
        // Coming from the enter step, oldEmail is left untouched, so step 3 receives whatever
        // value it already holds.
        currentEmail = email;
        showStep(3);
    }

    @Override
    public void onEmailConfirmed() {
        // An empty old address means the account had none, so the "set" message is shown instead
        // of "changed". The whole flow is then popped from the parent's back stack.
        if (oldEmail == null || oldEmail.isEmpty()) {
            showEmailSetDialog();
        }
        else {
            showEmailChangeDialog();
        }
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onConfirmationEmailEdited(String email) {
        // The code step mailed its code to another address: that one is kept for a restore.
        currentEmail = email;
    }

    @Override
    public void onEmailChangeRequested(String oldEmail, String email) {
        // Both addresses are stored before switching, because step 3 is built from these fields.
        this.oldEmail = oldEmail;
        this.currentEmail = email;
        showStep(3);
    }
}
