/*
 * Binds the photo_vip_rate_dialog layout, whose root is a LinearLayout holding eight required
 * views: two plain Buttons, a PrimaryButtonL, four nested LinearLayouts and a TextView. inflate
 * builds the view tree from the layout resource and hands it to bind. bind can also be called on a
 * tree built elsewhere, as long as that tree contains all eight ids. Lookups are sequential, and
 * the first absent id aborts binding with a NullPointerException naming it, so a returned instance
 * always has every public field filled.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

public final class PhotoVipRateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final PrimaryButtonL fillupButton;

  @NonNull
  public final LinearLayout rateButtonsLayout;

  @NonNull
  public final LinearLayout rateLayout;

  @NonNull
  public final LinearLayout toPaidLayout;

  @NonNull
  public final TextView vipLinkText;

  @NonNull
  public final Button voteButton;

  @NonNull
  public final LinearLayout yourRateLayout;

  private PhotoVipRateDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull PrimaryButtonL fillupButton, @NonNull LinearLayout rateButtonsLayout,
      @NonNull LinearLayout rateLayout, @NonNull LinearLayout toPaidLayout,
      @NonNull TextView vipLinkText, @NonNull Button voteButton,
      @NonNull LinearLayout yourRateLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.fillupButton = fillupButton;
    this.rateButtonsLayout = rateButtonsLayout;
    this.rateLayout = rateLayout;
    this.toPaidLayout = toPaidLayout;
    this.vipLinkText = vipLinkText;
    this.voteButton = voteButton;
    this.yourRateLayout = yourRateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoVipRateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached, and getRoot is what the caller then places on
    // screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoVipRateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView below so that bind always receives the inflated
    // root itself. Calling inflate with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.photo_vip_rate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoVipRateDialogBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    missingId: {
      // Views are found by searching the tree under rootView, so cancel_button is found whether it
      // sits directly under the root or inside one of the container layouts.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.fillup_button;
      PrimaryButtonL fillupButton = ViewBindings.findChildViewById(rootView, id);
      if (fillupButton == null) {
        break missingId;
      }

      id = R.id.rate_buttons_layout;
      LinearLayout rateButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateButtonsLayout == null) {
        break missingId;
      }

      id = R.id.rate_layout;
      LinearLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.to_paid_layout;
      LinearLayout toPaidLayout = ViewBindings.findChildViewById(rootView, id);
      if (toPaidLayout == null) {
        break missingId;
      }

      id = R.id.vip_link_text;
      TextView vipLinkText = ViewBindings.findChildViewById(rootView, id);
      if (vipLinkText == null) {
        break missingId;
      }

      id = R.id.vote_button;
      Button voteButton = ViewBindings.findChildViewById(rootView, id);
      if (voteButton == null) {
        break missingId;
      }

      id = R.id.your_rate_layout;
      LinearLayout yourRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourRateLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null; the root cast requires a
      // LinearLayout top element.
      return new PhotoVipRateDialogBinding((LinearLayout) rootView, cancelButton, fillupButton,
          rateButtonsLayout, rateLayout, toPaidLayout, vipLinkText, voteButton, yourRateLayout);
    }
    // id still holds the value set just before the failing lookup. For example, it is
    // R.id.to_paid_layout if the fifth check failed, and getResourceName renders that as
    // package:id/to_paid_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
