package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentEventsBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyPageLayout;

  @NonNull
  public final PopProgressWidget eventsProgressView;

  @NonNull
  public final RecyclerView eventsRecyclerView;

  /**
   * Reachable only from bind, which has already confirmed the three children exist.
   */
  private FragmentEventsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyPageLayout, @NonNull PopProgressWidget eventsProgressView,
      @NonNull RecyclerView eventsRecyclerView) {
    this.rootView = rootView;
    this.emptyPageLayout = emptyPageLayout;
    this.eventsProgressView = eventsProgressView;
    this.eventsRecyclerView = eventsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params to the inflater, but attaching is done here by hand. A null
   * parent with attachToParent true throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Lookups run in the order emptyPageLayout, eventsProgressView, eventsRecyclerView. With the
    // last two both missing, the error names eventsProgressView.
    missingId: {
      id = R.id.emptyPageLayout;
      LinearLayout emptyPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyPageLayout == null) {
        break missingId;
      }

      id = R.id.eventsProgressView;
      PopProgressWidget eventsProgressView = ViewBindings.findChildViewById(rootView, id);
      if (eventsProgressView == null) {
        break missingId;
      }

      id = R.id.eventsRecyclerView;
      RecyclerView eventsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventsRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; anything else throws
      // ClassCastException.
      return new FragmentEventsBinding((FrameLayout) rootView, emptyPageLayout, eventsProgressView,
          eventsRecyclerView);
    }
    // getResourceName maps the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
