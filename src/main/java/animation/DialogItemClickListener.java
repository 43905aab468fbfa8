/*
 * Runs the action of the DialogItem at the clicked row's index in the builder's items list.
 */
package animation;

import android.content.DialogInterface;

import dialog.DialogItem;

public final class DialogItemClickListener implements DialogInterface.OnClickListener {

    public final DialogItemBuilder builder;

    public DialogItemClickListener(DialogItemBuilder itemBuilder) {
        this.builder = itemBuilder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into items; a position outside the list throws
        // IndexOutOfBoundsException.
        DialogItem dialogItem = (DialogItem)this.builder.items.get(which);
        Runnable action = (Runnable)dialogItem.action;
        action.run();
    }

}
