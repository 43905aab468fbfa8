/*
 * Binds the empty_page_layout tree, a FrameLayout root, to three children: a FrameLayout named
 * emptyPageProgress, an IllImageWithCaptionsView, and a RecyclerView. inflate produces the root
 * and passes it to bind. bind resolves the three ids in turn and throws a NullPointerException
 * naming the first one it cannot find. Callers reach the whole tree through getRoot and the
 * children through the public fields.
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

public final class EmptyPageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyPageProgress;

  @NonNull
  public final IllImageWithCaptionsView illImageWithCaptionsView;

  @NonNull
  public final RecyclerView recycler;

  private EmptyPageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyPageProgress,
      @NonNull IllImageWithCaptionsView illImageWithCaptionsView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.emptyPageProgress = emptyPageProgress;
    this.illImageWithCaptionsView = illImageWithCaptionsView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Works on any view whose subtree holds all three ids and whose own type is FrameLayout.
   */
  @NonNull
  public static EmptyPageLayoutBinding bind(@NonNull View view) {
    // Carries the id being looked up, so the message after a break names the failing one.
    int id;
    missingId: {
      // Checked first, so if the progress frame and the recycler are both missing, only
      // empty_page_progress is reported.
      id = R.id.empty_page_progress;
      FrameLayout emptyPageProgress = ViewBindings.findChildViewById(view, id);
      if (emptyPageProgress == null) {
        break missingId;
      }

      id = R.id.illImageWithCaptionsView;
      IllImageWithCaptionsView illImageWithCaptionsView = ViewBindings.findChildViewById(view, id);
      if (illImageWithCaptionsView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(view, id);
      if (recycler == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException for any other root type.
      return new EmptyPageLayoutBinding((FrameLayout) view, emptyPageProgress,
          illImageWithCaptionsView, recycler);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EmptyPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root stays the layout's own FrameLayout; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.empty_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
