/*
 * Builds the rating dialog from two arguments stored in its Bundle, which onCreate reads back
 * before onCreateDialog lays out the content. The button handlers open the VIP or refill screens,
 * dismiss the dialog, or report a vote and then dismiss.
 */
package ru.dalmenix.search2.activities.photos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.dalmenix.search2.utils.utils.ServiceLocator;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.ExtensionsKt;
import app.transition.TransitionManager;
import ru.dalmenix.search.widgets.TaborDialogBuilder;

/**
 * Dialog for rating a photo. upRate picks the title and which rate layout is shown, and balance
 * picks between the rate buttons and the fill-up button. A vote is reported to the target fragment
 * as RESULT_OK and as a fragment result under the key showWithResult gave it.
 */
public class PhotoVipRateDialog extends DialogFragment {
    private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);

    private static final String UP_RATE_ARG = "UP_RATE_ARG";
    private static final String BALANCE_ARG = "BALANCE_ARG";

    private boolean upRate;
    private int balance;

    /**
     * Values go into the arguments Bundle rather than fields because Android recreates fragments
     * with the no-argument constructor and restores only their arguments.
     */
    public static PhotoVipRateDialog newInstance(final boolean upRate, final int balance)
    {
        final Bundle bundle = new Bundle();

        bundle.putBoolean(UP_RATE_ARG, upRate);
        bundle.putInt(BALANCE_ARG, balance);

        final PhotoVipRateDialog dialog = new PhotoVipRateDialog();

        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These reads expect the arguments that newInstance sets, so the dialog is meant to be
        // created through newInstance.
        upRate = getArguments().getBoolean(UP_RATE_ARG);
        balance = getArguments().getInt(BALANCE_ARG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new TaborDialogBuilder(getContext())
                .setTitle(getTitleResource())
                .setContent(makeContentView())
                .build();
    }

    @StringRes
    public int getTitleResource()
    {
        // upRate picks between the two title strings.
        return (upRate) ? R.string.photo_vip_rate_urate_title : R.string.photo_vip_rate_title;
    }

    private View makeContentView()
    {
        // The view is inflated without a parent; it is handed to the dialog builder as its
        // content.
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.photo_vip_rate_dialog, null);

        contentView.findViewById(R.id.rate_layout).setVisibility(!upRate ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.your_rate_layout).setVisibility(upRate ? View.VISIBLE : View.GONE);

        // For example, a balance of 5 shows the rate buttons, 0 shows the fill-up button, and a
        // negative value hides both.
        contentView.findViewById(R.id.rate_buttons_layout).setVisibility(balance > 0 ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.fillup_button).setVisibility(balance == 0 ? View.VISIBLE : View.GONE);

        setupListeners(contentView);

        return contentView;
    }

    private void setupListeners(final View contentView) {
        contentView.findViewById(R.id.vip_link_text).setOnClickListener((v) -> {
            transitionManager.openVip(getActivity(), false);
        });


        contentView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.findViewById(R.id.vote_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vote goes out two ways: to the target fragment, if one is set, through
                // onActivityResult with RESULT_OK and an empty intent, and as an empty fragment
                // result. This way callers of either style are told.
                final Fragment targetFragment = getTargetFragment();

                if (targetFragment != null)
                    targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent());
                ExtensionsKt.setResult(PhotoVipRateDialog.this, new Bundle());

                // The dialog is dismissed only after both results have been sent.
                dismiss();
            }
        });

        contentView.findViewById(R.id.fillup_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the refill screen with a null second argument, then closes the dialog.
                transitionManager.openRefill(getActivity(), null);

                dismiss();
            }
        });
    }
}
