package app.main;

import ru.dalmenix.search2.client.CoreTaborClient;

public final class SuccessCallback extends CoreTaborClient.DefaultCallback {
    public final /* synthetic */ MainBaseActivity f$0;

    public /* synthetic */ SuccessCallback(MainBaseActivity mainBaseActivity) {
        this.f$0 = mainBaseActivity;
    }

    @Override // ru.dalmenix.search2.client.CoreTaborClient.DefaultCallback
    public final void onSuccess() {
        MainBaseActivity mainBaseActivity = this.f$0;
        // Passes the activity's current session back into setSession, so whatever that setter does
        // runs again after success.
        mainBaseActivity.setSession(mainBaseActivity.getSession());
    }
}
