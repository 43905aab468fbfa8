/*
 * Click listener that expands the owner's presenter by setting expanded to true, whichever view
 * was clicked.
 */
package ui.profile;

import android.view.View;

public final class ExpandClickListener implements View.OnClickListener {
    public final FieldRenderer owner;

    public ExpandClickListener(FieldRenderer fieldRenderer) {
        this.owner = fieldRenderer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getPresenter().setExpanded(true);
    }
}
