/*
 * Binds a ConstraintLayout-rooted row layout with six required children: a TaborFlagView, a
 * TaborRelativeDateTimeView, three TextViews and a plain View. inflate creates the tree from
 * item_auth_activity, attaches it to parent only on request, and calls bind. bind resolves each
 * child by ID and builds the binding when all are present; otherwise it throws a
 * NullPointerException naming the absent ID. The fields are final and set once, so a binding keeps
 * pointing at the same views for its whole life.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class ItemAuthActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TaborFlagView tfvCountry;

  @NonNull
  public final TaborRelativeDateTimeView tvAuthDate;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvState;

  /**
   * This field is typed as plain View, so any widget class can sit under this ID without breaking
   * the lookup.
   */
  @NonNull
  public final View vBottomDivider;

  private ItemAuthActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TaborFlagView tfvCountry, @NonNull TaborRelativeDateTimeView tvAuthDate,
      @NonNull TextView tvIp, @NonNull TextView tvProject, @NonNull TextView tvState,
      @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.tfvCountry = tfvCountry;
    this.tvAuthDate = tvAuthDate;
    this.tvIp = tvIp;
    this.tvProject = tvProject;
    this.tvState = tvState;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand through addView rather than by the inflater, so a true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_auth_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup overwrites id before it searches, which lets the throw below report exactly
      // the first view that was not found.
      id = R.id.tfvCountry;
      TaborFlagView tfvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tfvCountry == null) {
        break missingId;
      }

      id = R.id.tvAuthDate;
      TaborRelativeDateTimeView tvAuthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthDate == null) {
        break missingId;
      }

      id = R.id.tvIp;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tvProject;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a ConstraintLayout; any other root type
      // fails with ClassCastException.
      return new ItemAuthActivityBinding((ConstraintLayout) rootView, tfvCountry, tvAuthDate, tvIp,
          tvProject, tvState, vBottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
