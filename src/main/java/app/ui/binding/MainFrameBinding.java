/*
 * Inflates or binds the main frame layout and exposes its header icon, arrow and title, a looping
 * pager, a menu frame, a swipe-back widget and a content frame. inflate loads
 * LayoutRes2.mainFrame, optionally adds it to a parent, and passes the root to bind. bind resolves
 * the seven children in order and throws a NullPointerException for the first missing id. It then
 * builds the binding around the FrameLayout root.
 */
package app.ui.binding;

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

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.utils.looppage_framework.LoopPageView;
import ru.dalmenix.search2.widgets.SwipeBackWidget;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class MainFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView headerIcon;

  /**
   * Bound from ResourceIds2.loopPager, so the field name and the id differ.
   */
  @NonNull
  public final LoopPageView pager;

  @NonNull
  public final ImageView headerArrow;

  @NonNull
  public final TaborMenuFrame menuframe;

  @NonNull
  public final SwipeBackWidget swipeBack;

  @NonNull
  public final TextView headerTitle;

  /**
   * Bound from ResourceIds2.contentFrame, a descendant, not the root FrameLayout returned by
   * getRoot.
   */
  @NonNull
  public final FrameLayout frame;

  private MainFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView headerIcon,
      @NonNull LoopPageView pager, @NonNull ImageView headerArrow,
      @NonNull TaborMenuFrame menuframe, @NonNull SwipeBackWidget swipeBack,
      @NonNull TextView headerTitle, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.headerIcon = headerIcon;
    this.pager = pager;
    this.headerArrow = headerArrow;
    this.menuframe = menuframe;
    this.swipeBack = swipeBack;
    this.headerTitle = headerTitle;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Passing attachToParent through instead would
    // make the inflater return the parent, which bind would then treat as this layout's root.
    View root = inflater.inflate(LayoutRes2.mainFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFrameBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it names the missing view. For example, it
    // holds ResourceIds2.swipeBack when the first four lookups succeeded and the fifth did not.
    int id;
    missingId: {
      id = ResourceIds2.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = ResourceIds2.loopPager;
      LoopPageView pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ResourceIds2.headerArrow;
      ImageView headerArrow = ViewBindings.findChildViewById(rootView, id);
      if (headerArrow == null) {
        break missingId;
      }

      id = ResourceIds2.menuFrame;
      TaborMenuFrame menuframe = ViewBindings.findChildViewById(rootView, id);
      if (menuframe == null) {
        break missingId;
      }

      id = ResourceIds2.swipeBack;
      SwipeBackWidget swipeBack = ViewBindings.findChildViewById(rootView, id);
      if (swipeBack == null) {
        break missingId;
      }

      id = ResourceIds2.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ResourceIds2.contentFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // All seven views were found; the cast assumes the inflated root is a FrameLayout.
      return new MainFrameBinding((FrameLayout) rootView, headerIcon, pager, headerArrow,
          menuframe, swipeBack, headerTitle, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
