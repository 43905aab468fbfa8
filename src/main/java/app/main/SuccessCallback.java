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
        // The menu profile was stored by the command, so the screen shows the cached own profile
        // again.
        mainBaseActivity.onProfileUpdated(mainBaseActivity.ownProfile());
    }
}
