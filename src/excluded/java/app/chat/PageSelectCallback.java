/*
 * One-argument function whose behaviour depends on kind, and which always returns Unit. Kind 0
 * treats the argument as a page index and moves the held fragment's stickers pager to that page.
 * Any other kind ignores the argument and runs the held no-argument function.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PageSelectCallback implements Function1 {
    public final int kind;
    public final Object t;

    public PageSelectCallback(int kind, Object obj) {
        this.kind = kind;
        this.t = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                InputMessageFragment inputMessageFragment = (InputMessageFragment) t;
                // Unboxing throws NullPointerException if the argument is null.
                int page = (Integer) obj;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = InputMessageFragment.delegatedProperties;
                inputMessageFragment.getBinding().stickersViewPager.setCurrentItem(page);
                return Unit.INSTANCE;
            default:
                Function0 function = (Function0) t;
                function.invoke();
                return Unit.INSTANCE;
        }
    }
}
