/*
 * Wraps an inflated layout with a CoordinatorLayout root and exposes its views as final fields: a
 * Group, five images, six labels, ten dividers, two buttons, a progress widget, a footer widget
 * and a content frame. inflate creates the tree and passes the root to bind, which looks up all 27
 * child views by id, one at a time. The first absent view stops the search and raises an exception
 * naming its id. Only when every lookup succeeds is the private constructor called, so each public
 * field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborFooterWidget;

public final class CoordinatorFooterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButtonL buttonOne;

  @NonNull
  public final PrimaryButtonL buttonTwo;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View dividerEight;

  @NonNull
  public final View dividerFive;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerNine;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerSeven;

  @NonNull
  public final View dividerSix;

  @NonNull
  public final View dividerTen;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final TaborFooterWidget footerWidget;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final PopProgressWidget progressWidget;

  /**
   * Parameters follow the order in which bind looks views up, not the order the fields are
   * declared in. A new view must therefore take the same position both here and in the constructor
   * call in bind.
   */
  private CoordinatorFooterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Group group, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree, @NonNull ImageView imageFour, @NonNull ImageView imageFive,
      @NonNull PopProgressWidget progressWidget, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull TextView labelFive, @NonNull TextView labelSix, @NonNull View dividerOne,
      @NonNull View dividerTwo, @NonNull TaborFooterWidget footerWidget,
      @NonNull View dividerThree, @NonNull View dividerFour, @NonNull View dividerFive,
      @NonNull View dividerSix, @NonNull View dividerSeven, @NonNull View dividerEight,
      @NonNull PrimaryButtonL buttonOne, @NonNull View dividerNine, @NonNull View dividerTen,
      @NonNull PrimaryButtonL buttonTwo, @NonNull FrameLayout contentFrame) {
    // Many parameters share a type (ten plain Views, six TextViews, five ImageViews), so a swapped
    // argument still compiles and binds the wrong view to a field.
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.contentFrame = contentFrame;
    this.dividerEight = dividerEight;
    this.dividerFive = dividerFive;
    this.dividerFour = dividerFour;
    this.dividerNine = dividerNine;
    this.dividerOne = dividerOne;
    this.dividerSeven = dividerSeven;
    this.dividerSix = dividerSix;
    this.dividerTen = dividerTen;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.footerWidget = footerWidget;
    this.group = group;
    this.imageFive = imageFive;
    this.imageFour = imageFour;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelSix = labelSix;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.progressWidget = progressWidget;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower CoordinatorLayout type, so callers get the
   * root without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout with parent supplying layout params, then optionally attaches the root
   * before binding.
   */
  @NonNull
  public static CoordinatorFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.coordinatorFooter, parent, false);
    // parent must be non-null when attachToParent is true. Attachment happens before bind, so if a
    // required view is missing the exception is thrown with the root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each block sets id before its lookup, so when a break leaves the labeled block, id still
    // holds the id that was not found.
    missingId: {
      // The lookup order here fixes which id is reported: with both footerImageTwo and
      // footerLabelOne absent, the search stops at footerImageTwo and the message names it.
      id = ResourceIds2.footerGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds2.footerImageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds2.footerImageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds2.footerImageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = ResourceIds2.footerImageFour;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = ResourceIds2.footerImageFive;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      // Uses the unprefixed ResourceIds2.progressWidget id, the same constant
      // CoordinatorRecyclerBinding uses, rather than a footer-specific one.
      id = ResourceIds2.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.footerLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds2.footerLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds2.footerLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds2.footerLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds2.footerLabelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ResourceIds2.footerLabelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ResourceIds2.footerDividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = ResourceIds2.footerDividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // footerWidget is looked up between the second and third dividers; its place in this
      // sequence matches its position in the constructor call below.
      id = ResourceIds2.footerWidget;
      TaborFooterWidget footerWidget = ViewBindings.findChildViewById(rootView, id);
      if (footerWidget == null) {
        break missingId;
      }

      id = ResourceIds2.footerDividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = ResourceIds2.footerDividerFour;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = ResourceIds2.footerDividerFive;
      View dividerFive = ViewBindings.findChildViewById(rootView, id);
      if (dividerFive == null) {
        break missingId;
      }

      id = ResourceIds2.footerDividerSix;
      View dividerSix = ViewBindings.findChildViewById(rootView, id);
      if (dividerSix == null) {
        break missingId;
      }

      id = ResourceIds2.footerDividerSeven;
      View dividerSeven = ViewBindings.findChildViewById(rootView, id);
      if (dividerSeven == null) {
        break missingId;
      }

      id = ResourceIds2.footerDividerEight;
      View dividerEight = ViewBindings.findChildViewById(rootView, id);
      if (dividerEight == null) {
        break missingId;
      }

      id = ResourceIds2.footerButtonOne;
      PrimaryButtonL buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = ResourceIds2.footerDividerNine;
      View dividerNine = ViewBindings.findChildViewById(rootView, id);
      if (dividerNine == null) {
        break missingId;
      }

      id = ResourceIds2.footerDividerTen;
      View dividerTen = ViewBindings.findChildViewById(rootView, id);
      if (dividerTen == null) {
        break missingId;
      }

      id = ResourceIds2.footerButtonTwo;
      PrimaryButtonL buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      // contentFrame is checked last, so it is reported only when all 26 other views were found.
      id = ResourceIds2.footerContentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout, even though every child
      // was found.
      return new CoordinatorFooterBinding((CoordinatorLayout) rootView, group, imageOne, imageTwo,
          imageThree, imageFour, imageFive, progressWidget, labelOne, labelTwo, labelThree,
          labelFour, labelFive, labelSix, dividerOne, dividerTwo, footerWidget, dividerThree,
          dividerFour, dividerFive, dividerSix, dividerSeven, dividerEight, buttonOne, dividerNine,
          dividerTen, buttonTwo, contentFrame);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, the same type every binding here uses,
    // so callers that handle this failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
