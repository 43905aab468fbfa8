/*
 * Packs three zero-argument callbacks into one Function0, picked by the int tag and applied to the
 * single captured object.
 */
package app.sympathy3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import models.SettingsEvent;
import app.photoalbum.AlbumsFragment;
import app.photoalbum.AlbumsViewModel;
import yads.nq0;

public final class ActionLambda implements Function0 {
    public final int $arg0;
    public final Object $arg1;

    public ActionLambda(int arg0, Object arg1) {
        this.$arg0 = arg0;
        this.$arg1 = arg1;
    }

    @Override
    public final Object invoke() {
        // Each branch casts $arg1 its own way, so the tag must match the object passed in; any tag
        // other than 0 or 1, such as 2, takes the albums branch.
        switch (this.$arg0) {
            case 0:
                return invoke$lambda$0(this.$arg1);
            case 1:
                return nq0.S((nq0) this.$arg1);
            default:
                return invoke$lambda$1(this.$arg1);
        }
    }

    private static final Unit invoke$lambda$0(Object obj) {
        Function1<? super SettingsEvent, Unit> function1 = (Function1) obj;
        SettingsEvent.Refresh refresh = SettingsEvent.Refresh.INSTANCE;
        function1.invoke(refresh);
        return Unit.INSTANCE;
    }

    private static final AlbumsViewModel invoke$lambda$1(Object obj) {
        AlbumsFragment.Companion companion = AlbumsFragment.Companion;
        // requireArguments throws if the fragment has no arguments; the profile id is read under
        // the PROFILE_ID_ARG key and handed to the new view model.
        return new AlbumsViewModel(((AlbumsFragment) obj).requireArguments().getLong("PROFILE_ID_ARG"));
    }
}
