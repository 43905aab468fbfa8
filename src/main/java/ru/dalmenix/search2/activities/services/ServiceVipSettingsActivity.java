/*
 * Screen for the VIP settings. It sets its layout and a toolbar with a back button, and adds
 * VipSettingsFragment to its container only on first creation, because after recreation the
 * fragment manager restores the existing fragment.
 */
package ru.dalmenix.search2.activities.services;

import services.main.VipSettingsFragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.call.view.BaseDrawerActivity;

import resources.Ids;
import resources.Layouts;
import resources.Strings;

public class ServiceVipSettingsActivity extends BaseDrawerActivity {
	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_service_vip_settings);

		getToolbar().setMenuButtonAsBack(true);
		getToolbar().setTitle(Strings.service_vip_settings_title);
		showSecondButton();

		if (savedInstanceState == null) {
			getSupportFragmentManager()
				.beginTransaction()
				.replace(Ids.vip_settings_container, VipSettingsFragment.newInstance())
				.commit();
		}
	}
}
