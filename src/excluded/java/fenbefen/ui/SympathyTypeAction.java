/*
 * Routes a click to one of two optional callbacks by sympathy type: YouLike and Mutual both run
 * onYouLike, YouLiked runs onYouLiked, and a null callback makes the click do nothing.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.data.enums.SympathyType;
import errors.NoWhenBranchMatchedException;

public final class SympathyTypeAction implements Function0 {
    public final SympathyType type;
    public final Function0 onYouLiked;
    public final Function0 onYouLike;

    /**
     * The constructor takes onYouLiked before onYouLike, and both are raw Function0, so swapping
     * them would still compile.
     */
    public SympathyTypeAction(SympathyType type, Function0 onYouLiked, Function0 onYouLike) {
        this.type = type;
        this.onYouLiked = onYouLiked;
        this.onYouLike = onYouLike;
    }

    @Override
    public Object invoke() {
        switch (this.type) {
            case YouLike:
            case Mutual: {
                Function0 action = this.onYouLike;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case YouLiked: {
                Function0 action = this.onYouLiked;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
        }
        // Reached only by an enum value with no case above; a null type fails earlier, with a
        // NullPointerException at the switch.
        throw new NoWhenBranchMatchedException();
    }
}
