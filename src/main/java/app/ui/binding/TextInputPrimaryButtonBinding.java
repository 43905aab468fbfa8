/*
 * Holds typed references to a text input widget, a progress widget and an extra-large primary
 * submit button inside a LinearLayout root. bind resolves the three children in order, stops at
 * the first missing one with an exception naming its id, and otherwise builds the binding. The
 * class has only bind, so callers pass an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

import resources.ResourceIds2;

public final class TextInputPrimaryButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextInputWidget input;

    @NonNull
    public final PopProgressWidget progress;

    @NonNull
    public final PrimaryButtonXL submitButton;

    private TextInputPrimaryButtonBinding(@NonNull LinearLayout root,
            @NonNull TextInputWidget input, @NonNull PopProgressWidget progress,
            @NonNull PrimaryButtonXL submitButton) {
        this.root = root;
        this.input = input;
        this.progress = progress;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextInputPrimaryButtonBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. If progress is absent, id equals ResourceIds2.progress
        // at the break, and submit_button is never looked up.
        missingId: {
            id = ResourceIds2.input;
            TextInputWidget input = (TextInputWidget) ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = ResourceIds2.progress;
            PopProgressWidget progress = (PopProgressWidget) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = ResourceIds2.submit_button;
            PrimaryButtonXL submitButton = (PrimaryButtonXL) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the root is not a LinearLayout, even
            // when all three children were found.
            return new TextInputPrimaryButtonBinding((LinearLayout) rootView, input, progress,
                    submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
