/*
 * CoreActivity forwards each configuration change here after its own handling.
 */
package ru.dalmenix.search2.activities;

import android.content.res.Configuration;

public interface OnConfigurationChangedListener
{
	void onConfigurationChanged(Configuration newConfig);
}
