/*
 * Client callback whose success and failure handlers are both empty, so the outcome of a request
 * is ignored.
 */
package app.calls.service;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;

public final class EmptyCallback extends CoreTaborClient.BaseCallback {
    @Override
    public final void onFailure(TaborError error) {
    }

    @Override
    public final void onSuccess() {
    }
}
