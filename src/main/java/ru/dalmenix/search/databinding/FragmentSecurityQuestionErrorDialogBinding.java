/*
 * Holds the security question error dialog's view, whose layout is a single TextView. bind casts
 * the given view itself to TextView and uses that one object for both the root and tvText. No
 * child lookup occurs, so no missing-ID error is possible.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class FragmentSecurityQuestionErrorDialogBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  private FragmentSecurityQuestionErrorDialogBinding(@NonNull TextView rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityQuestionErrorDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityQuestionErrorDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_security_question_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityQuestionErrorDialogBinding bind(@NonNull View rootView) {
    // Casting null to TextView would not fail, so without this check a binding with null fields
    // could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvText is the root itself. A root of any other type throws ClassCastException here.
    TextView tvText = (TextView) rootView;

    return new FragmentSecurityQuestionErrorDialogBinding((TextView) rootView, tvText);
  }
}
