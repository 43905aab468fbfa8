/*
 * Hosts the uncaught exception log viewer, placing the list fragment in log_frame on first
 * creation. When the list reports a selection, the exception details are shown as text. They go in
 * log2_frame when the layout has that second pane; otherwise they replace the list and are pushed
 * on the back stack so Back returns to it.
 */
package ru.dalmenix.search2.activities.developer_console;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.CoreActivity;
import ru.dalmenix.search2.dao.data.UncaughtExceptionLog;

public class DeveloperConsoleUncaughtExceptionLogActivity extends CoreActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developer_console_uncaught_exception_log_activity);

        // Only on a fresh start; a recreated activity gets its fragment back from the fragment
        // manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.log_frame, new DeveloperConsoleUncaughtExceptionLogListFragment())
                    .commit();
        }
    }

    public void onUncaughtExceptionLogSelected(UncaughtExceptionLog uncaughtExceptionLog) {
        // Two-pane layouts replace the detail pane without a back stack entry, so Back leaves the
        // activity instead of stepping through earlier selections.
        if (findViewById(R.id.log2_frame) != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.log2_frame, DeveloperConsoleTextFragment.create(uncaughtExceptionLog.getDetails()))
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.log_frame, DeveloperConsoleTextFragment.create(uncaughtExceptionLog.getDetails()))
                    .addToBackStack(null)
                    .commit();
        }
    }
}
