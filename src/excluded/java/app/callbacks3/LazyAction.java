/*
 * A no-argument callback over one captured source whose type depends on kind. Kind 0 reads the
 * current value of a flow holder as effect parameters, and kind 1 sends the Close action to a
 * callback. Kind 2 delegates to tq3.G6, and any other kind records a vip screen view with the
 * current screen version.
 */
package app.callbacks3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.vip.VipViewModel;
import app.vip2.VipScreenState;
import events.ScreenEvents;
import flow.FlowHolder;
import flow.FlowValues;
import ru.dalmenix.search2.utils.MetricaRepository;
import yads.tq3;

public final class LazyAction implements Function0 {
    public final int kind;
    public final Object source;

    public LazyAction(int i, Object o) {
        this.kind = i;
        this.source = o;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                FlowHolder flow = (FlowHolder) this.source;
                // The unwrapped value is cast to EffectConfig.Params; a value of another type
                // throws ClassCastException.
                EffectConfig.Params result = (EffectConfig.Params) FlowValues.unwrap(flow.current());
                return result;
            }
            case 1: {
                ((Function1) this.source).invoke(ScreenEvents.Action.Close.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                tq3 chooser = (tq3) this.source;
                return tq3.G6(chooser);
            }
            default: {
                // The repository comes from the delegated property at PROPERTIES[1], and the
                // version is read from the state store at call time, so the latest state is the
                // one reported.
                VipViewModel viewModel = (VipViewModel) this.source;
                ((MetricaRepository) viewModel.metrica.getValue(VipViewModel.PROPERTIES[1])).vipScreenViewed(((VipScreenState) viewModel.stateStore.state.getValue()).vipScreenVersion);
                return Unit.INSTANCE;
            }
        }
    }
}
