/*
 * Binds a repeat-test confirmation dialog with a primary continue button and an outlined cancel
 * button, inside a LinearLayout root. Either inflate overload ends in bind, which finds both
 * buttons before the private constructor runs. A caller therefore gets either a binding with both
 * buttons, or a NullPointerException naming the ID that was not found.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonXS;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXS;

public final class FragmentRepeatTestQuestionDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PrimaryButtonXS bwContinue;

    /**
     * Despite the tv prefix, this field is typed OutlinedButtonXS, and the lookup in bind assigns
     * to that same type.
     */
    @NonNull
    public final OutlinedButtonXS tvCancel;

    private FragmentRepeatTestQuestionDialogBinding(@NonNull LinearLayout rootView,
            @NonNull PrimaryButtonXS bwContinue, @NonNull OutlinedButtonXS tvCancel) {
        this.rootView = rootView;
        this.bwContinue = bwContinue;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRepeatTestQuestionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRepeatTestQuestionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself, which bind needs. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_repeat_test_question_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRepeatTestQuestionDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing one is reported by its resource name.
        int id;
        // If bwContinue is missing, the break happens at once and tvCancel is never looked up. The
        // message then names bwContinue, because id was set just before that lookup.
        missingId: {
            id = R.id.bwContinue;
            PrimaryButtonXS bwContinue = ViewBindings.findChildViewById(rootView, id);
            if (bwContinue == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            OutlinedButtonXS tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // Reached only after both buttons are found. The cast requires the root to be a
            // LinearLayout.
            return new FragmentRepeatTestQuestionDialogBinding((LinearLayout) rootView, bwContinue, tvCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
