/*
 * Shows an HTTP body as text and pretty-prints it when it looks like JSON. The bytes travel in the
 * arguments bundle built by create, are read back in onCreate, and are formatted into a TextView
 * inside a ScrollView once the view exists. Formatting is a character scan that adds line breaks
 * and four-space indentation around brackets and commas. It does not parse or validate the JSON.
 */
package ru.dalmenix.search2.activities.developer_console;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Arrays;

import ru.dalmenix.search2.activities.CoreFragment;

public class DeveloperConsoleHttpLogBodyFragment extends CoreFragment {
    private static final String BODY_ARG = "BODY_ARG";

    /**
     * Use this instead of the constructor: the body must be in the arguments for the framework to
     * recreate the fragment with it.
     */
    public static DeveloperConsoleHttpLogBodyFragment create(byte[] body) {
        final Bundle args = new Bundle();
        args.putByteArray(BODY_ARG, body);
        final DeveloperConsoleHttpLogBodyFragment fragment = new DeveloperConsoleHttpLogBodyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays empty when no argument is given, which formatJson shows as "The body is empty.".
     */
    private byte[] body = new byte[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(BODY_ARG)) {
            body = getArguments().getByteArray(BODY_ARG);
        }
    }

    private TextView jsonView;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final ScrollView scrollView = new ScrollView(getContext());
        jsonView = new TextView(getContext());
        scrollView.addView(jsonView);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        jsonView.setText(formatJson(body));
    }

    /**
     * Checks run in order: empty, then larger than 100 * 1024 = 102400 bytes, then text whose
     * first character is not { or [, which is returned trimmed and unchanged. A body of only
     * whitespace trims to "" and passes all three checks, so the result is empty. Example:
     * {"a":1,"b":[2,3]} yields lines "{", then "    "a":1,", "    "b":[", "        2,", "
     * 3", then "    ]".
     */
    private String formatJson(byte[] body) {
        if (body.length == 0) {
            return "The body is empty.";
        }
        if (body.length > 100 * 1024) {
            return "The body is too big.";
        }
        // The bytes are decoded with the platform default charset.
        final String jsonText = new String(body).trim();
        if (jsonText.length() > 0 && jsonText.charAt(0) != '{' && jsonText.charAt(0) != '[') {
            return jsonText;
        }
        final StringBuilder builder = new StringBuilder();
        int identValue = 0;
        // True while inside a quoted string, where commas are not line breaks
        boolean lockValue = false;
        int charPos = 0;
        while (charPos < jsonText.length()) {
            final char c = jsonText.charAt(charPos++);
            switch (c) {
                case '\r':
                case '\n':
                    // Drops existing line breaks, so only the inserted ones remain.
                    break;
                case '[':
                    builder.append(c);
                    builder.append('\n');
                    identValue++;
                    builder.append(identStr(identValue));
                    break;
                case ']':
                    // A closing bracket goes on its own line at the outer indent, followed by a
                    // fresh line at the same indent for whatever comes next.
                    builder.append('\n');
                    identValue--;
                    builder.append(identStr(identValue));
                    builder.append(c);
                    builder.append('\n');
                    builder.append(identStr(identValue));
                    break;
                case '{':
                    builder.append(c);
                    builder.append('\n');
                    identValue++;
                    builder.append(identStr(identValue));
                    break;
                case '}':
                    builder.append('\n');
                    identValue--;
                    builder.append(identStr(identValue));
                    builder.append(c);
                    builder.append('\n');
                    builder.append(identStr(identValue));
                    break;
                case '"':
                    builder.append(c);
                    lockValue = !lockValue;
                    break;
                case ',':
                    // A comma starts a new line only outside quotes, so "a,b" inside a string
                    // stays on one line.
                    if (!lockValue) {
                        builder.append(c);
                        builder.append('\n');
                        builder.append(identStr(identValue));
                    } else {
                        builder.append(c);
                    }
                    break;
                default:
                    builder.append(c);
                    break;
            }
        }
        return builder.toString();
    }

    private String identStr(int identValue) {
        final int SPACE_COUNT = 4;
        // A negative depth, from more closing than opening brackets, becomes zero indentation
        // instead of a negative array size.
        final int size = 0 < identValue ? identValue * SPACE_COUNT : 0;
        final char[] buffer = new char[size];
        Arrays.fill(buffer, ' ');
        return new String(buffer);
    }
}
