/*
 * Wraps the fragment_auth_activity_dialog layout, a LinearLayout root with fourteen typed
 * children. There are two PrimaryButtonL buttons, a TaborFlagView and eleven TextViews. The
 * inflate overloads produce the view tree and pass its root to bind. bind finds every child by id
 * in the order the fields are declared. It returns a fully populated binding only when all
 * fourteen are present; otherwise it throws a NullPointerException naming the first missing id.
 * Callers read the public fields directly and reach the tree through getRoot.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TaborFlagView;

public final class FragmentAuthActivityDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it by casting the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL bwClose;

  @NonNull
  public final TaborFlagView tfvCountry;

  @NonNull
  public final TextView tvAuthDate;

  @NonNull
  public final TextView tvAuthDateTitle;

  @NonNull
  public final PrimaryButtonL tvCancel;

  @NonNull
  public final TextView tvCloseWarning;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvIpCountryTitle;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvProjectDescription;

  @NonNull
  public final TextView tvProjectDescriptionTitle;

  @NonNull
  public final TextView tvProjectTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentAuthActivityDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL bwClose, @NonNull TaborFlagView tfvCountry,
      @NonNull TextView tvAuthDate, @NonNull TextView tvAuthDateTitle,
      @NonNull PrimaryButtonL tvCancel, @NonNull TextView tvCloseWarning, @NonNull TextView tvIp,
      @NonNull TextView tvIpCountryTitle, @NonNull TextView tvProject,
      @NonNull TextView tvProjectDescription, @NonNull TextView tvProjectDescriptionTitle,
      @NonNull TextView tvProjectTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bwClose = bwClose;
    this.tfvCountry = tfvCountry;
    this.tvAuthDate = tvAuthDate;
    this.tvAuthDateTitle = tvAuthDateTitle;
    this.tvCancel = tvCancel;
    this.tvCloseWarning = tvCloseWarning;
    this.tvIp = tvIp;
    this.tvIpCountryTitle = tvIpCountryTitle;
    this.tvProject = tvProject;
    this.tvProjectDescription = tvProjectDescription;
    this.tvProjectDescriptionTitle = tvProjectDescriptionTitle;
    this.tvProjectTitle = tvProjectTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller gets a root that is not yet in
    // any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind needs,
    // rather than parent. Attaching, when asked, happens through addView, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_auth_activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthActivityDialogBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Every lookup writes its id first, and the first null result breaks to the code after the
    // block. That leaves the failing id for the error message and skips the remaining lookups. For
    // example, if tvIp is missing, the lookups for tvIpCountryTitle through tvTitle never run.
    missingId: {
      id = R.id.bwClose;
      PrimaryButtonL bwClose = ViewBindings.findChildViewById(rootView, id);
      if (bwClose == null) {
        break missingId;
      }

      id = R.id.tfvCountry;
      TaborFlagView tfvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tfvCountry == null) {
        break missingId;
      }

      id = R.id.tvAuthDate;
      TextView tvAuthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthDate == null) {
        break missingId;
      }

      id = R.id.tvAuthDateTitle;
      TextView tvAuthDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthDateTitle == null) {
        break missingId;
      }

      // tvCancel is looked up as a PrimaryButtonL, as is bwClose. The layout must supply a view of
      // a compatible type under this id for the assignment to succeed.
      id = R.id.tvCancel;
      PrimaryButtonL tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCloseWarning;
      TextView tvCloseWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseWarning == null) {
        break missingId;
      }

      id = R.id.tvIp;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tvIpCountryTitle;
      TextView tvIpCountryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIpCountryTitle == null) {
        break missingId;
      }

      id = R.id.tvProject;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tvProjectDescription;
      TextView tvProjectDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectDescription == null) {
        break missingId;
      }

      id = R.id.tvProjectDescriptionTitle;
      TextView tvProjectDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvProjectTitle;
      TextView tvProjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The arguments follow the lookup order,
      // and the root cast throws ClassCastException if the view is not a LinearLayout.
      return new FragmentAuthActivityDialogBinding((LinearLayout) rootView, bwClose, tfvCountry,
          tvAuthDate, tvAuthDateTitle, tvCancel, tvCloseWarning, tvIp, tvIpCountryTitle, tvProject,
          tvProjectDescription, tvProjectDescriptionTitle, tvProjectTitle, tvSubtitle, tvTitle);
    }
    // The id left by the failed lookup is resolved to its full resource name. The message then
    // reads, for example, Missing required view with ID followed by a name ending in id/tvIp.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
