/*
 * Hosts the HTTP request log screens of the developer console by swapping a list fragment, a
 * details fragment and a body fragment with fragment transactions. The list starts in log_frame.
 * The list and details fragments call back into the public methods here, which choose one-pane or
 * two-pane placement by checking whether the layout has a log2_frame. In one pane, each opened
 * screen replaces the previous one and goes on the back stack, so Back walks back to the list; in
 * two panes, details and bodies go to the second frame.
 */
package ru.dalmenix.search.activities.developer_console;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import ru.dalmenix.repositories.data.HttpRequestLog;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.CoreActivity;

public class DeveloperConsoleHttpLogActivity extends CoreActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developer_console_http_log_activity);
        // Adds the list only on first creation, because after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().
                    beginTransaction().
                    replace(R.id.log_frame, new DeveloperConsoleHttpLogListFragment()).
                    commit();
        }
    }

    public void openHttpRequestLogDetails(HttpRequestLog log) {
        // With two panes the list stays visible, so details replace the second frame without a
        // back-stack entry.
        if (hasLog2Frame()) {
            // In this mode openBodyBytes adds back-stack entries; popping one first stops an older
            // body from reappearing on Back after a new request is chosen.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.log2_frame, DeveloperConsoleHttpLogDetailsFragment.create(log))
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.log_frame, DeveloperConsoleHttpLogDetailsFragment.create(log))
                    .addToBackStack(null)
                    .commit();
        }
    }

    public void openBodyBytes(byte[] body) {
        // The body goes on the back stack in both modes, so Back returns to the details it was
        // opened from.
        if (hasLog2Frame()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.log2_frame, DeveloperConsoleHttpLogBodyFragment.create(body))
                    .addToBackStack(null)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.log_frame, DeveloperConsoleHttpLogBodyFragment.create(body))
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Builds a text summary and sends it with ACTION_SEND as text/plain. GET, DELETE, POST and PUT
     * get a curl command first; a GET of URL u gives curl "u". POST and PUT pass the request body
     * with -d in single quotes as JSON. Any other method gets no curl line, only the code and both
     * bodies.
     */
    public void shareHttpRequestLog(HttpRequestLog log) {
        String data = "";
        switch (log.getMethodName()) {
            case "GET":
                data += String.format("curl \"%s\"\n", log.getUrl());
                break;
            case "DELETE":
                data += String.format("curl -X DELETE \"%s\"\n", log.getUrl());
                break;
            case "POST":
                data += String.format("curl -d '%s' -H \"Content-Type: application/json\" -X POST \"%s\"\n", new String(log.getRequestBody()), log.getUrl());
                break;
            case "PUT":
                data += String.format("curl -d '%s' -H \"Content-Type: application/json\" -X PUT \"%s\"\n", new String(log.getRequestBody()), log.getUrl());
                break;
        }

        data += String.format("Response code: %d\nRequest body: %s\nResponse body: %s", log.getResponseCode(), new String(log.getRequestBody()), new String(log.getResponseBody()));

        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, data);
        intent.setType("text/plain");
        startActivity(intent);
    }

    /**
     * Decides two-pane mode by whether the inflated layout contains the second frame, so it
     * depends on which layout resource variant was chosen.
     */
    private boolean hasLog2Frame() {
        return findViewById(R.id.log2_frame) != null;
    }
}
