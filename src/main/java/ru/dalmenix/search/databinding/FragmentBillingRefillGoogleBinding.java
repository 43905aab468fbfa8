/*
 * Binds a FrameLayout screen holding an IllImageWithCaptionsView as errorLayout, a
 * PopProgressWidget and a RecyclerView. inflate builds the tree from
 * R.layout.fragment_billing_refill_google, and bind finds all three children by id before
 * constructing the object, throwing with the missing resource name otherwise. The binding holds
 * only those final references plus the root.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentBillingRefillGoogleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IllImageWithCaptionsView errorLayout;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentBillingRefillGoogleBinding(@NonNull FrameLayout rootView,
      @NonNull IllImageWithCaptionsView errorLayout, @NonNull PopProgressWidget progressWidget,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.progressWidget = progressWidget;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so bind always receives the inflated root; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.fragment_billing_refill_google, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillGoogleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // errorLayout is looked up first, then progressWidget, then recyclerView; if errorLayout is
    // absent, id names it and the other two are never searched.
    missingId: {
      id = R.id.errorLayout;
      IllImageWithCaptionsView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a FrameLayout, even though every
      // child was found.
      return new FragmentBillingRefillGoogleBinding((FrameLayout) rootView, errorLayout,
          progressWidget, recyclerView);
    }
    // Only a break lands here, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
