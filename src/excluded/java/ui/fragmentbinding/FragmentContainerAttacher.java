/*
 * Given a FragmentContainerView, finds the fragment in the stored manager whose id matches the
 * view's id. When one exists and manager.R() is false, it runs e(fragment) and then m() on a new
 * a_2 transaction. Every path returns Unit.
 */
package ui.fragmentbinding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FragmentContainerAttacher implements Function1 {

    public final FragmentManager startSidePainter;

    public FragmentContainerAttacher(FragmentManager p) {
        this.startSidePainter = p;
    }

    @Override
    public final Object invoke(Object nodeA) {
        FragmentContainerView view = (FragmentContainerView) nodeA;
        FragmentManager manager = startSidePainter;
        Fragment fragment = manager != null ? manager.findFragmentById(view.getId()) : null;
        // A non-null fragment means the manager was non-null, so R() is never called on null.
        if (fragment != null && !manager.R()) {
            a_2 transaction = new a_2(manager);
            transaction.e(fragment);
            transaction.m();
        }
        return Unit.INSTANCE;
    }
}
