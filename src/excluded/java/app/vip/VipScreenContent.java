package app.vip;

import app.compose.profile.GiftViewModel;

import app.core.VipSubscribeCallback;

import app.dialog.ViewModelAction;

import app.vip2.VipScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VipScreenContent implements en.n_2 {
    public final /* synthetic */ VipCloudsSubscribeFragment fragment;

    public /* synthetic */ VipScreenContent(VipCloudsSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final /* synthetic */ Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = (Integer) obj2;
        int noFlags = VipCloudsSubscribeFragment.NO_FLAGS;
        // w receives the Integer's lowest bit and whether its low two bits differ from 2; e.g. 3
        // gives (1, true) and 2 gives (0, false).
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            VipCloudsSubscribeFragment subscribeFragment = this.fragment;
            VipViewModel viewModel = subscribeFragment.getViewModel();
            boolean changed = composer.I((Object) subscribeFragment);
            Object rememberedValue = composer.G();
            p1.o_2.a_2.a empty = p1.o_2.a_2.a;
            // A new VipSubscribeCallback is made on first use, when G returns the marker, or when
            // the fragment changed. In every other case the stored one is cast back to Function1.
            // The two blocks below follow the same rule.
            if (changed || rememberedValue == empty) {
                rememberedValue = new VipSubscribeCallback(1, subscribeFragment);
                composer.x(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            boolean changed2 = composer.I((Object) subscribeFragment);
            Object rememberedValue2 = composer.G();
            if (changed2 || rememberedValue2 == empty) {
                rememberedValue2 = new GiftViewModel(2, subscribeFragment);
                composer.x(rememberedValue2);
            }
            Function0 function0 = (Function0) rememberedValue2;

            boolean changed3 = composer.I((Object) subscribeFragment);
            Object rememberedValue3 = composer.G();
            if (changed3 || rememberedValue3 == empty) {
                rememberedValue3 = new ViewModelAction(2, subscribeFragment);
                composer.x(rememberedValue3);
            }
            en.n_2 onAction = (en.n_2) rememberedValue3;
            VipScreenKt.VipScreen(viewModel, function1, function0, onAction, composer, 0);
        } else {
            // When w returns false, no callback is created or read and VipScreen is not called.
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
