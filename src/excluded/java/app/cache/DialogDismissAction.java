/*
 * No-argument action with five branches chosen by kind. Kind 0 dismisses an x2_2 dialog host, kind
 * 1 sends a back press to a fragment's activity, and kind 2 returns the city name extra of a
 * ChangeLocationActivity. Kind 3 returns tq3.z5 of the target, and any other kind scrolls a
 * ComposableStateHolder by -90.
 */
package app.cache;

import android.app.Activity;
import app.directory.FilesSelectFragment;
import app.compose5.ComposableStateHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ui5.x2_2;
import ru.dalmenix.search2.activities.settings.phone.location.ChangeLocationActivity;
import yads.tq3;

public final class DialogDismissAction implements Function0 {
    public final int kind;
    public final Object target;

    public DialogDismissAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                x2_2 dialogHost = (x2_2) target;
                // Both paths end in dismiss(); c() runs before it only when dialogHost.a().c() is
                // false.
                if (dialogHost.a().c()) {
                    dialogHost.dismiss();
                } else {
                    dialogHost.c();
                    dialogHost.dismiss();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                FilesSelectFragment filesSelectFragment = (FilesSelectFragment) target;
                kotlin.reflect.KProperty<Object>[] delegatedProperties = FilesSelectFragment.propertyRefs;
                Activity activity = filesSelectFragment.getActivity();
                // getActivity() can return null when the fragment has no activity. The back press
                // is then skipped, and Unit is still returned.
                if (activity != null) {
                    activity.onBackPressed();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ChangeLocationActivity changeLocationActivity = (ChangeLocationActivity) target;
                String string = changeLocationActivity.getIntent().getStringExtra("extra.CITY_NAME");
                // Falls back to an empty string when the intent carries no extra.CITY_NAME, so the
                // result is never null.
                return string != null ? string : "";
            }
            case 3: {
                tq3 source = (tq3) target;
                return tq3.z5(source);
            }
            default: {
                ComposableStateHolder composableStateHolder = (ComposableStateHolder) target;
                int n = ComposableStateHolder.holderId;
                // Mirrors kind 3 of DialogCallbackAction, which scrolls by 90. This branch also
                // handles every kind of 4 or more.
                composableStateHolder.getScrollController().scrollBy(-90);
                return Unit.INSTANCE;
            }
        }
    }
}
