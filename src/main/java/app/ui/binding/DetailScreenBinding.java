/*
 * Collects the views of a detail screen rooted in a CoordinatorLayout: two buttons, an image, a
 * progress widget, a scroll view, user name and text views, a photo hearts view and several
 * container layouts. Only bind is provided, so the layout must already be inflated. bind looks up
 * all eleven children in a fixed order and stops at the first missing one, throwing a
 * NullPointerException with that id's resource name. If every child is present, it casts the root
 * and calls the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsView;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * ibOk and ibCancel share a type, so swapping their ids in bind would still compile but would
   * bind the buttons the wrong way round.
   */
  @NonNull
  public final PrimaryButtonS ibOk;

  @NonNull
  public final PrimaryButtonS ibCancel;

  /**
   * Bound from ResourceIds2.detailImage, not from an id named after the field.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PopProgressWidget progress;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TaborUserNameText userName;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final UserPhotoHeartsView photoHearts;

  @NonNull
  public final FrameLayout cont;

  @NonNull
  public final CardView cv;

  @NonNull
  public final RelativeLayout main;

  /**
   * Stores the references as given. Every argument has already passed bind's null checks, and
   * because the constructor is private, instances come only from bind.
   */
  private DetailScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull PrimaryButtonS ibOk,
      @NonNull PrimaryButtonS ibCancel, @NonNull ImageView imageView,
      @NonNull PopProgressWidget progress, @NonNull ScrollView scroll,
      @NonNull TaborUserNameText userName, @NonNull TextView tvText,
      @NonNull UserPhotoHeartsView photoHearts, @NonNull FrameLayout cont, @NonNull CardView cv,
      @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.ibOk = ibOk;
    this.ibCancel = ibCancel;
    this.imageView = imageView;
    this.progress = progress;
    this.scroll = scroll;
    this.userName = userName;
    this.tvText = tvText;
    this.photoHearts = photoHearts;
    this.cont = cont;
    this.cv = cv;
    this.main = main;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so on a break it names the missing view. For example, it holds
    // ResourceIds2.scroll if ibOk through progress were found but the scroll view was not.
    int id;
    missingId: {
      id = ResourceIds2.ibOk;
      PrimaryButtonS ibOk = ViewBindings.findChildViewById(rootView, id);
      if (ibOk == null) {
        break missingId;
      }

      id = ResourceIds2.ibCancel;
      PrimaryButtonS ibCancel = ViewBindings.findChildViewById(rootView, id);
      if (ibCancel == null) {
        break missingId;
      }

      id = ResourceIds2.detailImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds2.progress;
      PopProgressWidget progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds2.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ResourceIds2.userName;
      TaborUserNameText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = ResourceIds2.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = ResourceIds2.photoHearts;
      UserPhotoHeartsView photoHearts = ViewBindings.findChildViewById(rootView, id);
      if (photoHearts == null) {
        break missingId;
      }

      id = ResourceIds2.cont;
      FrameLayout cont = ViewBindings.findChildViewById(rootView, id);
      if (cont == null) {
        break missingId;
      }

      id = ResourceIds2.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = ResourceIds2.main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast requires a
      // CoordinatorLayout root, matching getRoot.
      return new DetailScreenBinding((CoordinatorLayout) rootView, ibOk, ibCancel, imageView,
          progress, scroll, userName, tvText, photoHearts, cont, cv, main);
    }
    // getResourceName resolves the id to its package:type/entry name, and the result is reported
    // through a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
