/*
 * Binds the vip_search_parameter layout, whose only required child is the labelView TextView under
 * a LinearLayout root. inflate creates the views and passes the root to bind, which looks up the
 * label and either builds the binding or throws NullPointerException naming the missing id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

/**
 * A view binding class for the layout resource {@code R.layout.vip_search_parameter}.
 */
public final class VipSearchParameterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelView;

  private VipSearchParameterBinding(@NonNull LinearLayout rootView, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipSearchParameterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipSearchParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent contribute layout parameters, while addView does the
    // attaching, so attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.vip_search_parameter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipSearchParameterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.labelView;
      // A found view that is not a TextView makes this assignment throw ClassCastException rather
      // than reach the null check.
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new VipSearchParameterBinding((LinearLayout) rootView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
