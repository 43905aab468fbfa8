/*
 * Hosts the VIP settings screen. It sets the container layout, a back button, the title and the
 * messages toolbar action. It places ServiceVipSettingsFragment into service_content_view only the
 * first time the activity is created.
 */
package ru.dalmenix.search.activities.services;

import android.os.Bundle;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.main.MainActivity;

/**
 * Активити настроек для вип-клиентов.
 */
public class ServiceVipSettingsActivity extends MainActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_vip_settings_activity);
        mainToolbar().setMenuButtonAsBack(true);
        mainToolbar().setTitle(R.string.service_vip_settings_activity_title);
        showMessagesToolbarAction();
        // When the activity is recreated, the fragment manager restores the earlier fragment
        // itself, and adding another here would stack a duplicate.
        if (savedInstanceState == null) {
            final ServiceVipSettingsFragment fragment = new ServiceVipSettingsFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.service_content_view, fragment)
                    .commit();
        }
    }
}
