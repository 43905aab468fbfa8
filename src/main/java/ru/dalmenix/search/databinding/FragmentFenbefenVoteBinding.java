/*
 * Gives typed access to fragment_fenbefen_vote, a FrameLayout root with buttons, a progress
 * indicator, a content container, a photo view pager and two included error layouts. It reuses the
 * same button, pager and error-layout types as the search screen's binding. Both inflate overloads
 * delegate to bind, which resolves six ids in order, wraps the two included layouts in their own
 * bindings, and throws at the first id it cannot find.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.fenbefen.search.swipe.FenbefenSearchViewPager;
import ru.dalmenix.search2.core_ui.components.symp.ButtonsView;

/**
 * Instances come only from bind, so every field refers to a view found in the tree passed there.
 */
public final class FragmentFenbefenVoteBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to FrameLayout, so another root class throws.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonsView buttonsView;

  @NonNull
  public final LinearProgressIndicator loadIndicator;

  @NonNull
  public final FrameLayout vgContent;

  /**
   * A nested binding for the included error layout, created by calling its bind on the found view.
   */
  @NonNull
  public final ContentFenbefenSearchErrorLimitBinding vgErrorLimit;

  @NonNull
  public final ContentFenbefenSearchErrorNoPhotoBinding vgErrorNoPhoto;

  @NonNull
  public final FenbefenSearchViewPager vpPhoto;

  /**
   * Private. Only bind can call it, after all lookups have passed.
   */
  private FragmentFenbefenVoteBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonsView buttonsView, @NonNull LinearProgressIndicator loadIndicator,
      @NonNull FrameLayout vgContent, @NonNull ContentFenbefenSearchErrorLimitBinding vgErrorLimit,
      @NonNull ContentFenbefenSearchErrorNoPhotoBinding vgErrorNoPhoto,
      @NonNull FenbefenSearchViewPager vpPhoto) {
    this.rootView = rootView;
    this.buttonsView = buttonsView;
    this.loadIndicator = loadIndicator;
    this.vgContent = vgContent;
    this.vgErrorLimit = vgErrorLimit;
    this.vgErrorNoPhoto = vgErrorNoPhoto;
    this.vpPhoto = vpPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFenbefenVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling inflate with a null parent and attach set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFenbefenVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root is returned. The parent, if any, supplies layout
    // params. Attaching is done separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fenbefen_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFenbefenVoteBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.buttonsView;
      // The lookup order is buttonsView, loadIndicator, vgContent, vgErrorLimit, vgErrorNoPhoto,
      // vpPhoto. If vgContent is the first missing id, the message names it and the three later
      // ids are not searched.
      ButtonsView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.loadIndicator;
      LinearProgressIndicator loadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicator == null) {
        break missingId;
      }

      id = R.id.vgContent;
      FrameLayout vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      id = R.id.vgErrorLimit;
      // Fetched as a plain View because it is an included layout's root. It is wrapped into
      // ContentFenbefenSearchErrorLimitBinding after the null check.
      View vgErrorLimit = ViewBindings.findChildViewById(rootView, id);
      if (vgErrorLimit == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so its own failures come first.
      ContentFenbefenSearchErrorLimitBinding binding_vgErrorLimit = ContentFenbefenSearchErrorLimitBinding.bind(vgErrorLimit);

      id = R.id.vgErrorNoPhoto;
      View vgErrorNoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (vgErrorNoPhoto == null) {
        break missingId;
      }
      ContentFenbefenSearchErrorNoPhotoBinding binding_vgErrorNoPhoto = ContentFenbefenSearchErrorNoPhotoBinding.bind(vgErrorNoPhoto);

      id = R.id.vpPhoto;
      // The generic lookup casts the found view to FenbefenSearchViewPager. A view of another
      // class with this id throws ClassCastException.
      FenbefenSearchViewPager vpPhoto = ViewBindings.findChildViewById(rootView, id);
      if (vpPhoto == null) {
        break missingId;
      }

      return new FragmentFenbefenVoteBinding((FrameLayout) rootView, buttonsView, loadIndicator,
          vgContent, binding_vgErrorLimit, binding_vgErrorNoPhoto, vpPhoto);
    }
    // Builds the full package:id/name of the first missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
