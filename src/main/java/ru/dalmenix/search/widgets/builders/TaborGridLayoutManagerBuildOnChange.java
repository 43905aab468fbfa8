/*
 * Rebuilds the grid layout manager through the given builder on every configuration change, so the
 * column count follows the new orientation.
 */
package ru.dalmenix.search.widgets.builders;

import android.content.res.Configuration;

import ru.dalmenix.search2.activities.OnConfigurationChangedListener;

public class TaborGridLayoutManagerBuildOnChange implements OnConfigurationChangedListener {
    private TaborGridLayoutManagerBuilder taborGridLayoutManagerBuilder;

    public TaborGridLayoutManagerBuildOnChange(TaborGridLayoutManagerBuilder taborGridLayoutManagerBuilder) {
        this.taborGridLayoutManagerBuilder = taborGridLayoutManagerBuilder;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // The builder reads orientation from the activity's resources at call time.
        taborGridLayoutManagerBuilder.build();
    }
}
