/*
 * Holds the search-by-ID screen's views: a LinearLayout root with a text input widget for the ID,
 * a progress widget and a search button. inflate inflates the layout and hands it to bind. bind
 * resolves the three children by ID in that order and builds the instance only when none is
 * missing. Otherwise it throws a NullPointerException naming the first missing ID.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentSearchByIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputWidget idView;

  @NonNull
  public final PopProgressWidget progressView;

  @NonNull
  public final PrimaryButtonXL searchView;

  private FragmentSearchByIdBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputWidget idView, @NonNull PopProgressWidget progressView,
      @NonNull PrimaryButtonXL searchView) {
    this.rootView = rootView;
    this.idView = idView;
    this.progressView = progressView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchByIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchByIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from the parent. The
    // addView below attaches only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_search_by_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchByIdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.idView;
      TextInputWidget idView = ViewBindings.findChildViewById(rootView, id);
      if (idView == null) {
        break missingId;
      }

      id = R.id.progressView;
      PopProgressWidget progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.searchView;
      PrimaryButtonXL searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Every lookup succeeded. The layout root must be a LinearLayout for this cast to pass.
      return new FragmentSearchByIdBinding((LinearLayout) rootView, idView, progressView,
          searchView);
    }
    // id keeps the ID of the failed lookup. With idView present but progressView missing, the
    // message names R.id.progressView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
