/*
 * Shows a text passed at creation, with buttons to copy it through the Clipboard helper or send it
 * through an ACTION_SEND intent. The text is stored in the fragment arguments under TEXT_ARG, so
 * it survives recreation. Instances must come from create, because createView reads the arguments
 * without a null check.
 */
package ru.dalmenix.search2.activities.developer_console;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.Clipboard;
import ru.dalmenix.search2.activities.CoreFragment;

public class DeveloperConsoleTextFragment extends CoreFragment {
    private static final String TEXT_ARG = "TEXT_ARG";

    public static Fragment create(String text) {
        Bundle arg = new Bundle();
        arg.putString(TEXT_ARG, text);

        Fragment fragment = new DeveloperConsoleTextFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.developer_console_text_fragment, container, false);
        // getArguments() is only non-null when the fragment was built by create. Any other
        // instance throws NullPointerException here.
        final String text = getArguments().getString(TEXT_ARG);
        ((TextView) view.findViewById(R.id.text)).setText(text);

        final Button copyToClipboardButton = view.findViewById(R.id.copy_to_clipboard_button);
        final Button shareButton = view.findViewById(R.id.share_button);

        copyToClipboardButton.setOnClickListener(action -> copyToClipboard(text));
        shareButton.setOnClickListener(action -> share(text));

        return view;
    }

    private void copyToClipboard(final String text) {
        new Clipboard(getActivity()).putText(text);
    }

    private void share(final String text) {
        // This is an implicit text/plain ACTION_SEND started directly, without a chooser.
        // startActivity throws ActivityNotFoundException if no installed app handles it.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
}
