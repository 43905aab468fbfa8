/*
 * Runs an action chosen by kind, which is fixed at construction and also decides how target is
 * cast. Kind 0 runs target as a Function0, and kind 1 shows the EmailChange screen of a
 * SettingsMainMenuFragment. Kind 2 computes the page a PageSource should settle on, kinds 3 and 4
 * return gf0.i and nq0.c of target, and any other kind returns tq3.k5. A target whose real type
 * does not match its kind fails with a ClassCastException.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.pager.PageSource;
import app.pager.PagerDefaults;
import app.runtime.PagerState;
import app.settings.SettingsMainMenuFragment;

import yads.gf0;
import yads.nq0;
import yads.tq3;

public final class SwitchAction0 implements Function0 {

    public final int kind;
    public final Object target;

    public SwitchAction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Function0 function0 = (Function0) target;
                function0.invoke();

                return Unit.INSTANCE;
            }
            case 1: {
                ((SettingsMainMenuFragment) target).showFragment(
                        "EmailChange",
                        true
                );

                return Unit.INSTANCE;
            }
            case 2: {
                PageSource state = (PageSource) target;
                boolean isDragging = state.dragging.isDragging();
                PagerState pagerState = state.pagerState;
                // While dragging, a pending page wins; otherwise the offset threshold decides whether to advance
                int settledPage = !isDragging
                        ? state.currentPageIndex()
                        : pagerState.pendingPage() != -1
                        ? pagerState.pendingPage() :
                        Math.abs(state.pageOffset()) >= Math.abs(
                                Math.min(
                                        state.density.toPx(PagerDefaults.THRESHOLD),
                                        state.pageSize() / 2.0f
                                ) / state.pageSize())
                                ? state.isForward()
                                ? state.currentPage + 1 : state.currentPage
                                : state.currentPageIndex()
                        ;
                // Worked example: if THRESHOLD converts to 40 px and pageSize() is 1000, the bound
                // is min(40, 500) / 1000 = 0.04. During a drag with no pending page, an offset of
                // 0.1 in either direction passes that bound. A forward drag then picks currentPage
                // + 1 and a backward one keeps currentPage, and coercePage applies its own limits
                // to that index.
                return state.coercePage(settledPage);
            }

            case 3:
                return gf0.i((gf0) target);

            case 4:
                return nq0.c((nq0) target);

            default:
                return tq3.k5((tq3) target);

        }
    }
}
