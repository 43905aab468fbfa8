/*
 * On click, starts ApplicationActivity from the fragment's context. The Intent's
 * FRAGMENT_CLASS_EXTRA is the SmsComplaintFragment class and its FRAGMENT_BUNDLE_EXTRA is a fresh
 * Bundle.
 */
package billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ru.dalmenix.search2.activities.application.ApplicationActivity;

import app.transition.TransitionManager;

public final class OpenFragmentClickListener implements View.OnClickListener {
    public final RefillSmsFragment fragment;

    public OpenFragmentClickListener(RefillSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        TransitionManager transitionManager = (TransitionManager) this.fragment.transitionDelegate.getValue(RefillSmsFragment.delegatedProperties[0]);
        Bundle args = new Bundle();
        Intent intent = new Intent(this.fragment.getContext(), ApplicationActivity.class);
        intent.putExtra("FRAGMENT_CLASS_EXTRA", SmsComplaintFragment.class);
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", args);
        // A Class passed to putExtra is stored as a Serializable extra, and args holds no keys, so
        // FRAGMENT_BUNDLE_EXTRA carries an empty Bundle.
        this.fragment.startActivity(intent);
    }
}
