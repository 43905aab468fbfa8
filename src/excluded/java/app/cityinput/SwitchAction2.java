/*
 * Selects one of four actions by kind and applies it to target, whose type must match that kind.
 * The actions are: request on a MessageShape, a Swipes TabSelected event to a Function1, the
 * static nq0.c0 call whose result is returned, or opening a profile from an AlbumsFragment.
 */
package app.cityinput;

import app.focus.MessageShape;
import app.photoalbum.AlbumsFragment;
import app.superlike.SettingsEvent;
import app.superlike.SuperlikeTab;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import yads.nq0;

public final class SwitchAction2 implements Function0 {

    public final int kind;

    public final Object target;

    public SwitchAction2(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MessageShape.request((MessageShape) this.target);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.target).invoke(new SettingsEvent.TabSelected(SuperlikeTab.Swipes));
                return Unit.INSTANCE;
            case 2:
                return nq0.c0((nq0) this.target);
            default:
                AlbumsFragment albumsFragment = (AlbumsFragment) this.target;
                AlbumsFragment.Companion companion = AlbumsFragment.companion;
                // The profile id comes from the fragment arguments. requireArguments throws if
                // none were set, and a missing key yields 0.
                albumsFragment.getPresenter3().openProfile(albumsFragment, albumsFragment.requireArguments().getLong("PROFILE_ID_ARG"), 0L, null);
                return Unit.INSTANCE;
        }
    }
}
