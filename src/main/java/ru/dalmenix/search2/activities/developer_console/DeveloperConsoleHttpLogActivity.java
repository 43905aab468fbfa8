/*
 * Hosts the HTTP request log screens, starting with the list fragment in log_frame. The list and
 * detail fragments call back into this activity to open request details, body bytes or a share
 * sheet. The presence of log2_frame in the inflated layout decides the navigation. With that
 * frame, details replace the second pane beside the list; without it, each screen replaces the
 * list in log_frame and is pushed on the back stack. Sharing builds a curl command plus the
 * response summary as plain text.
 */
package ru.dalmenix.search2.activities.developer_console;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.CoreActivity;
import ru.dalmenix.search2.dao.data.HttpRequestLog;

public class DeveloperConsoleHttpLogActivity extends CoreActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developer_console_http_log_activity);

        // Adds the list only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.log_frame, new DeveloperConsoleHttpLogListFragment())
                    .commit();
        }
    }

    public void openHttpRequestLogDetails(HttpRequestLog log) {
        if (hasLog2Frame()) {
            // In two-pane mode the back stack holds at most a body view opened from earlier
            // details. Popping it first means the new details are not covered by a stale body
            // fragment.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.log2_frame, DeveloperConsoleHttpLogDetailsFragment.create(log))
                    .commit();
        } else {
            // Single-pane mode pushes details over the list so Back returns to the list.
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.log_frame, DeveloperConsoleHttpLogDetailsFragment.create(log))
                    .addToBackStack(null)
                    .commit();
        }
    }

    public void openBodyBytes(byte[] bytes) {
        // Bodies are always pushed on the back stack, so Back returns to the details that opened
        // them, in either layout.
        if (hasLog2Frame()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.log2_frame, DeveloperConsoleHttpLogBodyFragment.create(bytes))
                    .addToBackStack(null)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.log_frame, DeveloperConsoleHttpLogBodyFragment.create(bytes))
                    .addToBackStack(null)
                    .commit();
        }
    }

    public void shareHttpRequestLog(HttpRequestLog log) {
        // Methods other than the four handled below leave code empty, so the shared text starts
        // directly with the response code.
        String code = "";
        switch (log.getMethodName()) {
            case "GET": {
                code = String.format("curl \"%s\"\n", log.getUrl());
                break;
            }

            case "POST": {
                code = String.format("curl -d '%s' -H \"Content-Type: application/json\" -X POST \"%s\"\n", new String(log.getRequestBody()), log.getUrl());
                break;
            }

            case "PUT": {
                code = String.format("curl -d '%s' -H \"Content-Type: application/json\" -X PUT \"%s\"\n", new String(log.getRequestBody()), log.getUrl());
                break;
            }

            case "DELETE": {
                code = String.format("curl -X DELETE \"%s\"\n", log.getUrl());
            }
        }

        // Example for a GET to a URL that returned 404: the curl line for that URL, then "Response
        // code: 404", then the request and response bodies decoded with the platform default
        // charset.
        String text = String.format("%sResponse code: %d\nRequest body: %s\nResponse body: %s",
                code,
                log.getResponseCode(),
                new String(log.getRequestBody()),
                new String(log.getResponseBody()));

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");

        startActivity(sendIntent);
    }

    /**
     * Layout choice is detected at runtime: only the layout variant that defines log2_frame gives
     * the two-pane behaviour.
     */
    private boolean hasLog2Frame() {
        return findViewById(R.id.log2_frame) != null;
    }
}
