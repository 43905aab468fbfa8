/*
 * Binds a form layout whose root is a LinearLayout and exposes its text input, select widget,
 * footer widget and submit button as public final fields. The static bind is the only way to build
 * an instance: it takes an already inflated view, looks up the four children in order and fails on
 * the first one that is missing. There is no inflate helper here, so the caller inflates the
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TaborFooterWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FormInputBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextInputWidget inputWidget;
    @NonNull
    public final SelectWidget selectWidget;
    @NonNull
    public final TaborFooterWidget footerWidget;
    @NonNull
    public final PrimaryButtonL submitButton;

    private FormInputBinding2(
        @NonNull final LinearLayout rootView,
        @NonNull final TextInputWidget inputWidget,
        @NonNull final SelectWidget selectWidget,
        @NonNull final TaborFooterWidget footerWidget,
        @NonNull final PrimaryButtonL submitButton
    ) {
        this.root = rootView;
        this.inputWidget = inputWidget;
        this.selectWidget = selectWidget;
        this.footerWidget = footerWidget;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Lookups run input, select, footer, then submit. Before each lookup, id is set to the id
     * being tried, so when a branch fails the message names that view. With a root that has no
     * children, or one that is not a ViewGroup, the first lookup returns null and the error names
     * inputWidget.
     */
    @NonNull
    public static FormInputBinding2 bind(@NonNull final View rootView) {
        int id = ResourceIds2.inputWidget;
        final TextInputWidget inputWidget = (TextInputWidget) ViewBindings.findChildViewById(rootView, id);
        if (inputWidget != null) {
            id = ResourceIds2.selectWidget;
            final SelectWidget selectWidget = (SelectWidget) ViewBindings.findChildViewById(rootView, id);
            if (selectWidget != null) {
                id = ResourceIds2.footerWidget;
                final TaborFooterWidget footerWidget = (TaborFooterWidget) ViewBindings.findChildViewById(rootView, id);
                if (footerWidget != null) {
                    id = ResourceIds2.submitButton;
                    final PrimaryButtonL submitButton = (PrimaryButtonL) ViewBindings.findChildViewById(rootView, id);
                    if (submitButton != null) {
                        // The LinearLayout cast runs last, so a root of another type fails with
                        // ClassCastException only after all four children are found.
                        return new FormInputBinding2(
                            (LinearLayout) rootView,
                            inputWidget,
                            selectWidget,
                            footerWidget,
                            submitButton
                        );
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
