/*
 * Zero-argument callback in which kind picks one of three actions on source. Kind 0 sends a
 * ListOpened action for the IgnoreList to a Function1. Kind 1 returns tq3.S5 applied to source.
 * Any other kind reads a photo id from a photo viewer activity's launch intent.
 */
package app.friends.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.fenbefen.search.fullscreen.FenbefenPhotoViewerActivity;
import ru.dalmenix.search2.data.enums.FriendListType;

import friends.FriendsViewModel2;

import yads.tq3;

public final class FriendsPhotoIdProvider implements Function0 {
    public final int kind;
    public final Object source;

    public FriendsPhotoIdProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    // Shared Function0 body; kind selects which action runs on source.
    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                Function1 callback = (Function1) obj;
                callback.invoke(new FriendsViewModel2.FriendsAction.ListOpened(FriendListType.IgnoreList));
                return Unit.INSTANCE;
            case 1:
                return tq3.S5((tq3) obj);
            default:
                FenbefenPhotoViewerActivity fenbefenPhotoViewerActivity = (FenbefenPhotoViewerActivity) obj;
                kotlin.reflect.KProperty<Object>[] properties = FenbefenPhotoViewerActivity.propertyDelegates;
                // getLongExtra returns the default -1 when the intent has no extra.PHOTO_ID long,
                // so this case yields Long -1 rather than null.
                return Long.valueOf(fenbefenPhotoViewerActivity.getIntent().getLongExtra("extra.PHOTO_ID", -1L));
        }
    }
}
