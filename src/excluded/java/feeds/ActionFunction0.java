/*
 * A single Function0 runs one of four actions on the captured f$0, chosen by $r8$classId. Id 0
 * opens FeedsSettingsActivity from a FeedsFragment, 1 resolves a SympathyState with its own id, 2
 * delegates to e42.c, and any other value calls tq3.A9.
 */
package feeds;

import android.content.Intent;

import helpers.SympathyHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity;
import sympathy.SympathyState;
import yads.e42;
import yads.te_2;
import yads.tq3;

public final class ActionFunction0 implements Function0 {
    public final int $r8$classId;
    public final Object f$0;

    @Override
    public final Object invoke() {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        switch (i) {
            case 0:
                // Each case casts f$0 to its own type, so the constructor's id and object must
                // match or a ClassCastException is thrown.
                FeedsFragment feedsFragment = (FeedsFragment) obj;
                feedsFragment.getTransitionManager();
                // Request code 99 identifies this launch when the fragment receives the activity
                // result.
                feedsFragment.startActivityForResult(new Intent(feedsFragment.getContext(), (Class<?>) FeedsSettingsActivity.class), 99);
                return Unit.INSTANCE;
            case 1:
                return SympathyHelper.resolve((SympathyState) obj, ((SympathyState) obj).id);
            case 2:
                return e42.c((te_2) obj);
            default:
                // Every id other than 0, 1 or 2 lands here, so f$0 must then be a tq3.
                return tq3.A9((tq3) obj);
        }
    }

    public ActionFunction0(int i, Object obj) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }
}
