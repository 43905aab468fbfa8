/*
 * Click listener that enables its stored button whenever a view it is attached to is clicked.
 */
package app.dialog;

import android.view.View;
import android.widget.Button;

public final class EnableButtonClickListener implements View.OnClickListener {
    public final Button button;

    public EnableButtonClickListener(Button button) {
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        button.setEnabled(true);
    }
}
