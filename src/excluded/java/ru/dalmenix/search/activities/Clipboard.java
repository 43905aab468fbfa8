/*
 * Copies plain text to the system clipboard as the primary clip, with an empty label; nothing
 * happens when the clipboard service is unavailable.
 */
package ru.dalmenix.search.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class Clipboard {
    private final Context context;

    public Clipboard(Context context) {
        this.context = context;
    }

    public void putText(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard != null) {
            ClipData clip = ClipData.newPlainText("", text);
            clipboard.setPrimaryClip(clip);
        }
    }
}
