/*
 * Gives direct, typed access to the seven required views of the create-post screen, held under a
 * CoordinatorLayout root. Both inflate overloads end in bind. bind looks up each child by id,
 * stops at the first one it cannot find, and throws with that id's resource name. When every view
 * is found, bind passes them to the private constructor. Fields are final and set once, so the
 * references stay fixed for the life of the instance.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborActionButton;

public final class ActivityCreatePostBinding implements ViewBinding {
  /**
   * Kept private so it cannot be reassigned, and exposed as a CoordinatorLayout through getRoot to
   * match the cast in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TaborActionButton back;

  /**
   * An AppCompatButton, unlike bwCreate. The two buttons are separate views with separate ids, and
   * both must be present for bind to succeed.
   */
  @NonNull
  public final AppCompatButton btnCreateDisabled;

  @NonNull
  public final PrimaryButtonS bwCreate;

  @NonNull
  public final ImageView ivAddImage;

  @NonNull
  public final ImageView ivAddVideo;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvCreatePost;

  private ActivityCreatePostBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TaborActionButton back, @NonNull AppCompatButton btnCreateDisabled,
      @NonNull PrimaryButtonS bwCreate, @NonNull ImageView ivAddImage,
      @NonNull ImageView ivAddVideo, @NonNull PopProgressWidget popProgressView,
      @NonNull RecyclerView rvCreatePost) {
    this.rootView = rootView;
    this.back = back;
    this.btnCreateDisabled = btnCreateDisabled;
    this.bwCreate = bwCreate;
    this.ivAddImage = ivAddImage;
    this.ivAddVideo = ivAddVideo;
    this.popProgressView = popProgressView;
    this.rvCreatePost = rvCreatePost;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and attachToParent false.
    // The root is returned detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attaching is left to the explicit addView
    // below, which keeps the returned root the same in both cases.
    View root = inflater.inflate(R.layout.activity_create_post, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePostBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // The first failed lookup leaves its own id in id. Later views are not checked, so only one
      // missing view is reported per call.
      id = R.id.back;
      TaborActionButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnCreateDisabled;
      AppCompatButton btnCreateDisabled = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateDisabled == null) {
        break missingId;
      }

      id = R.id.bwCreate;
      PrimaryButtonS bwCreate = ViewBindings.findChildViewById(rootView, id);
      if (bwCreate == null) {
        break missingId;
      }

      id = R.id.ivAddImage;
      ImageView ivAddImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = R.id.ivAddVideo;
      ImageView ivAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivAddVideo == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvCreatePost;
      RecyclerView rvCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (rvCreatePost == null) {
        break missingId;
      }

      // The constructor is reached only when all seven lookups returned non-null values. Casting a
      // root that is not a CoordinatorLayout fails here with ClassCastException.
      return new ActivityCreatePostBinding((CoordinatorLayout) rootView, back, btnCreateDisabled,
          bwCreate, ivAddImage, ivAddVideo, popProgressView, rvCreatePost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, not the integer id, goes into the message, so a failure shows which view
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
