package app.main;

import android.view.View;

import l5.h0_2;
import l5.k2_2;

public final class InsetsListener implements h0_2 {
    public final /* synthetic */ MainBaseActivity f$0;

    public /* synthetic */ InsetsListener(MainBaseActivity mainBaseActivity) {
        this.f$0 = mainBaseActivity;
    }

    @Override // l5.h0_2
    public final k2_2 b(View view, k2_2 insetsCompat) {
        k2_2.q_2 insetsImpl = insetsCompat.a;
        int topInset = insetsImpl.j(1).b;
        int bottomInset = insetsImpl.i(2).d;
        MainBaseActivity mainBaseActivity = this.f$0;
        View toolbar = mainBaseActivity.toolbar;
        // The top inset becomes the toolbar's top padding and the bottom inset becomes this view's
        // bottom padding; every other padding side keeps its current value.
        toolbar.setPadding(toolbar.getPaddingLeft(), topInset, mainBaseActivity.toolbar.getPaddingRight(), mainBaseActivity.toolbar.getPaddingBottom());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomInset);
        return insetsCompat;
    }
}
