/*
 * On click, launches ApplicationActivity through the fragment's startActivity. The Intent names
 * the BillingMobileComplaintFragment class under FRAGMENT_CLASS_EXTRA and puts a newly created
 * Bundle under FRAGMENT_BUNDLE_EXTRA.
 */
package billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ru.dalmenix.search2.activities.application.ApplicationActivity;

import app.transition.TransitionManager;

public final class OpenSecondFragmentClickListener implements View.OnClickListener {
    public final RefillMobileFragment fragment;

    public OpenSecondFragmentClickListener(RefillMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        TransitionManager transitionManager = (TransitionManager) this.fragment.transitionProperty.getValue(RefillMobileFragment.delegatedProperties[0]);
        Bundle args = new Bundle();
        Intent intent = new Intent(this.fragment.getContext(), ApplicationActivity.class);
        intent.putExtra("FRAGMENT_CLASS_EXTRA", BillingMobileComplaintFragment.class);
        // args holds no keys, so the Bundle extra is empty, and the Class value above goes in as a
        // Serializable extra.
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", args);
        this.fragment.startActivity(intent);
    }
}
