/*
 * Wraps the inflated error-limit layout so callers reach its root and its single button through
 * typed fields rather than repeated id lookups. Both inflate overloads end in bind, which resolves
 * the button once and throws if it is absent, so a built instance never holds a null view.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

/**
 * Holds the views of content_fenbefen_search_error_limit. The root must be a LinearLayout and
 * must contain bwOpenVipService.
 */
public final class ContentFenbefenSearchErrorLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL bwOpenVipService;

  private ContentFenbefenSearchErrorLimitBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL bwOpenVipService) {
    this.rootView = rootView;
    this.bwOpenVipService = bwOpenVipService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFenbefenSearchErrorLimitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFenbefenSearchErrorLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and a non-null parent only supplies layout parameters.
    // Attachment is done by hand below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.content_fenbefen_search_error_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFenbefenSearchErrorLimitBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this block and skips the return, so the code after the block
    // runs with id still naming the view that was not found.
    missingId: {
      id = R.id.bwOpenVipService;
      PrimaryButtonL bwOpenVipService = ViewBindings.findChildViewById(rootView, id);
      if (bwOpenVipService == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new ContentFenbefenSearchErrorLimitBinding((LinearLayout) rootView, bwOpenVipService
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
