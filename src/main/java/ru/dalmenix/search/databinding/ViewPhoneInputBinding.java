/*
 * Binds the views of the view_phone_input layout into one object, with the caller's container
 * serving as root. inflate adds the layout's views straight into parent and then runs bind on
 * parent itself, so getRoot returns the caller's ViewGroup rather than a newly created view. bind
 * looks up eight required children in a fixed order and leaves the labeled block at the first one
 * that is absent, throwing with that view's resource name. When all eight are found, it returns a
 * binding holding them.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.FlagWidget;

public final class ViewPhoneInputBinding implements ViewBinding {
    /**
     * A plain View rather than a layout subclass, because it is whatever view bind was given;
     * after inflate it is the parent passed in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageButton dropdownButton;

    @NonNull
    public final TextView errorTextView;

    @NonNull
    public final FlagWidget flagView;

    @NonNull
    public final TextView headlineTextView;

    @NonNull
    public final TextView phoneCodeTextView;

    @NonNull
    public final EditText phoneEditText;

    @NonNull
    public final TextView phoneHintTextView;

    @NonNull
    public final LinearLayout textLayout;

    /**
     * Public, so a caller that already holds the nine views can build a binding directly; no
     * lookup or null check happens on this path.
     */
    public ViewPhoneInputBinding(@NonNull View rootView, @NonNull ImageButton dropdownButton,
            @NonNull TextView errorTextView, @NonNull FlagWidget flagView,
            @NonNull TextView headlineTextView, @NonNull TextView phoneCodeTextView,
            @NonNull EditText phoneEditText, @NonNull TextView phoneHintTextView,
            @NonNull LinearLayout textLayout) {
        this.rootView = rootView;
        this.dropdownButton = dropdownButton;
        this.errorTextView = errorTextView;
        this.flagView = flagView;
        this.headlineTextView = headlineTextView;
        this.phoneCodeTextView = phoneCodeTextView;
        this.phoneEditText = phoneEditText;
        this.phoneHintTextView = phoneHintTextView;
        this.textLayout = textLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Guards against callers that ignore the @NonNull annotation: a null parent fails here,
        // with the message "parent", before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, the two-argument inflate attaches the layout's views inside
        // parent, so its return value is not needed and bind searches parent instead.
        inflater.inflate(R.layout.view_phone_input, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewPhoneInputBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view breaks out with its ID.
        int id;
        missingId: {
            // Lookup order fixes which ID an error names. If dropdownButton and errorTextView are
            // found but flagView is absent, id still holds R.id.flagView when the break runs, so
            // the message names flagView and the later views are never searched.
            id = R.id.dropdownButton;
            ImageButton dropdownButton = ViewBindings.findChildViewById(rootView, id);
            if (dropdownButton == null) {
                break missingId;
            }

            id = R.id.errorTextView;
            TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorTextView == null) {
                break missingId;
            }

            id = R.id.flagView;
            FlagWidget flagView = ViewBindings.findChildViewById(rootView, id);
            if (flagView == null) {
                break missingId;
            }

            id = R.id.headlineTextView;
            TextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
            if (headlineTextView == null) {
                break missingId;
            }

            id = R.id.phoneCodeTextView;
            TextView phoneCodeTextView = ViewBindings.findChildViewById(rootView, id);
            if (phoneCodeTextView == null) {
                break missingId;
            }

            id = R.id.phoneEditText;
            EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
            if (phoneEditText == null) {
                break missingId;
            }

            id = R.id.phoneHintTextView;
            TextView phoneHintTextView = ViewBindings.findChildViewById(rootView, id);
            if (phoneHintTextView == null) {
                break missingId;
            }

            id = R.id.textLayout;
            LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            return new ViewPhoneInputBinding(rootView, dropdownButton, errorTextView, flagView,
                    headlineTextView, phoneCodeTextView, phoneEditText, phoneHintTextView,
                    textLayout);
        }
        // getResourceName turns the int id into its package:type/entry name so the message is
        // readable. The label and this local both use the name missingId, which Java allows
        // because labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
