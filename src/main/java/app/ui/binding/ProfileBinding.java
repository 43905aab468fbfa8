/*
 * Binds a profile screen whose root is a CoordinatorLayout and collects thirteen required
 * children. These are a PrimaryButtonL, an ImageView, a progress widget, a ScrollView, three
 * TextViews, a TaborUserNameText, a UserPhotoHeartsView and four container layouts of different
 * types. There is no inflate: bind is given an existing tree, searches for each child by id in a
 * fixed order, and returns a binding only if all of them are present. The first missing id ends
 * the bind with a NullPointerException whose message holds that id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ProfileBinding implements ViewBinding {
  /**
   * The root is a CoordinatorLayout rather than a FrameLayout, so getRoot returns that type and
   * bind casts to it.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final PrimaryButtonL primaryButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TaborUserNameText userNameText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final UserPhotoHeartsView heartsView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout relativeLayout;

  private ProfileBinding(@NonNull CoordinatorLayout root, @NonNull PrimaryButtonL primaryButton,
      @NonNull ImageView imageView, @NonNull PopProgressWidget progressWidget,
      @NonNull ScrollView scrollView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TaborUserNameText userNameText, @NonNull TextView infoText,
      @NonNull UserPhotoHeartsView heartsView, @NonNull LinearLayout linearLayout,
      @NonNull FrameLayout frameLayout, @NonNull CardView cardView,
      @NonNull RelativeLayout relativeLayout) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.imageView = imageView;
    this.progressWidget = progressWidget;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.userNameText = userNameText;
    this.infoText = infoText;
    this.heartsView = heartsView;
    this.linearLayout = linearLayout;
    this.frameLayout = frameLayout;
    this.cardView = cardView;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // id tracks the lookup in progress, so after a break it names the view that was not found.
    missingId: {
      id = ResourceIds2.profileButton;
      PrimaryButtonL primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds2.profileImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This is the same progressWidget id the action form and progress layouts use. Each lookup
      // is scoped to rootView, so the same id in another layout does not interfere.
      id = ResourceIds2.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // titleText, subtitleText and infoText share the TextView type, and only their ids tell them
      // apart. If these ids were swapped in the layout, bind would still succeed and hand back the
      // wrong text views.
      id = ResourceIds2.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds2.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds2.userNameText;
      TaborUserNameText userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = ResourceIds2.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ResourceIds2.heartsView;
      UserPhotoHeartsView heartsView = ViewBindings.findChildViewById(rootView, id);
      if (heartsView == null) {
        break missingId;
      }

      // The four containers below are looked up by the profile-specific ids profileLinearLayout
      // and profileFrameLayout, and by the generic ids cardView and relativeLayout.
      id = ResourceIds2.profileLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds2.profileFrameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds2.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds2.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new ProfileBinding((CoordinatorLayout) rootView, primaryButton, imageView,
          progressWidget, scrollView, titleText, subtitleText, userNameText, infoText, heartsView,
          linearLayout, frameLayout, cardView, relativeLayout);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
