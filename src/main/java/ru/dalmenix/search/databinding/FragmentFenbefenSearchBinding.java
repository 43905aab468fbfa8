/*
 * Gives typed access to the views of fragment_fenbefen_search, a FrameLayout root holding buttons,
 * a progress indicator, a photo view pager, a count card, a tutorial view, content and empty
 * containers, and three included sub-layouts. inflate creates the tree and always hands it to
 * bind. bind looks up thirteen ids in a fixed order, wraps each included sub-layout in its own
 * binding as soon as it is found, and builds the instance only once every lookup has succeeded.
 * Any missing id stops the process with a NullPointerException naming that id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.fenbefen.search.swipe.FenbefenSearchViewPager;
import ru.dalmenix.search2.core_ui.components.symp.ButtonsView;
import ru.dalmenix.search2.core_ui.components.symp.TutorialView;

/**
 * Typed handles to fragment_fenbefen_search. Three fields are nested bindings for included
 * layouts rather than plain views.
 */
public final class FragmentFenbefenSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to FrameLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonsView buttonsView;

  @NonNull
  public final LinearProgressIndicator loadIndicator;

  /**
   * Holds the binding of the included layout, not a raw view. Its views are reached through this
   * object's own fields.
   */
  @NonNull
  public final ContentFenbefenSearchNextCardBinding searchPhotoBehind;

  @NonNull
  public final TutorialView tutorialView;

  @NonNull
  public final TextView tvFenbefenCount;

  /**
   * Typed as a plain View, so only the View API is available on it.
   */
  @NonNull
  public final View vTouchBlocker;

  @NonNull
  public final FrameLayout vgContent;

  @NonNull
  public final FrameLayout vgEmptyContainer;

  /**
   * Like searchPhotoBehind, this is an included layout wrapped in a binding whose bind is called
   * on the found view.
   */
  @NonNull
  public final ContentFenbefenSearchErrorLimitBinding vgErrorLimit;

  @NonNull
  public final ContentFenbefenSearchErrorNoPhotoBinding vgErrorNoPhoto;

  @NonNull
  public final CardView vgFenbefenCount;

  @NonNull
  public final FenbefenSearchViewPager vpPhoto;

  /**
   * Private. Only bind calls it, passing the nested bindings rather than the raw included views.
   */
  private FragmentFenbefenSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonsView buttonsView, @NonNull LinearProgressIndicator loadIndicator,
      @NonNull ContentFenbefenSearchNextCardBinding searchPhotoBehind,
      @NonNull TutorialView tutorialView, @NonNull TextView tvFenbefenCount,
      @NonNull View vTouchBlocker, @NonNull FrameLayout vgContent,
      @NonNull FrameLayout vgEmptyContainer, @NonNull ContentFenbefenSearchErrorLimitBinding vgErrorLimit,
      @NonNull ContentFenbefenSearchErrorNoPhotoBinding vgErrorNoPhoto,
      @NonNull CardView vgFenbefenCount, @NonNull FenbefenSearchViewPager vpPhoto) {
    this.rootView = rootView;
    this.buttonsView = buttonsView;
    this.loadIndicator = loadIndicator;
    this.searchPhotoBehind = searchPhotoBehind;
    this.tutorialView = tutorialView;
    this.tvFenbefenCount = tvFenbefenCount;
    this.vTouchBlocker = vTouchBlocker;
    this.vgContent = vgContent;
    this.vgEmptyContainer = vgEmptyContainer;
    this.vgErrorLimit = vgErrorLimit;
    this.vgErrorNoPhoto = vgErrorNoPhoto;
    this.vgFenbefenCount = vgFenbefenCount;
    this.vpPhoto = vpPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFenbefenSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params come from the XML alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFenbefenSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params; attach is always false here. When attachToParent
    // is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.fragment_fenbefen_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFenbefenSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.buttonsView;
      // Lookups run in field order and stop at the first failure. For example, if tutorialView and
      // vpPhoto are both missing, id holds R.id.tutorialView at the break, vpPhoto is never
      // searched for, and only tutorialView appears in the message.
      ButtonsView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.loadIndicator;
      LinearProgressIndicator loadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicator == null) {
        break missingId;
      }

      id = R.id.searchPhotoBehind;
      // Found as a plain View because it is the root of an included layout. It is converted to
      // ContentFenbefenSearchNextCardBinding right after the null check.
      View searchPhotoBehind = ViewBindings.findChildViewById(rootView, id);
      if (searchPhotoBehind == null) {
        break missingId;
      }
      // The nested bind runs before any later id of this layout is looked up, so anything it
      // throws surfaces ahead of those lookups.
      ContentFenbefenSearchNextCardBinding binding_searchPhotoBehind = ContentFenbefenSearchNextCardBinding.bind(searchPhotoBehind);

      id = R.id.tutorialView;
      TutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialView == null) {
        break missingId;
      }

      id = R.id.tvFenbefenCount;
      TextView tvFenbefenCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFenbefenCount == null) {
        break missingId;
      }

      id = R.id.vTouchBlocker;
      View vTouchBlocker = ViewBindings.findChildViewById(rootView, id);
      if (vTouchBlocker == null) {
        break missingId;
      }

      id = R.id.vgContent;
      FrameLayout vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      id = R.id.vgEmptyContainer;
      FrameLayout vgEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyContainer == null) {
        break missingId;
      }

      id = R.id.vgErrorLimit;
      // Same pattern as searchPhotoBehind: null-check the raw included view first, then wrap it.
      View vgErrorLimit = ViewBindings.findChildViewById(rootView, id);
      if (vgErrorLimit == null) {
        break missingId;
      }
      ContentFenbefenSearchErrorLimitBinding binding_vgErrorLimit = ContentFenbefenSearchErrorLimitBinding.bind(vgErrorLimit);

      id = R.id.vgErrorNoPhoto;
      View vgErrorNoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (vgErrorNoPhoto == null) {
        break missingId;
      }
      ContentFenbefenSearchErrorNoPhotoBinding binding_vgErrorNoPhoto = ContentFenbefenSearchErrorNoPhotoBinding.bind(vgErrorNoPhoto);

      id = R.id.vgFenbefenCount;
      // The found view is cast to CardView through the generic lookup, so a view of another class
      // under this id throws ClassCastException here.
      CardView vgFenbefenCount = ViewBindings.findChildViewById(rootView, id);
      if (vgFenbefenCount == null) {
        break missingId;
      }

      id = R.id.vpPhoto;
      FenbefenSearchViewPager vpPhoto = ViewBindings.findChildViewById(rootView, id);
      if (vpPhoto == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned views, so every field of the instance is
      // non-null.
      return new FragmentFenbefenSearchBinding((FrameLayout) rootView, buttonsView, loadIndicator,
          binding_searchPhotoBehind, tutorialView, tvFenbefenCount, vTouchBlocker, vgContent,
          vgEmptyContainer, binding_vgErrorLimit, binding_vgErrorNoPhoto, vgFenbefenCount,
          vpPhoto);
    }
    // getResourceName turns the last id tried into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
