/*
 * One Function1 type with two behaviours, chosen by kind. Kind 0 shows the TaborError argument
 * through the captured RefillSmsFragment's TransitionManager and returns Unit. Any other kind
 * takes a SympathyVotes.State and returns a copy whose users list puts the captured
 * SympathyVoteUser in place of entries with its id.
 */
package billing;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser;

import sympathy.SympathyVotes;
import app.transition.TransitionManager;

public final class SympathyVoteHandler implements Function1 {
    // Selects which of the two bodies below runs.
    public final int kind;
    public final Object captured;

    public SympathyVoteHandler(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Object captured = this.captured;
        switch (kind) {
            case 0:
                {
                    RefillSmsFragment fragment = (RefillSmsFragment) captured;
                    TaborError error = (TaborError) value;
                    ((TransitionManager) fragment.transitionDelegate.getValue(RefillSmsFragment.delegatedProperties[0])).showFragmentError(fragment, error);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Replaces the user with the same id in the state's user list.
                    SympathyVoteUser user = (SympathyVoteUser) captured;
                    SympathyVotes.State state = (SympathyVotes.State) value;
                    Iterable<SympathyVoteUser> users = (Iterable) state.users;
                    ArrayList list = new ArrayList<>(sm.n_2.n(users, 10));
                    for (SympathyVoteUser item : users) {
                        // Every entry whose id equals user.id is replaced, so two entries with id
                        // 5 both become the captured user. With no match, the new list holds the
                        // same items in the same order.
                        if (item.id == user.id) {
                            item = user;
                        }
                        list.add(item);
                    }
                    return SympathyVotes.State.copy(state, list, null, null, null, 14);
                }
        }
    }
}
