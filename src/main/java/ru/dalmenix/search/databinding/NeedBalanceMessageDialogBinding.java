/*
 * Binds the need_balance_message_dialog layout: a LinearLayout root holding a PrimaryButtonL and a
 * TextView, both kept as public final fields. inflate creates the view tree from the layout
 * resource, optionally attaches it, and calls bind. bind locates the button and then the text by
 * ID. It builds the binding only when both are present, and otherwise throws with the missing
 * child's resource name.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonL;

public final class NeedBalanceMessageDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final PrimaryButtonL fillupBalanceButton;

    public final TextView notEnoughText;

    private NeedBalanceMessageDialogBinding(LinearLayout rootView,
            PrimaryButtonL fillupBalanceButton, TextView notEnoughText) {
        this.rootView = rootView;
        this.fillupBalanceButton = fillupBalanceButton;
        this.notEnoughText = notEnoughText;
    }

    public static NeedBalanceMessageDialogBinding bind(View rootView) {
        int id;
        // Every lookup stores its ID in id before searching, so breaking out of this block carries
        // the failed ID to the error path. If fillupBalanceButton is missing, notEnoughText is
        // never looked up.
        missingId:
        {
            id = R.id.fillupBalanceButton;
            PrimaryButtonL fillupBalanceButton = (PrimaryButtonL) ViewBindings.findChildViewById(rootView, id);
            if (fillupBalanceButton == null) {
                break missingId;
            }

            id = R.id.notEnoughText;
            TextView notEnoughText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notEnoughText == null) {
                break missingId;
            }

            return new NeedBalanceMessageDialogBinding((LinearLayout) rootView, fillupBalanceButton, notEnoughText);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static NeedBalanceMessageDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NeedBalanceMessageDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root = inflater.inflate(R.layout.need_balance_message_dialog, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
