/*
 * Creates or wraps a LinearLayout screen holding an icon, a RecyclerView, a button and a
 * description text. inflate turns the layout resource into a view tree, attaches it only on
 * request and passes its root to bind; bind looks the four children up by id in order and either
 * returns a fully populated binding or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

import resources.LayoutRes2;
import resources.ResourceIds2;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final PrimaryButtonL tvButton;

  @NonNull
  public final TextView tvDescription;

  private RecyclerLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RecyclerView recycler, @NonNull PrimaryButtonL tvButton,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.recycler = recycler;
    this.tvButton = tvButton;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates detached and without a parent, so the root carries no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root rather than parent, and parent still
    // supplies layout parameters; attaching is done by hand. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.recyclerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ResourceIds2.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ResourceIds2.tvButton;
      PrimaryButtonL tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = ResourceIds2.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Reached only when all four children exist; the cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new RecyclerLayoutBinding((LinearLayout) rootView, ivIcon, recycler, tvButton,
          tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
