/*
 * Holds typed references to the views of the photo_fullscreen_activity layout: a FrameLayout root
 * plus six required children found by id. Callers either use one of the inflate overloads, which
 * both end in bind, or pass an already built view tree straight to bind. bind looks the children
 * up one at a time and fails on the first one that is absent. An instance therefore exists only
 * when every final field could be filled, and the private constructor sets them once.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class PhotoFullscreenActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View closeArea;

  @NonNull
  public final TaborMenuFrame menuFrame;

  @NonNull
  public final ImageView photoFullscreenBack;

  @NonNull
  public final ImageView photoFullscreenPopup;

  @NonNull
  public final TextView photoFullscreenTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private PhotoFullscreenActivityBinding(@NonNull FrameLayout rootView, @NonNull View closeArea,
      @NonNull TaborMenuFrame menuFrame, @NonNull ImageView photoFullscreenBack,
      @NonNull ImageView photoFullscreenPopup, @NonNull TextView photoFullscreenTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeArea = closeArea;
    this.menuFrame = menuFrame;
    this.photoFullscreenBack = photoFullscreenBack;
    this.photoFullscreenPopup = photoFullscreenPopup;
    this.photoFullscreenTitle = photoFullscreenTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoFullscreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent returns the root detached and without layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoFullscreenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attach set to false, so the inflater can build the root's layout
    // params from it while adding stays under the attachToParent flag below. attachToParent true
    // with a null parent fails on addView.
    View root = inflater.inflate(R.layout.photo_fullscreen_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoFullscreenActivityBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    missingId: {
      id = R.id.close_area;
      View closeArea = ViewBindings.findChildViewById(rootView, id);
      if (closeArea == null) {
        break missingId;
      }

      id = R.id.menu_frame;
      TaborMenuFrame menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = R.id.photo_fullscreen_back;
      ImageView photoFullscreenBack = ViewBindings.findChildViewById(rootView, id);
      if (photoFullscreenBack == null) {
        break missingId;
      }

      id = R.id.photo_fullscreen_popup;
      ImageView photoFullscreenPopup = ViewBindings.findChildViewById(rootView, id);
      if (photoFullscreenPopup == null) {
        break missingId;
      }

      id = R.id.photo_fullscreen_title;
      TextView photoFullscreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoFullscreenTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other root type throws
      // ClassCastException here, even after all six lookups succeed.
      return new PhotoFullscreenActivityBinding((FrameLayout) rootView, closeArea, menuFrame,
          photoFullscreenBack, photoFullscreenPopup, photoFullscreenTitle, viewPager);
    }
    // Turns the numeric id of the failed lookup into its full resource name in package:id/name
    // form, so the message names the view itself, for example close_area when the first lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
