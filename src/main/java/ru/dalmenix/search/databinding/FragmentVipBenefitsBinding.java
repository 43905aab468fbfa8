/*
 * Binds the fragment_vip_benefits layout, a FrameLayout root holding a ComposeView for the content
 * and an IllImageWithCaptionsView for the error state. inflate creates the tree and delegates to
 * bind, which requires both children below the root and checks content first. The private
 * constructor makes bind the only path to an instance.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

public final class FragmentVipBenefitsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView content;

  @NonNull
  public final IllImageWithCaptionsView errorLayout;

  private FragmentVipBenefitsBinding(@NonNull FrameLayout rootView, @NonNull ComposeView content,
      @NonNull IllImageWithCaptionsView errorLayout) {
    this.rootView = rootView;
    this.content = content;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent, so it is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToParent true a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_vip_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBenefitsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      // The lookup searches the root's descendants, so content must be nested inside the
      // FrameLayout; a view of another class under this id throws ClassCastException on
      // assignment.
      ComposeView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      // Checked second, so if both views are missing the message names content, not errorLayout.
      IllImageWithCaptionsView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentVipBenefitsBinding((FrameLayout) rootView, content, errorLayout);
    }
    // id holds R.id.content or R.id.errorLayout, whichever lookup failed, as a full
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
