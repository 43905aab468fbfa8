package ru.dalmenix.search.adapters;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;

/**
 * A request callback whose success and failure handlers both do nothing, so the request's outcome
 * is discarded.
 */
public class IgnoreCallback extends CoreTaborClient.BaseCallback {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(TaborError error) {
    }
}
