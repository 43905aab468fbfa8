/*
 * Gives typed access to the conversation photo viewer screen: a FrameLayout root holding back and
 * menu image views, a counter text, a LoopPageView and a TaborMenuFrame. bind resolves the five
 * children in a fixed order and throws at the first one that is absent, naming that view's
 * resource, instead of returning a partly filled object. The inflate overloads only create the
 * view tree and hand it to bind, so callers can also bind a tree inflated elsewhere.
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

import ru.dalmenix.search.R;
import ru.dalmenix.search2.utils.looppage_framework.LoopPageView;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

/**
 * Every field is final and set once in the private constructor, so views are resolved a single
 * time for each inflation.
 */
public final class ConversationPhotoViewerActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backClickableView;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final LoopPageView loopPageView;

  @NonNull
  public final ImageView menuClickableView;

  @NonNull
  public final TaborMenuFrame menuFrame;

  private ConversationPhotoViewerActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backClickableView, @NonNull TextView counterText,
      @NonNull LoopPageView loopPageView, @NonNull ImageView menuClickableView,
      @NonNull TaborMenuFrame menuFrame) {
    this.rootView = rootView;
    this.backClickableView = backClickableView;
    this.counterText = counterText;
    this.loopPageView = loopPageView;
    this.menuClickableView = menuClickableView;
    this.menuFrame = menuFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationPhotoViewerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationPhotoViewerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the layout root itself, which bind
    // expects; with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.conversation_photo_viewer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationPhotoViewerActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in the order back, counter, loop page, menu button, menu frame; if several views
    // are missing, only the first in this order is reported.
    missingId: {
      id = R.id.back_clickable_view;
      ImageView backClickableView = ViewBindings.findChildViewById(rootView, id);
      if (backClickableView == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.loop_page_view;
      LoopPageView loopPageView = ViewBindings.findChildViewById(rootView, id);
      if (loopPageView == null) {
        break missingId;
      }

      id = R.id.menu_clickable_view;
      ImageView menuClickableView = ViewBindings.findChildViewById(rootView, id);
      if (menuClickableView == null) {
        break missingId;
      }

      id = R.id.menu_frame;
      TaborMenuFrame menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root and is checked only after all five lookups succeed.
      return new ConversationPhotoViewerActivityBinding((FrameLayout) rootView, backClickableView,
          counterText, loopPageView, menuClickableView, menuFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
