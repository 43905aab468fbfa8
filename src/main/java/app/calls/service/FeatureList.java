/*
 * Holds the activity, prices data and transition manager for the service list, together with the
 * ordered ids of the features to show. addFeature appends an id unless the id is 3 or 7 and the
 * matching localization check reports that feature as unavailable. The option callbacks read
 * context and transitionManager from this object when their row is clicked.
 */
package app.calls.service;

import android.app.Activity;

import java.util.ArrayList;

import app.transition.TransitionManager;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.PricesData;
import ru.dalmenix.search2.utils.LocalizationUtils;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public final class FeatureList {
    public final Activity context;
    public final ArrayList<Integer> featureIds = new ArrayList<>();
    public final int layoutRes = R.layout.service_item;
    public final PricesData pricesData;
    public final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);

    public FeatureList(androidx.fragment.app.FragmentActivity context) {
        this.pricesData = new PricesData();
        this.context = context;
    }

    public final void addFeature(int featureId) {
        // Only ids 3 and 7 are checked. Every other id, including a repeated one, is appended
        // unconditionally.
        if (featureId == 3) {
            boolean hasFeature = LocalizationUtils.hasFeature();
            if(!hasFeature){
                return;
            }
        } else if (featureId == 7) {
            boolean hasTests = LocalizationUtils.hasTestsFeature();
            if(!hasTests){
                return;
            }
        }
        featureIds.add(featureId);
    }
}
