/*
 * Binds the hints screen layout to typed view references. inflate builds the view tree from
 * R.layout.activity_fenbefen_hints and hands its root to bind. bind looks up eight child views by
 * id, checks that each one is present and passes them, with the root, to the private constructor.
 * Lookup stops at the first absent id and reports it through a NullPointerException, so a binding
 * either holds every view or is never made. The root also serves as vgContent, so both references
 * name one LinearLayout.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonS;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.TaborActionButton;

/**
 * Typed references to the views of the activity_fenbefen_hints layout. Every field is set once,
 * in bind, and the object cannot be built any other way.
 */
public final class ActivityFenbefenHintsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the same object is also stored in vgContent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonS bwLike;

  @NonNull
  public final OutlinedButtonS bwSkip;

  @NonNull
  public final ImageView ivSwipe;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTextFullscreen;

  @NonNull
  public final TaborActionButton vBackButton;

  @NonNull
  public final View vNameSpace;

  @NonNull
  public final View vStatusBarSpace;

  /**
   * This view is not looked up by id: bind stores the root view here, so vgContent and getRoot()
   * are always the same object.
   */
  @NonNull
  public final LinearLayout vgContent;

  private ActivityFenbefenHintsBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonS bwLike, @NonNull OutlinedButtonS bwSkip, @NonNull ImageView ivSwipe,
      @NonNull TextView tvText, @NonNull TextView tvTextFullscreen,
      @NonNull TaborActionButton vBackButton, @NonNull View vNameSpace,
      @NonNull View vStatusBarSpace, @NonNull LinearLayout vgContent) {
    this.rootView = rootView;
    this.bwLike = bwLike;
    this.bwSkip = bwSkip;
    this.ivSwipe = ivSwipe;
    this.tvText = tvText;
    this.tvTextFullscreen = tvTextFullscreen;
    this.vBackButton = vBackButton;
    this.vNameSpace = vNameSpace;
    this.vStatusBarSpace = vStatusBarSpace;
    this.vgContent = vgContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFenbefenHintsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and the inflater has no parent from which to
    // build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenbefenHintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, and parent only supplies layout params. Attaching is done by hand just below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fenbefen_hints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenbefenHintsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Ids are tried in this fixed order. For example, if both tvText and vBackButton are
      // missing, the message names tvText only.
      id = R.id.bwLike;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has this id.
      PrimaryButtonS bwLike = ViewBindings.findChildViewById(rootView, id);
      if (bwLike == null) {
        break missingId;
      }

      id = R.id.bwSkip;
      OutlinedButtonS bwSkip = ViewBindings.findChildViewById(rootView, id);
      if (bwSkip == null) {
        break missingId;
      }

      id = R.id.ivSwipe;
      ImageView ivSwipe = ViewBindings.findChildViewById(rootView, id);
      if (ivSwipe == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTextFullscreen;
      TextView tvTextFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFullscreen == null) {
        break missingId;
      }

      id = R.id.vBackButton;
      TaborActionButton vBackButton = ViewBindings.findChildViewById(rootView, id);
      if (vBackButton == null) {
        break missingId;
      }

      id = R.id.vNameSpace;
      View vNameSpace = ViewBindings.findChildViewById(rootView, id);
      if (vNameSpace == null) {
        break missingId;
      }

      id = R.id.vStatusBarSpace;
      View vStatusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBarSpace == null) {
        break missingId;
      }

      // vgContent is the root itself rather than a looked-up child, so it needs no null check; the
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout vgContent = (LinearLayout) rootView;

      return new ActivityFenbefenHintsBinding((LinearLayout) rootView, bwLike, bwSkip, ivSwipe,
          tvText, tvTextFullscreen, vBackButton, vNameSpace, vStatusBarSpace, vgContent);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, of
    // the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
