/*
 * Wraps a view tree inflated from edit_profile_other, whose root is a VerticalScrollView, and
 * gives typed access to twelve child widgets: nine SelectWidget fields and three MultiValueWidget
 * fields. Both inflate overloads build the tree and pass its root to bind. bind resolves each
 * child by id and only then calls the private constructor, so a binding never exists with a field
 * left unset. A layout that lacks any of the ids fails in bind with a NullPointerException that
 * names that id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.MultiValueWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.VerticalScrollView;

public final class EditProfileOtherBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; every public field below is a view found beneath
   * this one.
   */
  @NonNull
  private final VerticalScrollView rootView;

  /**
   * The widget fields are final and assigned once by the constructor, so they refer to the same
   * views for the life of the binding.
   */
  @NonNull
  public final SelectWidget activityView;

  @NonNull
  public final SelectWidget alcoholView;

  @NonNull
  public final MultiValueWidget characterView;

  @NonNull
  public final SelectWidget educationView;

  @NonNull
  public final SelectWidget financeView;

  @NonNull
  public final SelectWidget housingView;

  @NonNull
  public final MultiValueWidget interestsView;

  @NonNull
  public final MultiValueWidget lifeView;

  @NonNull
  public final SelectWidget professionView;

  @NonNull
  public final SelectWidget smokingView;

  @NonNull
  public final SelectWidget supportView;

  @NonNull
  public final SelectWidget transportView;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned a
   * non-null view.
   */
  private EditProfileOtherBinding(@NonNull VerticalScrollView rootView,
      @NonNull SelectWidget activityView, @NonNull SelectWidget alcoholView,
      @NonNull MultiValueWidget characterView, @NonNull SelectWidget educationView,
      @NonNull SelectWidget financeView, @NonNull SelectWidget housingView,
      @NonNull MultiValueWidget interestsView, @NonNull MultiValueWidget lifeView,
      @NonNull SelectWidget professionView, @NonNull SelectWidget smokingView,
      @NonNull SelectWidget supportView, @NonNull SelectWidget transportView) {
    this.rootView = rootView;
    this.activityView = activityView;
    this.alcoholView = alcoholView;
    this.characterView = characterView;
    this.educationView = educationView;
    this.financeView = financeView;
    this.housingView = housingView;
    this.interestsView = interestsView;
    this.lifeView = lifeView;
    this.professionView = professionView;
    this.smokingView = smokingView;
    this.supportView = supportView;
    this.transportView = transportView;
  }

  /**
   * Narrows ViewBinding's View return type to VerticalScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public VerticalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileOtherBinding bind(@NonNull View view) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // A failed lookup breaks out of this block and skips the return. The checks run in field
    // order, so if both alcoholView and housingView were absent, the error would name only
    // alcoholView.
    missingId: {
      id = R.id.activityView;
      SelectWidget activityView = ViewBindings.findChildViewById(view, id);
      if (activityView == null) {
        break missingId;
      }

      id = R.id.alcoholView;
      SelectWidget alcoholView = ViewBindings.findChildViewById(view, id);
      if (alcoholView == null) {
        break missingId;
      }

      id = R.id.characterView;
      MultiValueWidget characterView = ViewBindings.findChildViewById(view, id);
      if (characterView == null) {
        break missingId;
      }

      id = R.id.educationView;
      SelectWidget educationView = ViewBindings.findChildViewById(view, id);
      if (educationView == null) {
        break missingId;
      }

      id = R.id.financeView;
      SelectWidget financeView = ViewBindings.findChildViewById(view, id);
      if (financeView == null) {
        break missingId;
      }

      id = R.id.housingView;
      SelectWidget housingView = ViewBindings.findChildViewById(view, id);
      if (housingView == null) {
        break missingId;
      }

      id = R.id.interestsView;
      MultiValueWidget interestsView = ViewBindings.findChildViewById(view, id);
      if (interestsView == null) {
        break missingId;
      }

      id = R.id.lifeView;
      MultiValueWidget lifeView = ViewBindings.findChildViewById(view, id);
      if (lifeView == null) {
        break missingId;
      }

      id = R.id.professionView;
      SelectWidget professionView = ViewBindings.findChildViewById(view, id);
      if (professionView == null) {
        break missingId;
      }

      id = R.id.smokingView;
      SelectWidget smokingView = ViewBindings.findChildViewById(view, id);
      if (smokingView == null) {
        break missingId;
      }

      id = R.id.supportView;
      SelectWidget supportView = ViewBindings.findChildViewById(view, id);
      if (supportView == null) {
        break missingId;
      }

      id = R.id.transportView;
      SelectWidget transportView = ViewBindings.findChildViewById(view, id);
      if (transportView == null) {
        break missingId;
      }

      // The root itself must be a VerticalScrollView; any other type makes this cast throw
      // ClassCastException even when all twelve children were found.
      return new EditProfileOtherBinding((VerticalScrollView) view, activityView, alcoholView,
          characterView, educationView, financeView, housingView, interestsView, lifeView,
          professionView, smokingView, supportView, transportView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EditProfileOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. The parent is passed only so the root gets
    // matching layout params, and adding the root separately keeps the returned view as the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.edit_profile_other, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
