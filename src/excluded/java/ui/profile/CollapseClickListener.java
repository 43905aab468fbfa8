/*
 * Click listener that collapses the owner's presenter by setting expanded to false, whichever view
 * was clicked.
 */
package ui.profile;

import android.view.View;

public final class CollapseClickListener implements View.OnClickListener {
    public final FieldRenderer owner;

    public CollapseClickListener(FieldRenderer fieldRenderer) {
        this.owner = fieldRenderer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getPresenter().setExpanded(false);
    }
}
