/*
 * Holds a template_view_medium layout whose root is a TemplateView and which names no child views.
 * inflate builds the root and hands it to bind, which only null-checks and casts it.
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

public final class TemplateViewMediumBinding implements ViewBinding {
  @NonNull
  private final TemplateView rootView;

  private TemplateViewMediumBinding(@NonNull TemplateView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TemplateView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateViewMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params, so sizing is settled when the caller
    // adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateViewMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_view_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateViewMediumBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    return new TemplateViewMediumBinding((TemplateView) rootView);
  }
}
