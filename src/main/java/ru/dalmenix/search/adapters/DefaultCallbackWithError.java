/*
 * Fixes the Activity at construction, taken directly or from a Fragment, and passes it with each
 * error to TransitionManager.
 */
package ru.dalmenix.search.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import ru.dalmenix.search2.utils.utils.ServiceLocator;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import app.transition.TransitionManager;

/**
 * Base callback whose failures are always handed to TransitionManager.showActivityError; subclasses
 * supply only onSuccess.
 */
public abstract class DefaultCallbackWithError extends CoreTaborClient.BaseCallback {

    /**
     * Looked up once when the callback object is created.
     */
    private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
    private final Activity activity;

    public DefaultCallbackWithError(Activity activity) {
        this.activity = activity;
    }

    public DefaultCallbackWithError(Fragment fragment) {
        // getActivity() is read here, so the fragment should already be attached; otherwise a null
        // activity is later passed with errors.
        this.activity = fragment.getActivity();
    }

    @Override
    public void onFailure(TaborError error) {
        transitionManager.showActivityError(activity, error);
    }
}
