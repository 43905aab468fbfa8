/*
 * Shows the stored uncaught-exception logs as a list and opens the details of a chosen log. When
 * the layout has a second pane (log2_frame), the details go beside the list. Otherwise they
 * replace the list in log_frame and are pushed on the back stack, so Back returns to the list.
 */
package ru.dalmenix.search.activities.developer_console;

import android.os.Bundle;

import ru.dalmenix.repositories.data.UncaughtExceptionLog;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.CoreActivity;

public class DeveloperConsoleUncaughtExceptionLogActivity extends CoreActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developer_console_uncaught_exception_log_activity);

        // The list fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.log_frame,
                            new DeveloperConsoleUncaughtExceptionLogListFragment()
                    )
                    .commit();
        }
    }

    /**
     * Called by the list fragment when a row is tapped. Whether log2_frame exists in the inflated
     * layout decides between showing the details beside the list or in place of it.
     */
    public void onUncaughtExceptionLogSelected(final UncaughtExceptionLog log) {
        if (findViewById(R.id.log2_frame) != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.log2_frame,
                            DeveloperConsoleTextFragment.create(log.getDetails())
                    )
                    .commit();
        } else {
            // In single-pane mode the details replace the list, so the transaction is put on the
            // back stack to let Back pop it and show the list again.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.log_frame,
                            DeveloperConsoleTextFragment.create(log.getDetails())
                    )
                    .addToBackStack(null)
                    .commit();
        }
    }
}
