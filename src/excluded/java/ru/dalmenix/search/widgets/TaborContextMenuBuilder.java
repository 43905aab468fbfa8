/*
 * Builds a list dialog from string resources paired with actions. Items appear in the order
 * addItem was called, and tapping one runs its action.
 */
package ru.dalmenix.search.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class TaborContextMenuBuilder {
    private final Context context;
    /**
     * Each entry pairs a label string resource with the action to run; the list position is the
     * item index.
     */
    private final List<Pair<Integer, Runnable>> menus = new ArrayList<>();

    public TaborContextMenuBuilder(Context context) {
        this.context = context;
    }

    public TaborContextMenuBuilder addItem(@StringRes int nameRes, Runnable runnable) {
        menus.add(new Pair<>(nameRes, runnable));
        return this;
    }

    /**
     * Labels are resolved from resources only when build runs. The adapter rows and menus share
     * the same order, so the clicked index "which" selects the matching Runnable.
     */
    public Dialog build() {
        List<String> names = new ArrayList<>();
        for (Pair<Integer, Runnable> menu : menus) {
            names.add(context.getString(menu.first));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        DialogInterface.OnClickListener nameListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Runnable runnable = menus.get(which).second;
                runnable.run();
            }
        };

        return new AlertDialog.Builder(context)
                .setAdapter(adapter, nameListener)
                .create();
    }
}
