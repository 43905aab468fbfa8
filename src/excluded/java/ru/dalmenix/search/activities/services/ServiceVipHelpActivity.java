/*
 * Shows the VIP help layout with a buy button that can be hidden. The caller sets HAS_BUTTON_EXTRA
 * to choose, and the button stays visible when the extra is absent. Pressing it opens the VIP
 * screen through TransitionManager and closes this activity.
 */
package ru.dalmenix.search.activities.services;

import android.os.Bundle;
import android.view.View;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.search.services.TransitionManager;

/// Активити информации по услуге вип-статуса.
public class ServiceVipHelpActivity extends MainActivity {

    /**
     * Ключ наличия кнопки покупки вип-статуса.
     */
    public static final String HAS_BUTTON_EXTRA = "HAS_BUTTON_EXTRA";

    // Менеджер переходов.
    private final TransitionManager transitionManager = (TransitionManager) ServiceLocator.getService(TransitionManager.class);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_vip_help);
        findViewById(R.id.buy_vip_button).setOnClickListener(this::openVipActivity);
        final boolean hasButton = getIntent().getBooleanExtra(HAS_BUTTON_EXTRA, true);
        findViewById(R.id.buy_vip_button).setVisibility(hasButton ? View.VISIBLE : View.GONE);
        mainToolbar().setMenuButtonAsBack(true);
        mainToolbar().setTitle(R.string.services_vip_title);
    }

    private void openVipActivity(final View view) {
        this.transitionManager.openVip(this, true);
        // Finishing removes the help screen, so the user does not return to it from the VIP screen
        // that was just opened.
        finish();
    }
}
