/*
 * Click listener that invokes the stored Function0 on every click, ignoring which view was
 * clicked.
 */
package animation;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ProfileItemClickListener implements View.OnClickListener {

    public final Function0 action;

    public ProfileItemClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.invoke();
    }

}
