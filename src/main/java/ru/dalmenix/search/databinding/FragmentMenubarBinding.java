/*
 * Holds typed, final references to the seven child views of fragment_menubar plus its FrameLayout
 * root. inflate produces the tree and passes it to bind. bind resolves the children one by one,
 * stops at the first absent id and throws with that id's resource name. The root is kept private
 * and exposed only through getRoot.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.menubar.VelsaVikView;
import ru.dalmenix.search2.activities.menubar.UserSnippetView;

public final class FragmentMenubarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView menuListView;

  @NonNull
  public final ImageView onlineImageView;

  @NonNull
  public final TextView onlineTextView;

  @NonNull
  public final TextView onlineValueView;

  @NonNull
  public final VelsaVikView velsaVikView;

  @NonNull
  public final UserSnippetView userView;

  @NonNull
  public final LinearLayout usersOnlineView;

  private FragmentMenubarBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView menuListView, @NonNull ImageView onlineImageView,
      @NonNull TextView onlineTextView, @NonNull TextView onlineValueView,
      @NonNull VelsaVikView velsaVikView, @NonNull UserSnippetView userView,
      @NonNull LinearLayout usersOnlineView) {
    this.rootView = rootView;
    this.menuListView = menuListView;
    this.onlineImageView = onlineImageView;
    this.onlineTextView = onlineTextView;
    this.onlineValueView = onlineValueView;
    this.velsaVikView = velsaVikView;
    this.userView = userView;
    this.usersOnlineView = usersOnlineView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout the layout was inflated into, which is the view to hand to a
    // fragment or container.
    return rootView;
  }

  @NonNull
  public static FragmentMenubarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenubarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menubar, parent, false);
    // parent is dereferenced only here, so it may be null when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenubarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order and only the first missing view is reported, so fixing one may
    // uncover the next.
    missingId: {
      id = R.id.menuListView;
      RecyclerView menuListView = ViewBindings.findChildViewById(rootView, id);
      if (menuListView == null) {
        break missingId;
      }

      id = R.id.onlineImageView;
      ImageView onlineImageView = ViewBindings.findChildViewById(rootView, id);
      if (onlineImageView == null) {
        break missingId;
      }

      id = R.id.onlineTextView;
      TextView onlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlineTextView == null) {
        break missingId;
      }

      id = R.id.onlineValueView;
      TextView onlineValueView = ViewBindings.findChildViewById(rootView, id);
      if (onlineValueView == null) {
        break missingId;
      }

      id = R.id.velsaVikView;
      // The typed assignment casts whatever view carries this id. A view of another class under
      // the same id throws ClassCastException instead of taking the break path.
      VelsaVikView velsaVikView = ViewBindings.findChildViewById(rootView, id);
      if (velsaVikView == null) {
        break missingId;
      }

      id = R.id.userView;
      UserSnippetView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.usersOnlineView;
      LinearLayout usersOnlineView = ViewBindings.findChildViewById(rootView, id);
      if (usersOnlineView == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a wrongly typed root is caught only after all children
      // resolve.
      return new FragmentMenubarBinding((FrameLayout) rootView, menuListView, onlineImageView,
          onlineTextView, onlineValueView, velsaVikView, userView, usersOnlineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name of the id left by the last failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
