/*
 * Binds the service_dialog_title layout, a FrameLayout root holding one title TextView; inflate
 * creates it, and bind finds that text view or throws.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class ServiceDialogTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView serviceDialogTitleText;

  private ServiceDialogTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView serviceDialogTitleText) {
    this.rootView = rootView;
    this.serviceDialogTitleText = serviceDialogTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so the returned view is always the layout's root, whether
    // or not it is added to parent.
    View root = inflater.inflate(R.layout.service_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceDialogTitleBinding bind(@NonNull View rootView) {
    // With only one view to find, no labeled block is needed, and the failure path sits inline.
    int id = R.id.serviceDialogTitleText;
    TextView serviceDialogTitleText = ViewBindings.findChildViewById(rootView, id);
    if (serviceDialogTitleText == null) {
      // getResourceName turns the int id into a readable name of the form
      // package:id/serviceDialogTitleText for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ServiceDialogTitleBinding((FrameLayout) rootView, serviceDialogTitleText);
  }
}
