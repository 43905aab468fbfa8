/*
 * Binds the edit_profile_looking layout, a VerticalScrollView holding a text label and eight input
 * widgets: a double seek bar, four select widgets, two multi-value widgets and a segmented widget.
 * Both inflate overloads reach bind. bind checks all nine children in a fixed order and builds the
 * binding only if every one is found. Otherwise it throws naming the first absent id. The fields
 * are final, so a binding always refers to one inflated tree.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.MultiValueWidget;
import ru.dalmenix.search2.widgets.SegmentedWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TaborDoubleSeekBar;
import ru.dalmenix.search2.widgets.VerticalScrollView;

public final class EditProfileLookingBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to VerticalScrollView.
   */
  @NonNull
  private final VerticalScrollView rootView;

  /**
   * Its type must match the view declared under R.id.age_view, since bind assigns the lookup
   * result to this type.
   */
  @NonNull
  public final TaborDoubleSeekBar ageView;

  /**
   * childrenView, familyView, orientationView and relationsView share the SelectWidget type and
   * are told apart only by id.
   */
  @NonNull
  public final SelectWidget childrenView;

  @NonNull
  public final SelectWidget familyView;

  /**
   * goalsView and partnerPriView are both MultiValueWidget. Mixing up their ids would bind each
   * field to the other's widget without any error.
   */
  @NonNull
  public final MultiValueWidget goalsView;

  @NonNull
  public final TextView lookingForText;

  @NonNull
  public final SegmentedWidget lookingGenderView;

  @NonNull
  public final SelectWidget orientationView;

  @NonNull
  public final MultiValueWidget partnerPriView;

  @NonNull
  public final SelectWidget relationsView;

  /**
   * Private. bind is the only caller and passes nine references already checked for null.
   */
  private EditProfileLookingBinding(@NonNull VerticalScrollView rootView,
      @NonNull TaborDoubleSeekBar ageView, @NonNull SelectWidget childrenView,
      @NonNull SelectWidget familyView, @NonNull MultiValueWidget goalsView,
      @NonNull TextView lookingForText, @NonNull SegmentedWidget lookingGenderView,
      @NonNull SelectWidget orientationView, @NonNull MultiValueWidget partnerPriView,
      @NonNull SelectWidget relationsView) {
    this.rootView = rootView;
    this.ageView = ageView;
    this.childrenView = childrenView;
    this.familyView = familyView;
    this.goalsView = goalsView;
    this.lookingForText = lookingForText;
    this.lookingGenderView = lookingGenderView;
    this.orientationView = orientationView;
    this.partnerPriView = partnerPriView;
    this.relationsView = relationsView;
  }

  @Override
  @NonNull
  public VerticalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileLookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileLookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the scroll view root and not the parent.
    View root = inflater.inflate(R.layout.edit_profile_looking, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileLookingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The first lookup. If age_view and relations_view are both absent, the message names
      // age_view.
      id = R.id.age_view;
      TaborDoubleSeekBar ageView = ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.children_view;
      SelectWidget childrenView = ViewBindings.findChildViewById(rootView, id);
      if (childrenView == null) {
        break missingId;
      }

      id = R.id.family_view;
      SelectWidget familyView = ViewBindings.findChildViewById(rootView, id);
      if (familyView == null) {
        break missingId;
      }

      id = R.id.goals_view;
      MultiValueWidget goalsView = ViewBindings.findChildViewById(rootView, id);
      if (goalsView == null) {
        break missingId;
      }

      // The only id here written in camelCase. The others use snake_case, and each must match the
      // layout exactly.
      id = R.id.lookingForText;
      TextView lookingForText = ViewBindings.findChildViewById(rootView, id);
      if (lookingForText == null) {
        break missingId;
      }

      id = R.id.looking_gender_view;
      SegmentedWidget lookingGenderView = ViewBindings.findChildViewById(rootView, id);
      if (lookingGenderView == null) {
        break missingId;
      }

      id = R.id.orientation_view;
      SelectWidget orientationView = ViewBindings.findChildViewById(rootView, id);
      if (orientationView == null) {
        break missingId;
      }

      id = R.id.partner_pri_view;
      MultiValueWidget partnerPriView = ViewBindings.findChildViewById(rootView, id);
      if (partnerPriView == null) {
        break missingId;
      }

      id = R.id.relations_view;
      SelectWidget relationsView = ViewBindings.findChildViewById(rootView, id);
      if (relationsView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a VerticalScrollView.
      return new EditProfileLookingBinding((VerticalScrollView) rootView, ageView, childrenView,
          familyView, goalsView, lookingForText, lookingGenderView, orientationView,
          partnerPriView, relationsView);
    }
    // id holds the id of the check that failed. If the first seven views exist and
    // partner_pri_view does not, it is R.id.partner_pri_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
