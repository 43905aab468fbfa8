/*
 * Binds the main activity layout, whose LinearLayout root holds seven required children: a calling
 * view, a drawer layout, the main content frame, the main toolbar, a menu frame, a menu frame
 * container and a toolbar shadow. bind resolves them one after another in that order and throws,
 * naming the resource, at the first lookup that returns null, so the binding is either complete or
 * not created. Both inflate overloads produce the root detached, optionally add it to the parent,
 * and pass it to bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.CallingView;
import ru.dalmenix.search2.widgets.MainToolbar;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class CoreMainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CallingView callingView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout mainContentFrame;

  @NonNull
  public final MainToolbar mainToolbar;

  @NonNull
  public final TaborMenuFrame menuFrame;

  @NonNull
  public final FrameLayout menuFrameView;

  /**
   * Declared as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View toolbarShadow;

  private CoreMainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CallingView callingView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout mainContentFrame, @NonNull MainToolbar mainToolbar,
      @NonNull TaborMenuFrame menuFrame, @NonNull FrameLayout menuFrameView,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.callingView = callingView;
    this.drawerLayout = drawerLayout;
    this.mainContentFrame = mainContentFrame;
    this.mainToolbar = mainToolbar;
    this.menuFrame = menuFrame;
    this.menuFrameView = menuFrameView;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; a non-null parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.core_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreMainActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.callingView;
      // Each typed assignment casts the result, so a view with the right id but the wrong class
      // fails with ClassCastException rather than with the missing-view message.
      CallingView callingView = ViewBindings.findChildViewById(rootView, id);
      if (callingView == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.main_content_frame;
      FrameLayout mainContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainContentFrame == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      MainToolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.menu_frame;
      TaborMenuFrame menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = R.id.menuFrameView;
      FrameLayout menuFrameView = ViewBindings.findChildViewById(rootView, id);
      if (menuFrameView == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      // This is the last lookup; only when it also succeeds does control reach the return below.
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a LinearLayout but still has
      // all seven children fails here with ClassCastException.
      return new CoreMainActivityBinding((LinearLayout) rootView, callingView, drawerLayout,
          mainContentFrame, mainToolbar, menuFrame, menuFrameView, toolbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
