/*
 * Binds the edit_profile_activity layout, exposing its save button and its TabLayoutViewPager as
 * typed fields. The inflate overloads create the tree and pass the root to bind. bind looks up
 * both children in order and returns the binding, or throws for the first absent id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TabLayoutViewPager;

public final class EditProfileActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. The same LinearLayout that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL editProfileSaveButton;

  @NonNull
  public final TabLayoutViewPager tabViewPager;

  /**
   * Only bind calls this, after confirming both children were found.
   */
  private EditProfileActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL editProfileSaveButton,
      @NonNull TabLayoutViewPager tabViewPager) {
    this.rootView = rootView;
    this.editProfileSaveButton = editProfileSaveButton;
    this.tabViewPager = tabViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the layout root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so that bind always gets the layout root even when a parent
    // is supplied.
    View root = inflater.inflate(R.layout.edit_profile_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The layout id is snake_case while the field is camelCase. A rename must change the id in
      // the layout as well as here.
      id = R.id.edit_profile_save_button;
      PrimaryButtonL editProfileSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileSaveButton == null) {
        break missingId;
      }

      id = R.id.tab_view_pager;
      TabLayoutViewPager tabViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tabViewPager == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root is another type.
      return new EditProfileActivityBinding((LinearLayout) rootView, editProfileSaveButton,
          tabViewPager);
    }
    // If the save button exists but the pager does not, id is R.id.tab_view_pager and its resource
    // name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
