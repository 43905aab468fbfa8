/*
 * Binds the fragment_agreement layout: a CoordinatorLayout root holding a progress widget and a
 * WebView. The inflate overloads create the tree and pass its root to bind. bind resolves
 * popProgressView and then webView, and throws if either is absent.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentAgreementBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final WebView webView;

  private FragmentAgreementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching gives a detached root that the caller must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent, yet
    // still returns the layout root for bind. addView follows only when asked, and it requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The first id whose lookup returns null is left in id and ends the block. If webView is
    // missing, its name appears in the message.
    missingId: {
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a CoordinatorLayout, otherwise it throws
      // ClassCastException.
      return new FragmentAgreementBinding((CoordinatorLayout) rootView, popProgressView, webView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
