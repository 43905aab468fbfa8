package app.settings;

import app.billing2.SearchMainFragment;
import app.compose.ViewModelScreenKt;

import kotlin.Unit;

/**
 * One lambda class for two owners. Kind 0 renders the voice recording screen through its view
 * model, and any other kind renders the search main content.
 */
public final class ContentLambda implements en.n_2 {
    public final int kind;
    public final androidx.fragment.app.u_2 owner;

    public ContentLambda(VoiceRecordingBuyVipAction action) {
        kind = 0;
        owner = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        androidx.fragment.app.u_2 owner = this.owner;
        // The constructor used fixes kind, so each cast below matches the stored owner. Any kind
        // other than 0 is treated as the search fragment.
        switch (kind) {
            case 0: {
                VoiceRecordingBuyVipAction action = (VoiceRecordingBuyVipAction) owner;
                p1.o_2 composer = (p1.o_2) composerArg;
                int intValue = (Integer) changedArg;
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    ViewModelScreenKt.ViewModelScreen((ConversationBuyVipAction) action.viewModel.getValue(), null, z1.i_2.c(1800844234, composer, new DataStorageSettingsContent(action)), composer, 384, 2);
                } else {
                    composer.P();
                }
                return Unit.a;
            }
            default: {
                SearchMainFragment searchMain = (SearchMainFragment) owner;
                p1.o_2 composer = (p1.o_2) composerArg;
                ((Integer) changedArg).getClass();
                kotlin.reflect.KProperty<Object>[] properties = SearchMainFragment.delegatedProperties;
                searchMain.MainContent(n1.w0_2.b(1), composer);
                return Unit.a;
            }
        }
    }

    public ContentLambda(SearchMainFragment owner, int i) {
        kind = 1;
        this.owner = owner;
    }
}
