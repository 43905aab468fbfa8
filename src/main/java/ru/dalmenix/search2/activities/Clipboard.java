/*
 * Copies plain text to the system clipboard and does nothing when the clipboard service is
 * unavailable.
 */
package ru.dalmenix.search2.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class Clipboard {
    private final Context context;

    public Clipboard(Context context)
    {
        this.context = context;
    }

    public void putText(String text) {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null, so that case is skipped.
        if (clipboard != null)
            clipboard.setPrimaryClip(ClipData.newPlainText("",text));
    }
}
