/*
 * Serves two roles, chosen by kind, and the type of target must match: kind 0 needs a
 * CloudsCardPaymentFragment and other kinds need a z1.h_2. Both paths call composer.w with bit 0
 * of the flags and a check that the low two bits differ from 2, and call composer.P() instead when
 * it returns false. The fragment path reads the view model's uiState and uiConfig, reuses or
 * builds five callbacks through the composer, and passes them to CloudsCardPaymentScreen.
 */
package billing.cards;

import app.handlers.BranchFunction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.restore.ResultHandler;

public final class ScreenContentLambda implements en.n_2 {
    public final int kind;
    public final Object target;

    public ScreenContentLambda(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // Kind 0 renders the card payment screen, any other kind calls the wrapped composable.
    @Override // en.n_2
    public final Object invoke(Object composerObj, Object flagsObj) {
        p1.o_2 composer = (p1.o_2) composerObj;
        int flags = ((Integer) flagsObj).intValue();
        // A target of the wrong type for the kind fails with ClassCastException inside the chosen
        // method, not here.
        switch (this.kind) {
            case 0:
                invokeScreen(composer, flags);
                return Unit.INSTANCE;
            default:
                invoke(composer, flags);
                return Unit.INSTANCE;
        }
    }

    public final void invokeScreen(p1.o_2 composer, int flags) {
        int effectiveFlags = flags;
        CloudsCardPaymentFragment self = (CloudsCardPaymentFragment) this.target;
        CloudsCardPaymentFragment.Companion companion = CloudsCardPaymentFragment.companion;
        // The second argument is false only when the low two bits equal 2. Flags 6 gives false,
        // while 0, 1 or 3 give true.
        if ((composer.w(effectiveFlags & 1, (effectiveFlags & 3) != 2))) {
            CardPaymentState state = (CardPaymentState) q6.b_2.c(self.getViewModel().uiState, composer).getValue();
            CloudsCardUiConfig config = self.getViewModel().uiConfig;
            // Each of the five callbacks follows the same pattern. The object from composer.G() is
            // reused unless composer.I returns true or the object equals p1.o_2.a_2.a. In that
            // case a new one is built and passed to composer.x.
            boolean changedForSelect = composer.I(self);
            Object itemForSelect = composer.G();
            if (changedForSelect || itemForSelect == p1.o_2.a_2.a) {
                itemForSelect = new BranchFunction(3, self);
                composer.x(itemForSelect);
            }
            Function1 onSelect = (Function1) itemForSelect;
            boolean changedForDetail = composer.I(self);
            Object itemForDetail = composer.G();
            if (changedForDetail || itemForDetail == p1.o_2.a_2.a) {
                itemForDetail = new ResultHandler(self, 1);
                composer.x(itemForDetail);
            }
            Function1 onDetails = (Function1) itemForDetail;
            boolean changedForNavigateBack = composer.I(self);
            Object itemForNavigateBack = composer.G();
            if (changedForNavigateBack || itemForNavigateBack == p1.o_2.a_2.a) {
                // This reference is later cast to KFunction and then Function0, so
                // CardScreenRetryRef must be both, or the cast throws.
                itemForNavigateBack = new CardScreenRetryRef(0, self, CloudsCardPaymentFragment.class, "navigateBack", "navigateBack()V", 0);
                composer.x(itemForNavigateBack);
            }
            Function0<Unit> onNavigateBack = (Function0) ((kotlin.reflect.KFunction) itemForNavigateBack);
            CloudsCardPaymentViewModel viewModel = self.getViewModel();
            // Here composer.I is given the view model rather than the fragment, so the retry and
            // dismiss references bind to the instance that getViewModel returns at this call.
            boolean changedForRetry = composer.I(viewModel);
            Object itemForRetry = composer.G();
            if (changedForRetry || itemForRetry == p1.o_2.a_2.a) {
                itemForRetry = new ViewModelReloadRef(0, viewModel, CloudsCardPaymentViewModel.class, "loadCards", "loadCards()V", 0);
                composer.x(itemForRetry);
            }
            Function0<Unit> onRetry = (Function0) ((kotlin.reflect.KFunction) itemForRetry);
            CloudsCardPaymentViewModel viewModel2 = self.getViewModel();
            boolean changedForDismiss = composer.I(viewModel2);
            Object itemForDismiss = composer.G();
            if (changedForDismiss || itemForDismiss == p1.o_2.a_2.a) {
                itemForDismiss = new ViewModelHelpRef(0, viewModel2, CloudsCardPaymentViewModel.class, "clearListError", "clearListError()V", 0);
                composer.x(itemForDismiss);
            }
            Function0<Unit> onDismissError = (Function0) ((kotlin.reflect.KFunction) itemForDismiss);
            CloudsCardPaymentScreenKt.CloudsCardPaymentScreen(state, config, onSelect, onDetails, onNavigateBack, onRetry, onDismissError, composer, 0);
        } else {
            composer.P();
        }
    }

    public final void invoke(p1.o_2 composer, int flags) {
        int effectiveFlags = flags;
        z1.h_2 content = (z1.h_2) this.target;
        // Same check as in invokeScreen. When it passes, content is invoked with the composer and
        // 0.
        if ((composer.w(1 & effectiveFlags, (effectiveFlags & 3) != 2))) {
            content.invoke(composer, Integer.valueOf(0));
        } else {
            composer.P();
        }
    }
}
