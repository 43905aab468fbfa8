/*
 * Binds the fragment_add_post_image_dialog layout: a LinearLayout root with a PrimaryButtonS, a
 * PrimaryButtonM, a TextInputWidget and an OutlinedButtonS. Callers either use inflate, which
 * inflates the layout and calls bind, or call bind directly on an existing root. bind checks the
 * four views in order and throws a NullPointerException naming the first absent id.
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
import ru.dalmenix.search2.core_ui.components.OutlinedButtonS;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentAddPostImageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonS bwAttach;

  @NonNull
  public final PrimaryButtonM bwImageFromPhone;

  @NonNull
  public final TextInputWidget tiwUrl;

  /**
   * The lookup in bind assigns this id to an OutlinedButtonS, so the layout must use that class
   * here or the assignment throws ClassCastException.
   */
  @NonNull
  public final OutlinedButtonS tvCancel;

  private FragmentAddPostImageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonS bwAttach, @NonNull PrimaryButtonM bwImageFromPhone,
      @NonNull TextInputWidget tiwUrl, @NonNull OutlinedButtonS tvCancel) {
    this.rootView = rootView;
    this.bwAttach = bwAttach;
    this.bwImageFromPhone = bwImageFromPhone;
    this.tiwUrl = tiwUrl;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPostImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached; the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPostImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_post_image_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPostImageDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // For example, if bwAttach and bwImageFromPhone are present but tiwUrl is absent, id ends as
      // R.id.tiwUrl, tvCancel is not searched, and the message names tiwUrl.
      id = R.id.bwAttach;
      PrimaryButtonS bwAttach = ViewBindings.findChildViewById(rootView, id);
      if (bwAttach == null) {
        break missingId;
      }

      id = R.id.bwImageFromPhone;
      PrimaryButtonM bwImageFromPhone = ViewBindings.findChildViewById(rootView, id);
      if (bwImageFromPhone == null) {
        break missingId;
      }

      id = R.id.tiwUrl;
      TextInputWidget tiwUrl = ViewBindings.findChildViewById(rootView, id);
      if (tiwUrl == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      OutlinedButtonS tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast runs only after all four lookups succeed.
      return new FragmentAddPostImageDialogBinding((LinearLayout) rootView, bwAttach,
          bwImageFromPhone, tiwUrl, tvCancel);
    }
    // This line is reached only through a break, so id always holds the id of the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
