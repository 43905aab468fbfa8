/*
 * Draws the call-permission list for the fragment's current list type. It reads the permissions,
 * the has-more flag and the loading flag from the view model's list state. It picks an empty-state
 * layout for the allowed or the blocked list and passes all of it to the fragment's
 * PermissionList. While the view model reports refreshing, a LoadingBox is drawn after the list.
 */
package app.calls;

import java.util.List;

import kotlin.Unit;

import composables.ListScreen;
import app.loading.LoadingBoxKt;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.calls.CallBlacklistFragment;
import ru.dalmenix.search2.data.enums.CallPermissionsListType;

public final class CallsListContent implements en.n_2 {
    public final CallBlacklistFragment fragment;

    public CallsListContent(CallBlacklistFragment callBlacklistFragment) {
        this.fragment = callBlacklistFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        CallBlacklistFragment.Companion companion = CallBlacklistFragment.companion;
        // If composer.w returns false, the list is skipped and composer.P() runs.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            CallBlacklistFragment callBlacklistFragment = this.fragment;
            List list = (List) callBlacklistFragment.getViewModel().listState.permissions.getValue();
            boolean hasMore = callBlacklistFragment.getViewModel().listState.hasMore();
            boolean booleanValue = ((Boolean) callBlacklistFragment.getViewModel().listState.loading.getValue()).booleanValue();
            CallPermissionsListType listType = (CallPermissionsListType) callBlacklistFragment.permissionsType.getValue();
            ListScreen.EmptyState emptyState;
            // Only Allow and Forbid are handled, and any other value throws rm.m_2; a null list
            // type fails at the switch itself.
            switch (listType) {
                case Allow:
                    // The allowed list shows an image and one text string, while the blocked list
                    // shows a title and a text with no image. The trailing 238 and 231 are passed
                    // unchanged to the EmptyState constructor.
                    emptyState = new ListScreen.EmptyState(R.drawable.pic_dialog_secure, null,
                            R.string.fragment_calls_empty_allowed, false, null, 238);
                    break;
                case Forbid:
                    emptyState = new ListScreen.EmptyState(null, R.string.fragment_calls_empty_blocked,
                            R.string.fragment_calls_empty_blocked_text, false, null, 231);
                    break;
                default:
                    throw new rm.m_2();
            }
            callBlacklistFragment.PermissionList(list, hasMore, booleanValue, emptyState, null, composer, 0, 48);
            if (((Boolean) callBlacklistFragment.getViewModel().refreshing.getValue()).booleanValue()) {
                // Each branch passes its own constant to composer.Y, and both then reach the
                // single composer.S(), so the Y/S calls stay paired whichever branch runs.
                composer.Y(-1089771969);
                LoadingBoxKt.LoadingBox(0, 0, 3, null, composer);
            } else {
                composer.Y(-1093376277);
            }
            composer.S();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
