/*
 * Receives each configuration change that CoreActivity passes to its registered listeners.
 */
package ru.dalmenix.search.activities;

import android.content.res.Configuration;

public interface OnConfigurationChangedListener {

    void onConfigurationChanged(Configuration newConfig);

}
