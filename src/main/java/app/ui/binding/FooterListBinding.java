/*
 * Binds the footer_list layout, a LinearLayout root with eight required children, to typed final
 * fields. These include an icon and text views, a TaborFooterWidget, separate empty and list
 * frames, and a PopProgressWidget. inflate produces the tree and hands it to bind. bind searches
 * the root for each id in declaration order and stops at the first one absent, then throws a
 * NullPointerException carrying that resource name. The binding object exists only when every
 * child resolved.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborFooterWidget;

public final class FooterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TaborFooterWidget footer;

  /**
   * Filled from empty_frame; listFrame comes from list_frame.
   */
  @NonNull
  public final FrameLayout emptyFrame;

  /**
   * Filled from list_progress, not from the progress id that other bindings in this package use.
   */
  @NonNull
  public final PopProgressWidget progress;

  @NonNull
  public final FrameLayout listFrame;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView subtitle;

  private FooterListBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TaborFooterWidget footer,
      @NonNull FrameLayout emptyFrame, @NonNull PopProgressWidget progress,
      @NonNull FrameLayout listFrame, @NonNull TextView text, @NonNull TextView subtitle) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.footer = footer;
    this.emptyFrame = emptyFrame;
    this.progress = progress;
    this.listFrame = listFrame;
    this.text = text;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FooterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater size the root from the parent
    // without adding it. The addView below then needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(LayoutRes2.footer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Order matters only for reporting. With footer_icon present but footer_title absent, the
      // exception names footer_title even if later ids are missing too.
      id = ResourceIds2.footer_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds2.footer_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds2.footer;
      TaborFooterWidget footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ResourceIds2.empty_frame;
      FrameLayout emptyFrame = ViewBindings.findChildViewById(rootView, id);
      if (emptyFrame == null) {
        break missingId;
      }

      id = ResourceIds2.list_progress;
      // The found view must be a PopProgressWidget to be assigned here.
      PopProgressWidget progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds2.list_frame;
      FrameLayout listFrame = ViewBindings.findChildViewById(rootView, id);
      if (listFrame == null) {
        break missingId;
      }

      id = ResourceIds2.footer_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds2.footer_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast to LinearLayout follows all eight checks. A root of another type throws
      // ClassCastException.
      return new FooterListBinding((LinearLayout) rootView, icon, title, footer, emptyFrame,
          progress, listFrame, text, subtitle);
    }
    // id holds the resource of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
