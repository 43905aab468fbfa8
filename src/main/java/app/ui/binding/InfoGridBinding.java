/*
 * Binds a ConstraintLayout root holding two Space views, five TextView labels and an ImageView
 * icon. There is no inflate, so callers hand bind a root they already have. bind finds the eight
 * children by id and returns the object, or throws naming the first child it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;

public final class InfoGridBinding implements ViewBinding {
  /**
   * Not looked up by id: this is the passed root itself, exposed through getRoot as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Space fields are required too; removing either from the layout makes bind throw even
   * though a Space draws nothing.
   */
  @NonNull
  public final Space spaceOne;

  @NonNull
  public final Space spaceTwo;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final ImageView icon;

  private InfoGridBinding(@NonNull ConstraintLayout rootView, @NonNull Space spaceOne,
      @NonNull Space spaceTwo, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoGridBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is the two spaces, labels one to five, then the icon. id is reassigned before
    // each search, so with gridSpaceTwo and gridIcon both missing, the exception names
    // gridSpaceTwo.
    missingId: {
      id = ResourceIds2.gridSpaceOne;
      Space spaceOne = ViewBindings.findChildViewById(rootView, id);
      if (spaceOne == null) {
        break missingId;
      }

      id = ResourceIds2.gridSpaceTwo;
      Space spaceTwo = ViewBindings.findChildViewById(rootView, id);
      if (spaceTwo == null) {
        break missingId;
      }

      id = ResourceIds2.gridLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds2.gridLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds2.gridLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds2.gridLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds2.gridLabelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ResourceIds2.gridIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // All eight children are non-null here; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new InfoGridBinding((ConstraintLayout) rootView, spaceOne, spaceTwo, labelOne,
          labelTwo, labelThree, labelFour, labelFive, icon);
    }
    // Converts the failing int id to its resource name for the message, which needs that id to
    // exist in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
