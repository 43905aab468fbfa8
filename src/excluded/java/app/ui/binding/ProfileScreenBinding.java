/*
 * Holds typed references to every named child of a profile screen whose root is a
 * CoordinatorLayout, so callers reach views through fields instead of repeated lookups. The static
 * bind method is the only way to build an instance: it looks up each child id in a fixed order,
 * stops at the first one that is absent, and throws a NullPointerException naming that id. Only
 * when all thirty-two lookups succeed does it cast the root and pass every view to the private
 * constructor. The header child is not stored as a raw view but wrapped by HeaderBinding.bind, so
 * the header field is a nested binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

/**
 * Every field is final and set once in the constructor, so a binding describes one view tree and a
 * new one is needed if that tree is rebuilt.
 */
public final class ProfileScreenBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a CoordinatorLayout; it is private and reached only through
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButtonS confirmButton;

  @NonNull
  public final PrimaryButtonS cancelButton;

  /**
   * A nested binding built from the header child, giving access to that child's own views rather
   * than to the header view itself.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final Group errorGroup;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TaborMenuFrame menuFrame;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView interestsText;

  @NonNull
  public final TextView countText;

  /**
   * Each of the twelve dividers is required; bind fails if any single divider id is absent, even
   * though they are stored as plain View instances.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  @NonNull
  public final View divider10;

  @NonNull
  public final View divider11;

  @NonNull
  public final View divider12;

  @NonNull
  public final CardView infoCard;

  /**
   * Private, so instances come only from bind, which passes only non-null views found under the
   * same root.
   */
  private ProfileScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButtonS confirmButton, @NonNull PrimaryButtonS cancelButton,
      @NonNull HeaderBinding header, @NonNull Group contentGroup, @NonNull Group emptyGroup,
      @NonNull Group errorGroup, @NonNull ImageView avatarImage, @NonNull ImageView statusImage,
      @NonNull ImageView coverImage, @NonNull TaborMenuFrame menuFrame,
      @NonNull PopProgressWidget progressWidget, @NonNull ScrollView scrollView,
      @NonNull TextView nameText, @NonNull TextView ageText, @NonNull TextView cityText,
      @NonNull TextView statusText, @NonNull TextView aboutText, @NonNull TextView interestsText,
      @NonNull TextView countText, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5, @NonNull View divider6,
      @NonNull View divider7, @NonNull View divider8, @NonNull View divider9,
      @NonNull View divider10, @NonNull View divider11, @NonNull View divider12,
      @NonNull CardView infoCard) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.header = header;
    this.contentGroup = contentGroup;
    this.emptyGroup = emptyGroup;
    this.errorGroup = errorGroup;
    this.avatarImage = avatarImage;
    this.statusImage = statusImage;
    this.coverImage = coverImage;
    this.menuFrame = menuFrame;
    this.progressWidget = progressWidget;
    this.scrollView = scrollView;
    this.nameText = nameText;
    this.ageText = ageText;
    this.cityText = cityText;
    this.statusText = statusText;
    this.aboutText = aboutText;
    this.interestsText = interestsText;
    this.countText = countText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.divider10 = divider10;
    this.divider11 = divider11;
    this.divider12 = divider12;
    this.infoCard = infoCard;
  }

  /**
   * Narrows ViewBinding's return type to CoordinatorLayout, so callers get the layout type without
   * a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the inflated profile layout; any other view fails either one of the lookups
   * or the final cast.
   */
  @NonNull
  public static ProfileScreenBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was
    // missing, which the error path below reads.
    int id;
    // Each break leaves this labelled block and skips the return, so control reaches the error
    // path with id set to the first absent view. For example, if confirm_button and cancel_button
    // are found but header is not, id equals ResourceIds2.header when the break fires and the
    // message names the header resource.
    missingId: {
      id = ResourceIds2.confirm_button;
      // findChildViewById returns null when no view with this id is found; a view of another type
      // under the id fails the typed assignment instead of returning null.
      PrimaryButtonS confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds2.cancel_button;
      PrimaryButtonS cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds2.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound here, before the remaining lookups, so any failure inside
      // HeaderBinding.bind surfaces before a later missing id could be reported.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = ResourceIds2.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ResourceIds2.empty_group;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = ResourceIds2.error_group;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = ResourceIds2.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds2.status_image;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = ResourceIds2.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds2.menu_frame;
      TaborMenuFrame menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = ResourceIds2.progress_widget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds2.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds2.age_text;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = ResourceIds2.city_text;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = ResourceIds2.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds2.about_text;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = ResourceIds2.interests_text;
      TextView interestsText = ViewBindings.findChildViewById(rootView, id);
      if (interestsText == null) {
        break missingId;
      }

      id = ResourceIds2.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Dividers are checked in numeric order, so when several are absent the error names the
      // lowest-numbered one.
      id = ResourceIds2.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ResourceIds2.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ResourceIds2.divider_3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = ResourceIds2.divider_4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = ResourceIds2.divider_5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = ResourceIds2.divider_6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = ResourceIds2.divider_7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = ResourceIds2.divider_8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = ResourceIds2.divider_9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      id = ResourceIds2.divider_10;
      View divider10 = ViewBindings.findChildViewById(rootView, id);
      if (divider10 == null) {
        break missingId;
      }

      id = ResourceIds2.divider_11;
      View divider11 = ViewBindings.findChildViewById(rootView, id);
      if (divider11 == null) {
        break missingId;
      }

      id = ResourceIds2.divider_12;
      View divider12 = ViewBindings.findChildViewById(rootView, id);
      if (divider12 == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirty-two children were found.
      id = ResourceIds2.info_card;
      CardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed, so a root that is not a
      // CoordinatorLayout throws ClassCastException rather than the missing-view error.
      return new ProfileScreenBinding((CoordinatorLayout) rootView, confirmButton, cancelButton,
          binding_header, contentGroup, emptyGroup, errorGroup, avatarImage, statusImage,
          coverImage, menuFrame, progressWidget, scrollView, nameText, ageText, cityText,
          statusText, aboutText, interestsText, countText, divider1, divider2, divider3, divider4,
          divider5, divider6, divider7, divider8, divider9, divider10, divider11, divider12,
          infoCard);
    }
    // Reached only through a break. getResourceName turns the saved numeric id into its full
    // resource name so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException, so callers catching only other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
