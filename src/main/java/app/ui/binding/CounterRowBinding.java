/*
 * Gives typed access to an already inflated counter layout made of LinearLayout rows, ImageView
 * icons and TextView labels. Callers inflate the layout themselves and pass its root to bind. bind
 * finds sixteen children by ID in a fixed order and passes them to the private constructor in that
 * same order. If any child is absent, lookup stops at the first one missing and bind throws a
 * NullPointerException naming it. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

public final class CounterRowBinding implements ViewBinding {
    /**
     * Returned by getRoot. The narrower LinearLayout type lets callers change root layout
     * properties without a cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final ImageView icon4;

    @NonNull
    public final LinearLayout row4;

    @NonNull
    public final TextView label3;

    @NonNull
    public final ImageView icon5;

    @NonNull
    public final LinearLayout row5;

    @NonNull
    public final TextView label4;

    @NonNull
    public final ImageView icon6;

    @NonNull
    public final LinearLayout row6;

    @NonNull
    public final TextView label5;

    /**
     * Parameters follow the lookup order in bind, with icons, rows and labels interleaved. Adding
     * a view means keeping bind, this signature and the assignments aligned.
     */
    private CounterRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView icon1,
            @NonNull LinearLayout row1,
            @NonNull ImageView icon2,
            @NonNull LinearLayout row2,
            @NonNull ImageView icon3,
            @NonNull TextView label1,
            @NonNull TextView label2,
            @NonNull ImageView icon4,
            @NonNull LinearLayout row4,
            @NonNull TextView label3,
            @NonNull ImageView icon5,
            @NonNull LinearLayout row5,
            @NonNull TextView label4,
            @NonNull ImageView icon6,
            @NonNull LinearLayout row6,
            @NonNull TextView label5
    ) {
        this.rootView = rootView;
        this.icon1 = icon1;
        this.row1 = row1;
        this.icon2 = icon2;
        this.row2 = row2;
        this.icon3 = icon3;
        this.label1 = label1;
        this.label2 = label2;
        this.icon4 = icon4;
        this.row4 = row4;
        this.label3 = label3;
        this.icon5 = icon5;
        this.row5 = row5;
        this.label4 = label4;
        this.icon6 = icon6;
        this.row6 = row6;
        this.label5 = label5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses the existing view tree and inflates nothing. The same root may be bound again, and each
     * call builds a new holder over the same views.
     */
    @NonNull
    public static CounterRowBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a single exit. Every failed lookup breaks out with id set to
        // the ID being searched, so the error path below needs no flag or per-view message.
        missingId:
        {
            id = R.id.counter_icon_1;
            ImageView icon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            // Each cast is checked against the found view's real class. An ID present in the
            // layout on a view of the wrong type throws ClassCastException here, not the
            // missing-view error.
            id = R.id.counter_row_1;
            LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.counter_icon_2;
            ImageView icon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = R.id.counter_row_2;
            LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = R.id.counter_icon_3;
            ImageView icon3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            // Labels are fetched between rows and icons in this order. When several views are
            // missing, the one reported is the first in this sequence, not the first in the
            // layout.
            id = R.id.counter_label_1;
            TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.counter_label_2;
            TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.counter_icon_4;
            ImageView icon4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            id = R.id.counter_row_4;
            LinearLayout row4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (row4 == null) {
                break missingId;
            }

            id = R.id.counter_label_3;
            TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = R.id.counter_icon_5;
            ImageView icon5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon5 == null) {
                break missingId;
            }

            id = R.id.counter_row_5;
            LinearLayout row5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (row5 == null) {
                break missingId;
            }

            id = R.id.counter_label_4;
            TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = R.id.counter_icon_6;
            ImageView icon6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon6 == null) {
                break missingId;
            }

            id = R.id.counter_row_6;
            LinearLayout row6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (row6 == null) {
                break missingId;
            }

            id = R.id.counter_label_5;
            TextView label5 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            // Runs only after all sixteen lookups succeed. The root cast throws ClassCastException
            // when the layout's top view is not a LinearLayout.
            return new CounterRowBinding(
                    (LinearLayout) rootView,
                    icon1,
                    row1,
                    icon2,
                    row2,
                    icon3,
                    label1,
                    label2,
                    icon4,
                    row4,
                    label3,
                    icon5,
                    row5,
                    label4,
                    icon6,
                    row6,
                    label5
            );
        }
        // The resource name is resolved only on failure, so the successful path does no name
        // lookups. The message ends in the missing entry, for example id/counter_label_3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
