/*
 * Builds a list dialog from string-resource titles paired with actions, added in order through
 * chained addItem calls. build resolves the titles to text, shows them as a simple one-line list,
 * and runs the action of the row that is tapped.
 */
package ru.dalmenix.search2.widgets;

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
    private final List<Pair<Integer,Runnable>> menus = new ArrayList<>();
    private final Context context;

    public TaborContextMenuBuilder(Context context) {
        this.context = context;
    }

    public TaborContextMenuBuilder addItem(@StringRes int titleId, Runnable action) {
        menus.add(new Pair<>(titleId, action));
        return this;
    }

    public Dialog build() {
        List<String> strings = new ArrayList<>();
        for (Pair<Integer, Runnable> menu : menus) {
            strings.add(context.getString(menu.first));
        }
        ArrayAdapter<String> sortTypeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, strings);
        // The click index matches the list row, and strings was filled from menus in the same
        // order, so the index picks the action added at that position.
        DialogInterface.OnClickListener listener = (dialogInterface, i) -> menus.get(i).second.run();
        return new AlertDialog.Builder(context)
                .setAdapter(sortTypeAdapter, listener)
                .create();
    }
}
