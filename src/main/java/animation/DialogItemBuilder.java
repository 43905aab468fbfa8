/*
 * Collects pairs of a title resource and an action, then builds an AlertDialog whose rows show the
 * titles in the order the pairs were added. Clicks are resolved by DialogItemClickListener, which
 * indexes the same items list, so row positions and item positions must stay aligned.
 */
package animation;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import dialog.DialogItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class DialogItemBuilder {

    public final Context context;
    public final ArrayList items;

    public DialogItemBuilder(Context context) {
        this.context = context;
        ArrayList list = new ArrayList();
        this.items = list;
    }

    public final void addItem(Runnable runnable, int titleResId) {
        DialogItem item = new DialogItem<>(titleResId, runnable);
        this.items.add(item);
    }

    public final AlertDialog createDialog() {
        ArrayList titles = new ArrayList();
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            DialogItem dialogItem = (DialogItem)iterator.next();
            // titleResId is cast to Integer and resolved with getString, so it must be a string
            // resource id; an empty items list yields a dialog with no rows.
            Object titleResId = dialogItem.titleResId;
            Context context = this.context;
            String title = context.getString(((Integer)titleResId).intValue());
            titles.add(title);
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.context, 17367043, titles);
        // The listener keeps a reference to this builder rather than a copy, so items added after
        // createDialog change what a click index maps to, while the titles already shown stay as
        // they were built.
        DialogInterface.OnClickListener clickListener = new DialogItemClickListener(this);
        Context context2 = this.context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context2);
        builder.setAdapter(arrayAdapter, clickListener);
        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }

}
