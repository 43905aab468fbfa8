/*
 * Two-argument lambda that shows the photo limit dialog with two cached callbacks built around
 * action. The first is a MultiCaseAction of kind 0, which sends DismissLikeLimitDialog to action;
 * the second is a ShopLambda0 of kind 1. Each is fetched with G() and rebuilt and stored with x()
 * when X(action) reports true or G() gives the sentinel p1.o_2.a_2.a. When w reports false,
 * _this.P() runs and no dialog is shown.
 */
package app.gallery;

import app.actions2.ShopLambda0;
import app.compose.wrappers.PhotoLimitDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleEffectLambda implements en.n_2 {
    public final Function1 action;

    public ToggleEffectLambda(Function1 action) {
        this.action = action;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 _this = (p1.o_2) obj;
        int changed = ((Integer) obj2).intValue();
        if (_this.w(changed & 1, (changed & 3) != 2)) {
            Function1 function1 = this.action;
            boolean X = _this.X(function1);
            Object best = _this.G();
            if (X || best == p1.o_2.a_2.a) {
                best = new MultiCaseAction(0, function1);
                _this.x(best);
            }
            Function0 value = (Function0) best;
            // The check, fetch and store repeat for the second callback, keeping each G() and x()
            // pair beside its own check in a fixed order.
            boolean X2 = _this.X(function1);
            Object best2 = _this.G();
            if (X2 || best2 == p1.o_2.a_2.a) {
                best2 = new ShopLambda0(1, function1);
                _this.x(best2);
            }
            PhotoLimitDialog.showPhotoLimitDialog(0, 0, value, (Function0) best2, _this);
        } else {
            _this.P();
        }
        return Unit.INSTANCE;
    }
}
