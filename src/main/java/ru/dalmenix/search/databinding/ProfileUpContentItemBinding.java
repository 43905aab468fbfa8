/*
 * Holds typed references to the views of the profile_up_content_item layout: a hint text, a
 * CheckBoxWidget, a cost text and a ComposeView under a LinearLayout root. Callers either inflate
 * the layout, which then hands the new tree to bind, or call bind on a view tree that already
 * exists. bind resolves each child by id in a fixed order and either returns a fully populated
 * instance or throws. The fields are final and are set once in the private constructor, which only
 * bind calls, so an instance never holds a missing view.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.CheckBoxWidget;

public final class ProfileUpContentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView profileUpHintText;

  @NonNull
  public final CheckBoxWidget profileUpStarComboBox;

  @NonNull
  public final TextView starCostText;

  @NonNull
  public final ComposeView userProfileView;

  private ProfileUpContentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView profileUpHintText, @NonNull CheckBoxWidget profileUpStarComboBox,
      @NonNull TextView starCostText, @NonNull ComposeView userProfileView) {
    this.rootView = rootView;
    this.profileUpHintText = profileUpHintText;
    this.profileUpStarComboBox = profileUpStarComboBox;
    this.starCostText = starCostText;
    this.userProfileView = userProfileView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileUpContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileUpContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it;
    // attachToRoot is false, and attaching is done by hand below. When attachToParent is true the
    // parent must be non-null, or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.profile_up_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileUpContentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking the result, so breaking out of this block leaves
    // id naming the first view that was not found. findChildViewById searches below the root, not
    // the root itself.
    missingId: {
      id = R.id.profile_up_hint_text;
      TextView profileUpHintText = ViewBindings.findChildViewById(rootView, id);
      if (profileUpHintText == null) {
        break missingId;
      }

      id = R.id.profile_up_star_combo_box;
      CheckBoxWidget profileUpStarComboBox = ViewBindings.findChildViewById(rootView, id);
      if (profileUpStarComboBox == null) {
        break missingId;
      }

      id = R.id.star_cost_text;
      TextView starCostText = ViewBindings.findChildViewById(rootView, id);
      if (starCostText == null) {
        break missingId;
      }

      id = R.id.userProfileView;
      ComposeView userProfileView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new ProfileUpContentItemBinding((LinearLayout) rootView, profileUpHintText,
          profileUpStarComboBox, starCostText, userProfileView);
    }
    // Example: if star_cost_text is absent, id still holds R.id.star_cost_text, and the message
    // ends with a resource name of the form package:id/star_cost_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
