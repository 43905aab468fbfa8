/*
 * One-argument action whose meaning depends on kind. Kind 0 fills a FaqFragment's title and FAQ
 * text from a FaqData and makes the text's links clickable. Kind 1 calls attachToActivity on a
 * ShopFragment. Any other kind runs an m0.m2_2 receiver against an o0.c1_2 source inside a scoped
 * e2.h_2, restoring the earlier one afterwards. The argument is cast only in kinds 0 and 2 and
 * above.
 */
package app.ui.faq;

import app.actions2.ShopFragment;
import app.binding.FaqBinding;
import app.links.DeepLinkHandler;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search.widgets.controllers.HtmlTextViewController;
import ru.dalmenix.search2.data.faq.FaqData;

public final class FaqBindingAction implements Function1 {
    public final int kind;
    public final Object target;

    public FaqBindingAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        Object o2 = o;
        switch (kind) {
            case 0: {
                FaqFragment faqFragment = (FaqFragment) target;
                // A null FaqData is allowed: both text views are then set to null instead of
                // throwing.
                FaqData faqData = (FaqData) o2;
                int n = FaqFragment.DEFAULT_ID;
                // The binding comes from this Lazy, and getValue() is called again for each of the
                // three text view uses.
                Lazy lazy = faqFragment.viewBinding;
                ((FaqBinding) lazy.getValue()).titleText.setText(faqData != null ? faqData.title : null);
                ((FaqBinding) lazy.getValue()).faqText.setText(faqData != null ? faqData.faq : null);
                // Every call wraps faqText in a new HtmlTextViewController whose link clicks go
                // through a DeepLinkHandler for the fragment's activity.
                new HtmlTextViewController(((FaqBinding) lazy.getValue()).faqText).setOnLinkClickedListener(new DeepLinkHandler(faqFragment.getActivity()));
                return Unit.INSTANCE;
            }
            case 1: {
                ShopFragment shopFragment = (ShopFragment) target;
                kotlin.reflect.KProperty<Object>[] delegatedProperties = ShopFragment.delegatedProperties;
                shopFragment.attachToActivity();
                return Unit.INSTANCE;
            }
            default: {
                o0.c1_2 source = (o0.c1_2) target;
                // In this branch the incoming argument must be an m0.m2_2, and the target must be
                // an o0.c1_2.
                m0.m2_2 receiver = (m0.m2_2) o2;
                Function1<Object, Unit> observer = null;
                // Reads the e2.h_2 in place before the call. Its observer is taken only when one
                // exists, so observer stays null if previous is null.
                e2.h_2 previous = e2.h_2.a_2.a();
                if (previous != null) {
                    observer = previous.e();
                }
                // The value from b(previous) is the one in effect while receiver.a runs.
                e2.h_2 current = e2.h_2.a_2.b(previous);
                // The previous snapshot state is restored even when the call throws.
                try {
                    receiver.a(source.e);
                } finally {
                    // d gets previous, current and observer in that order, the same values
                    // captured before the try block.
                    e2.h_2.a_2.d(previous, current, observer);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
