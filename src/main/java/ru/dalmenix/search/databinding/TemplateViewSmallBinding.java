/*
 * Binds template_view_small, a layout with a TemplateView root and no named children. Both inflate
 * overloads and bind end in one object holding that root, and getRoot returns it unchanged.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.ads.nativetemplates.TemplateView;

import ru.dalmenix.search.R;

public final class TemplateViewSmallBinding implements ViewBinding {
  @NonNull
  private final TemplateView rootView;

  private TemplateViewSmallBinding(@NonNull TemplateView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TemplateView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateViewSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateViewSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_view_small, parent, false);
    // Attaching happens here, after inflation, so the value given to bind is still the inflated
    // root. parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateViewSmallBinding bind(@NonNull View rootView) {
    // A null rootView fails here with an NPE whose message is "rootView", before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TemplateViewSmallBinding((TemplateView) rootView);
  }
}
