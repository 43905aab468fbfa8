package ru.dalmenix.search.adapters;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborError;

/**
 * Callback that discards both the success and the failure of a request.
 */
public class IgnoreCallback extends CoreTaborClient.BaseCallback {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(TaborError error) {
    }
}
