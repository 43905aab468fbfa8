/*
 * Launch screen that never shows content of its own. It hands VIEW intents to TaborLinkRouter and
 * closes when the task is only brought to front. Otherwise it opens the main or the authorization
 * screen depending on stored registration data, and it finishes itself on every path.
 */
package ru.dalmenix.search.activities;

import android.content.Intent;
import android.os.Bundle;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.SharedDataService;

import ru.dalmenix.search.TaborLinkRouter;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.structures.RegistrationStageData;

public class SplashActivity extends CoreActivity {

    private final SharedDataService sharedDataService;
    private final TransitionManager transitionManager;

    public SplashActivity() {
        sharedDataService = ServiceLocator.getService(SharedDataService.class);
        transitionManager = ServiceLocator.getService(TransitionManager.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            String path = getIntent().getData().getPath();
            String query = getIntent().getData().getQuery();
            // The query is re-attached after a question mark; for example, path /a with query b=1
            // becomes /a?b=1. Without a query, the bare path is routed.
            path = query != null ? path + "?" + query : path;
            if (new TaborLinkRouter(this).perform(path)) {
                finish();
                return;
            }
        }

        // This flag is set when an existing task was brought forward, so the splash closes without
        // opening another screen.
        final boolean isBroughtToFront = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (isBroughtToFront) {
            finish();
            return;
        }

        final boolean isAuthorized = canAuthorization();
        if (isAuthorized) {
            transitionManager.openFirstMain(this);
        } else {
            transitionManager.openAuthorization(this);
        }
        finish();
    }

    private boolean canAuthorization() {
        if (sharedDataService == null) {
            return false;
        }
        RegistrationStageData registrationStage = sharedDataService.loadData(RegistrationStageData.class);
        // Auto-login needs stored data whose registrationStage equals 3 and whose autoLogin flag
        // is set; anything else, including no data, leads to authorization.
        return registrationStage != null && registrationStage.registrationStage == 3 && registrationStage.autoLogin;
    }
}
