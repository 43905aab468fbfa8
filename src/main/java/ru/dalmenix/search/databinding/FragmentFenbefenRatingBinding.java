/*
 * Builds typed access to the fragment_fenbefen_rating layout: a progress indicator and a
 * RecyclerView under a FrameLayout root. Both inflate overloads end in bind, which looks up
 * loadIndicator and then rvRating, and either returns a complete instance or throws on the first
 * id it cannot find.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.dalmenix.search.R;

/**
 * Typed handles to fragment_fenbefen_rating. bind either fills both fields or throws, so neither
 * is ever null.
 */
public final class FragmentFenbefenRatingBinding implements ViewBinding {
  /**
   * bind casts the passed view to FrameLayout, so the layout's root must be a FrameLayout or the
   * cast throws.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearProgressIndicator loadIndicator;

  @NonNull
  public final RecyclerView rvRating;

  private FragmentFenbefenRatingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearProgressIndicator loadIndicator, @NonNull RecyclerView rvRating) {
    this.rootView = rootView;
    this.loadIndicator = loadIndicator;
    this.rvRating = rvRating;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFenbefenRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFenbefenRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the inflated root is always returned. Attaching happens
    // below only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_fenbefen_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFenbefenRatingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.loadIndicator;
      // Ids are checked in a fixed order. If both views are absent, id still holds
      // R.id.loadIndicator at the break, so only loadIndicator is named.
      LinearProgressIndicator loadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicator == null) {
        break missingId;
      }

      id = R.id.rvRating;
      RecyclerView rvRating = ViewBindings.findChildViewById(rootView, id);
      if (rvRating == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views.
      return new FragmentFenbefenRatingBinding((FrameLayout) rootView, loadIndicator, rvRating);
    }
    // The message carries the full resource name of the first missing id, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
