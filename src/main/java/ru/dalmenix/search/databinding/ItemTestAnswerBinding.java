/*
 * Binds an item_test_answer view whose root is itself the only TextView. No child lookup takes
 * place. inflate creates the view and bind wraps it, so rootView and tvText always refer to the
 * same object.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class ItemTestAnswerBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvText;

    /**
     * Both arguments are the same TextView when called from bind.
     */
    private ItemTestAnswerBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTestAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTestAnswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached because LayoutInflater would return the parent if attaching. addView
        // then needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_test_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTestAnswerBinding bind(@NonNull View rootView) {
        // There is no child lookup here, so a null root is caught by this explicit check.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the text view; a rootView of any other class throws ClassCastException here.
        TextView tvText = (TextView) rootView;

        return new ItemTestAnswerBinding((TextView) rootView, tvText);
    }
}
