/*
 * Wraps item_menu_list_adapter, a LinearLayout root with a TaborCounterView, two TextViews and an
 * ImageView. inflate builds the tree and passes it to bind. bind resolves the four children in
 * declaration order and constructs the binding only when all four are present; otherwise it throws
 * with the name of the first missing id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborCounterView;

public final class ItemMenuListAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TaborCounterView counterView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView newView;

  private ItemMenuListAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TaborCounterView counterView, @NonNull TextView descriptionView,
      @NonNull ImageView imageView, @NonNull TextView newView) {
    this.rootView = rootView;
    this.counterView = counterView;
    this.descriptionView = descriptionView;
    this.imageView = imageView;
    this.newView = newView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes root the layout's own LinearLayout rather than the parent, which
    // bind's cast depends on. The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_menu_list_adapter, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; that case requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuListAdapterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookup order matters only for the error message. With counterView and descriptionView found
    // but imageView missing, the break leaves id at R.id.imageView, and newView is never searched.
    missingId: {
      id = R.id.counterView;
      TaborCounterView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.newView;
      TextView newView = ViewBindings.findChildViewById(rootView, id);
      if (newView == null) {
        break missingId;
      }

      return new ItemMenuListAdapterBinding((LinearLayout) rootView, counterView, descriptionView,
          imageView, newView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
