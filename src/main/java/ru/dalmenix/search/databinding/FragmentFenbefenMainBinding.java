/*
 * Wraps an inflated fragment_fenbefen_main layout in an object holding typed references to its
 * progress indicator, view pager and tab layout. Callers can use inflate, which builds the view
 * tree and passes it to bind, or call bind on a tree that already exists. bind resolves each id in
 * a fixed order and creates the instance through the private constructor only after every lookup
 * has succeeded.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.fenbefen.FenbefenMainViewPager;
import ru.dalmenix.search2.widgets.SympathyTabLayout;

/**
 * Typed handles to the views of fragment_fenbefen_main. bind either fills every field or throws,
 * so no field is ever null.
 */
public final class FragmentFenbefenMainBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it is given to ConstraintLayout, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator mainProgressView;

  @NonNull
  public final FenbefenMainViewPager sympathyViewPager;

  @NonNull
  public final SympathyTabLayout vgTabs;

  /**
   * Private, so the only way to get an instance is through bind.
   */
  private FragmentFenbefenMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator mainProgressView,
      @NonNull FenbefenMainViewPager sympathyViewPager, @NonNull SympathyTabLayout vgTabs) {
    this.rootView = rootView;
    this.mainProgressView = mainProgressView;
    this.sympathyViewPager = sympathyViewPager;
    this.vgTabs = vgTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFenbefenMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching. Without a parent, the root gets no layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFenbefenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the root itself, not the parent, is
    // returned. The parent is still passed so the root's layout params are resolved against it.
    // Attaching is done by hand below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fenbefen_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFenbefenMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.mainProgressView;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. Its result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException.
      LinearProgressIndicator mainProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressView == null) {
        break missingId;
      }

      id = R.id.sympathyViewPager;
      FenbefenMainViewPager sympathyViewPager = ViewBindings.findChildViewById(rootView, id);
      if (sympathyViewPager == null) {
        break missingId;
      }

      id = R.id.vgTabs;
      SympathyTabLayout vgTabs = ViewBindings.findChildViewById(rootView, id);
      if (vgTabs == null) {
        break missingId;
      }

      return new FragmentFenbefenMainBinding((ConstraintLayout) rootView, mainProgressView,
          sympathyViewPager, vgTabs);
    }
    // getResourceName returns the full package:type/entry name. For example, a missing tab layout
    // gives a message ending in ":id/vgTabs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
