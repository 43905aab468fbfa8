/*
 * Binds the main drawer layout, which has seventeen required views. These are eight FrameLayouts,
 * a CallingView, a DrawerLayout, a progress widget, a TaborMenuFrame, a RemoveProfileWidget, a
 * LinearLayout, an ImageView and two included sub-layouts. inflate builds the tree from
 * LayoutRes2.mainDrawer and passes the root to bind, which resolves the children in declaration
 * order. For each include, bind first finds the include's root view and then delegates to
 * PopRootBinding.bind or ContainerBinding.bind, storing the nested binding rather than the raw
 * view. The first id that cannot be found aborts the whole bind with a NullPointerException naming
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;

import ru.dalmenix.search2.widgets.CallingView;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.RemoveProfileWidget;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class MainDrawerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final CallingView callingView;

  /**
   * Nested binding for the layout included under popRootInclude. Views inside it are reached
   * through this object, not as fields of this class.
   */
  @NonNull
  public final PopRootBinding includeE;

  /**
   * Nested binding for the layout included under containerInclude, reached the same way as
   * includeE.
   */
  @NonNull
  public final ContainerBinding includeF;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final FrameLayout frameH;

  @NonNull
  public final TaborMenuFrame menuFrame;

  @NonNull
  public final FrameLayout frameJ;

  @NonNull
  public final FrameLayout frameK;

  @NonNull
  public final RemoveProfileWidget removeProfileWidget;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final FrameLayout frameN;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameP;

  @NonNull
  public final FrameLayout frameQ;

  @NonNull
  public final FrameLayout frameR;

  private MainDrawerBinding(@NonNull FrameLayout root, @NonNull FrameLayout frameOne,
      @NonNull CallingView callingView, @NonNull PopRootBinding includeE,
      @NonNull ContainerBinding includeF, @NonNull DrawerLayout drawerLayout,
      @NonNull PopProgressWidget progressWidget, @NonNull FrameLayout frameH,
      @NonNull TaborMenuFrame menuFrame, @NonNull FrameLayout frameJ,
      @NonNull FrameLayout frameK, @NonNull RemoveProfileWidget removeProfileWidget,
      @NonNull LinearLayout linearContainer, @NonNull FrameLayout frameN,
      @NonNull ImageView imageView, @NonNull FrameLayout frameP, @NonNull FrameLayout frameQ,
      @NonNull FrameLayout frameR) {
    this.root = root;
    this.frameOne = frameOne;
    this.callingView = callingView;
    this.includeE = includeE;
    this.includeF = includeF;
    this.drawerLayout = drawerLayout;
    this.progressWidget = progressWidget;
    this.frameH = frameH;
    this.menuFrame = menuFrame;
    this.frameJ = frameJ;
    this.frameK = frameK;
    this.removeProfileWidget = removeProfileWidget;
    this.linearContainer = linearContainer;
    this.frameN = frameN;
    this.imageView = imageView;
    this.frameP = frameP;
    this.frameQ = frameQ;
    this.frameR = frameR;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done below, so the value handed to
    // bind is always the layout root.
    View root = inflater.inflate(LayoutRes2.mainDrawer, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDrawerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that failed.
    missingId: {
      id = ResourceIds2.frameOne;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = ResourceIds2.callingView;
      CallingView callingView = ViewBindings.findChildViewById(rootView, id);
      if (callingView == null) {
        break missingId;
      }

      id = ResourceIds2.popRootInclude;
      // Fetched as a plain View because the include's root is handed to the nested binding, which
      // resolves its own children.
      View includeE = ViewBindings.findChildViewById(rootView, id);
      if (includeE == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws propagates out
      // of this method, and the lookups below are then skipped.
      PopRootBinding binding_includeE = PopRootBinding.bind(includeE);

      id = ResourceIds2.containerInclude;
      View includeF = ViewBindings.findChildViewById(rootView, id);
      if (includeF == null) {
        break missingId;
      }
      // Same two-step pattern as the first include: find the include root, then bind it.
      ContainerBinding binding_includeF = ContainerBinding.bind(includeF);

      id = ResourceIds2.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      // Uses mainProgressWidget, a different id from the progressWidget id used by the action form
      // and profile layouts.
      id = ResourceIds2.mainProgressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.frameH;
      FrameLayout frameH = ViewBindings.findChildViewById(rootView, id);
      if (frameH == null) {
        break missingId;
      }

      id = ResourceIds2.menuFrame;
      TaborMenuFrame menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = ResourceIds2.frameJ;
      FrameLayout frameJ = ViewBindings.findChildViewById(rootView, id);
      if (frameJ == null) {
        break missingId;
      }

      id = ResourceIds2.frameK;
      FrameLayout frameK = ViewBindings.findChildViewById(rootView, id);
      if (frameK == null) {
        break missingId;
      }

      id = ResourceIds2.removeProfileWidget;
      RemoveProfileWidget removeProfileWidget = ViewBindings.findChildViewById(rootView, id);
      if (removeProfileWidget == null) {
        break missingId;
      }

      id = ResourceIds2.linearContainer;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = ResourceIds2.frameN;
      FrameLayout frameN = ViewBindings.findChildViewById(rootView, id);
      if (frameN == null) {
        break missingId;
      }

      id = ResourceIds2.mainImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds2.frameP;
      FrameLayout frameP = ViewBindings.findChildViewById(rootView, id);
      if (frameP == null) {
        break missingId;
      }

      id = ResourceIds2.frameQ;
      FrameLayout frameQ = ViewBindings.findChildViewById(rootView, id);
      if (frameQ == null) {
        break missingId;
      }

      id = ResourceIds2.frameR;
      FrameLayout frameR = ViewBindings.findChildViewById(rootView, id);
      if (frameR == null) {
        break missingId;
      }

      // The constructor receives the two nested bindings in place of the include roots. The cast
      // requires the layout root to be a FrameLayout.
      return new MainDrawerBinding((FrameLayout) rootView, frameOne, callingView, binding_includeE,
          binding_includeF, drawerLayout, progressWidget, frameH, menuFrame, frameJ, frameK,
          removeProfileWidget, linearContainer, frameN, imageView, frameP, frameQ, frameR);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
