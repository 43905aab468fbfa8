/*
 * Binds the fragment_delete_profile layout to a CoordinatorLayout root and six typed children: a
 * PrimaryButtonXL, a ScrollView and four TextViews. inflate creates the tree and passes it to
 * bind, which checks each id in field order, stops at the first missing one and throws with that
 * id's resource name. Every child field is non-null in any instance, since the private constructor
 * is reached only after all lookups succeed.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;

public final class FragmentDeleteProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButtonXL bwDeleteProfile;

  @NonNull
  public final ScrollView svRoot;

  @NonNull
  public final TextView tvBottomNotification;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionIsDeleted;

  @NonNull
  public final TextView tvNotification;

  /**
   * Private so that bind, which has already checked every view, is the only way to build an
   * instance.
   */
  private FragmentDeleteProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButtonXL bwDeleteProfile, @NonNull ScrollView svRoot,
      @NonNull TextView tvBottomNotification, @NonNull TextView tvDescription,
      @NonNull TextView tvDescriptionIsDeleted, @NonNull TextView tvNotification) {
    this.rootView = rootView;
    this.bwDeleteProfile = bwDeleteProfile;
    this.svRoot = svRoot;
    this.tvBottomNotification = tvBottomNotification;
    this.tvDescription = tvDescription;
    this.tvDescriptionIsDeleted = tvDescriptionIsDeleted;
    this.tvNotification = tvNotification;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below; a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.fragment_delete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Field order sets lookup order: if bwDeleteProfile and tvNotification are both absent, only
      // bwDeleteProfile is reported.
      id = R.id.bwDeleteProfile;
      PrimaryButtonXL bwDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (bwDeleteProfile == null) {
        break missingId;
      }

      id = R.id.svRoot;
      // The lookup searches the root's descendants, so the ScrollView is found even though the
      // text views may sit inside it rather than directly under the root.
      ScrollView svRoot = ViewBindings.findChildViewById(rootView, id);
      if (svRoot == null) {
        break missingId;
      }

      id = R.id.tvBottomNotification;
      TextView tvBottomNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomNotification == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescriptionIsDeleted;
      TextView tvDescriptionIsDeleted = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionIsDeleted == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a CoordinatorLayout still passes every
      // lookup and then fails here with ClassCastException.
      return new FragmentDeleteProfileBinding((CoordinatorLayout) rootView, bwDeleteProfile,
          svRoot, tvBottomNotification, tvDescription, tvDescriptionIsDeleted, tvNotification);
    }
    // id holds the one that broke the block; the message carries its resource name, e.g. that of
    // R.id.tvDescriptionIsDeleted if that view was the first missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
