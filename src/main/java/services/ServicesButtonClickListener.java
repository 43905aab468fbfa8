package services;

import android.view.View;

/**
 * Handles taps on the dialog's show-services button by asking the fragment's TransitionManager to
 * open the news list for the fragment's current activity.
 */
public final class ServicesButtonClickListener implements View.OnClickListener {
    public final ServicesDialogFragment fragment;

    public ServicesButtonClickListener(ServicesDialogFragment servicesDialogFragment) {
        this.fragment = servicesDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        ServicesDialogFragment servicesDialogFragment = this.fragment;
        servicesDialogFragment.pricesRepository.openNewsList(servicesDialogFragment.getActivity());
    }
}
