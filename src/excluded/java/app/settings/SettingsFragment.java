/*
 * Extends BaseFragment with a DialogHelper built from the host activity in onCreate.
 */
package app.settings;

import android.os.Bundle;
import app.dialogs.DialogHelper;
import app.ui4.BaseFragment;

public class SettingsFragment extends BaseFragment {

    public DialogHelper dialogHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the helper already exists during that call.
        dialogHelper = new DialogHelper(getActivity());
        super.onCreate(savedInstanceState);
    }

}
