/*
 * Gives typed access to the views of fragment_fenbefen_list. Either inflate method builds the tree
 * and passes the root to bind, which looks up each required child by id. bind returns a binding
 * with all five children, or throws on the first one it cannot find. The public fields are final
 * and set once in the private constructor.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.dalmenix.search.R;

/**
 * Binds fragment_fenbefen_list; all five child views are required and the root must be a
 * FrameLayout.
 */
public final class FragmentFenbefenListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearProgressIndicator loadIndicator;

  @NonNull
  public final ComposeView rvFenbefen;

  @NonNull
  public final FrameLayout sympEmptyHolder;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final View vHeaderShadow;

  private FragmentFenbefenListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearProgressIndicator loadIndicator, @NonNull ComposeView rvFenbefen,
      @NonNull FrameLayout sympEmptyHolder, @NonNull TextView tvHeader,
      @NonNull View vHeaderShadow) {
    this.rootView = rootView;
    this.loadIndicator = loadIndicator;
    this.rvFenbefen = rvFenbefen;
    this.sympEmptyHolder = sympEmptyHolder;
    this.tvHeader = tvHeader;
    this.vHeaderShadow = vHeaderShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root. Passing a null parent means no parent supplies layout params for
   * the root.
   */
  @NonNull
  public static FragmentFenbefenListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFenbefenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the layout root itself is returned and parent
    // only supplies layout params. Attaching is done in the step below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fenbefen_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFenbefenListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it holding the first missing view. Checks
    // run in the order listed here: with loadIndicator present and rvFenbefen absent, the error
    // names rvFenbefen even if later views are also missing.
    missingId: {
      id = R.id.loadIndicator;
      LinearProgressIndicator loadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicator == null) {
        break missingId;
      }

      id = R.id.rvFenbefen;
      ComposeView rvFenbefen = ViewBindings.findChildViewById(rootView, id);
      if (rvFenbefen == null) {
        break missingId;
      }

      id = R.id.sympEmptyHolder;
      FrameLayout sympEmptyHolder = ViewBindings.findChildViewById(rootView, id);
      if (sympEmptyHolder == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.vHeaderShadow;
      View vHeaderShadow = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderShadow == null) {
        break missingId;
      }

      // The root is cast only after all five children are found. A root that is not a FrameLayout
      // fails here with ClassCastException, not with the missing-view error.
      return new FragmentFenbefenListBinding((FrameLayout) rootView, loadIndicator, rvFenbefen,
          sympEmptyHolder, tvHeader, vHeaderShadow);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
