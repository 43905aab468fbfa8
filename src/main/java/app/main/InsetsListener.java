/*
 * Turns system bar insets into padding: the status bar top goes to the activity's toolbar and the
 * navigation bar bottom goes to the view this listener is set on.
 */
package app.main;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final /* synthetic */ MainBaseActivity f$0;

    public /* synthetic */ InsetsListener(MainBaseActivity mainBaseActivity) {
        this.f$0 = mainBaseActivity;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
        // The top value ignores visibility, so it stays while the status bar is hidden; the bottom
        // value uses getInsets and is 0 while the navigation bar is hidden.
        int topInset = insetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top;
        int bottomInset = insetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        MainBaseActivity mainBaseActivity = this.f$0;
        View toolbar = mainBaseActivity.toolbar;
        toolbar.setPadding(toolbar.getPaddingLeft(), topInset, mainBaseActivity.toolbar.getPaddingRight(), mainBaseActivity.toolbar.getPaddingBottom());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomInset);
        return insetsCompat;
    }
}
