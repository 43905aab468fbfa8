/*
 * Runs one of two no-argument actions chosen by kind, reading its inputs from the untyped fields
 * first and second. Kind 0 casts them to a one-argument callback and a vote and sends that
 * callback a LikesEvent.OpenProfile for the vote's user. Any other kind returns a Boolean built
 * from a text and a second object.
 */
package app.likes.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

public final class LikesActionCallback implements Function0 {
    // Selects which of the merged lambdas this instance runs.
    public final int kind;
    public final Object first;
    public final Object second;

    public LikesActionCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Function1 onEvent = (Function1) this.first;
                    PhotoDetailsRepository.Vote vote = (PhotoDetailsRepository.Vote) this.second;
                    onEvent.invoke(new LikesEvent.OpenProfile(vote.user));
                    return Unit.INSTANCE;
                }
            default:
                {
                    String text = (String) this.first;
                    c1.i_2 field = (c1.i_2) this.second;
                    // Both parts must hold. A null or empty text gives false at once, and field is
                    // never read. Only text with at least one character leads to the length check
                    // on field.c().d.
                    return text != null && text.length() != 0 && field.c().d.length() > 0;
                }
        }
    }
}
