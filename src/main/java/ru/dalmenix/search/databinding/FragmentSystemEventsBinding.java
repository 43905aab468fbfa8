/*
 * Gives typed access to fragment_system_events, a FrameLayout root with an empty-list hint text, a
 * progress widget, a RecyclerView and a swipe-refresh widget. Every inflate path ends in bind.
 * bind looks the four ids up in order and creates the instance through the private constructor, or
 * throws a NullPointerException naming the first id that was not found.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SwipeRefreshWidget;

/**
 * Every field is set from the lookups in bind, which return an instance only when none of them is
 * null.
 */
public final class FragmentSystemEventsBinding implements ViewBinding {
  /**
   * bind casts the passed view to FrameLayout, so the layout root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyListHintView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshWidget swipeRefreshView;

  /**
   * Private. It is reachable only through bind after all lookups have succeeded.
   */
  private FragmentSystemEventsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emptyListHintView, @NonNull PopProgressWidget popProgressView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshWidget swipeRefreshView) {
    this.rootView = rootView;
    this.emptyListHintView = emptyListHintView;
    this.popProgressView = popProgressView;
    this.recyclerView = recyclerView;
    this.swipeRefreshView = swipeRefreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries only the layout params declared in its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated root as the return value. Attaching is handled on the
    // next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_system_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemEventsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.emptyListHintView;
      // Ids are checked in the order emptyListHintView, popProgressView, recyclerView,
      // swipeRefreshView. If the first two are both missing, only emptyListHintView is reported.
      TextView emptyListHintView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListHintView == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshView;
      // The generic lookup casts the found view to SwipeRefreshWidget. A different class under
      // this id throws ClassCastException.
      SwipeRefreshWidget swipeRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshView == null) {
        break missingId;
      }

      return new FragmentSystemEventsBinding((FrameLayout) rootView, emptyListHintView,
          popProgressView, recyclerView, swipeRefreshView);
    }
    // The exception text ends with the full resource name of the id being checked when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
