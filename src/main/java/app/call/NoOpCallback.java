/*
 * Client callback that ignores both success and any error.
 */
package app.call;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;

public class NoOpCallback extends CoreTaborClient.BaseCallback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(TaborError error) {
    }
}
