/*
 * Exposes the rate-app suggestion layout's PrimaryButtonM and its TextView named text. inflate
 * builds the view tree and calls bind. bind looks up rateButton, then text, and either returns a
 * binding holding both or throws NullPointerException naming the first absent id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonM;

public final class FragmentRateAppSuggestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonM rateButton;

  /**
   * Bound from the id R.id.text. A layout whose view lacks that exact id leaves this lookup null
   * and makes bind throw.
   */
  @NonNull
  public final TextView text;

  private FragmentRateAppSuggestBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonM rateButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.rateButton = rateButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateAppSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateAppSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflating via addView, so a true value needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_rate_app_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateAppSuggestBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.rateButton;
      PrimaryButtonM rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentRateAppSuggestBinding((ConstraintLayout) rootView, rateButton, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
