/*
 * Sends commands through the shared CoreTaborClient with itself as the requester, and ties
 * requests to an empty page's progress overlay. A blocking request wraps the caller's callback, so
 * the overlay is shown as soon as the request is made and hidden before the result is passed on.
 * cancelRequest drops the callbacks registered for this requester and hides the overlay.
 */
package ru.dalmenix.search.widgets;

import ru.dalmenix.search2.widgets.TaborEmptyPageController;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.activities.CoreActivity;
import ru.dalmenix.search2.adapters.TaborCommandRequester;

public class TaborEmptyPageRequestController implements TaborCommandRequester {
    private final CoreTaborClient taborClient = ServiceLocator.getService(CoreTaborClient.class);
    private final TaborEmptyPageController emptyPageController;

    public TaborEmptyPageRequestController(CoreActivity activity) {
        this.emptyPageController = new TaborEmptyPageController(activity);
    }

    protected TaborEmptyPageController emptyPageController() {
        return this.emptyPageController;
    }

    public void cancelRequest() {
        taborClient.unregisterCallbacks(this);
        emptyPageController.showProgress(false);
    }

    @Override
    public void requestCommand(TaborCommand command, CoreTaborClient.Callback callback) {
        requestCommand(command, false, callback);
    }

    @Override
    public void requestCommand(TaborCommand command, boolean withBlock, CoreTaborClient.Callback callback) {
        // BlockCallback shows the progress in its constructor, so the overlay appears before the
        // client is called.
        taborClient.request(this, command, withBlock ? new BlockCallback(callback) : callback);
    }

    private class BlockCallback extends CoreTaborClient.BaseCallback {
        private final CoreTaborClient.Callback callback;

        public BlockCallback(CoreTaborClient.Callback callback) {
            this.callback = callback;
            emptyPageController.showProgress(true);
        }

        @Override
        public void onSuccess() {
            // Progress is hidden before forwarding, so the caller's callback runs with the overlay
            // already gone on both success and failure.
            emptyPageController.showProgress(false);
            callback.onSuccess();
        }

        @Override
        public void onFailure(TaborError error) {
            emptyPageController.showProgress(false);
            callback.onFailure(error);
        }
    }
}
