/*
 * Binds a ScrollView-rooted layout with an ImageView, several TextViews and two LinearLayout
 * panels. inflate creates the layout from its resource, optionally adds it to a parent and passes
 * the new root to bind. bind resolves six views by id in a fixed order and throws on the first
 * missing one with that id's resource name. After a successful bind every field holds a view and
 * getRoot returns the ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;

public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Filled from the unsetText id; the field name and the id name differ.
   */
  @NonNull
  public final TextView unset;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView wantedText;

  @NonNull
  public final LinearLayout youPanel;

  @NonNull
  public final LinearLayout metPanel;

  /**
   * Filled from the footerText id, the same constant FormInputBinding uses for errorView.
   */
  @NonNull
  public final TextView whomText;

  private ScrollDetailBinding(@NonNull final ScrollView rootView, @NonNull final TextView unset,
      @NonNull final ImageView photoImage, @NonNull final TextView wantedText,
      @NonNull final LinearLayout youPanel, @NonNull final LinearLayout metPanel,
      @NonNull final TextView whomText) {
    this.rootView = rootView;
    this.unset = unset;
    this.photoImage = photoImage;
    this.wantedText = wantedText;
    this.youPanel = youPanel;
    this.metPanel = metPanel;
    this.whomText = whomText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view, so attaching is decided separately below.
    final View root = inflater.inflate(LayoutRes2.scrollDetail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new root is bound in both cases; whether it was attached does not change which views
    // bind finds.
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.unsetText;
      final TextView unset = ViewBindings.findChildViewById(rootView, id);
      if (unset == null) {
        break missingId;
      }

      id = ResourceIds2.photoImage;
      final ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = ResourceIds2.wantedText;
      final TextView wantedText = ViewBindings.findChildViewById(rootView, id);
      if (wantedText == null) {
        break missingId;
      }

      id = ResourceIds2.youPanel;
      final LinearLayout youPanel = ViewBindings.findChildViewById(rootView, id);
      if (youPanel == null) {
        break missingId;
      }

      id = ResourceIds2.metPanel;
      final LinearLayout metPanel = ViewBindings.findChildViewById(rootView, id);
      if (metPanel == null) {
        break missingId;
      }

      id = ResourceIds2.footerText;
      final TextView whomText = ViewBindings.findChildViewById(rootView, id);
      if (whomText == null) {
        break missingId;
      }

      return new ScrollDetailBinding((ScrollView) rootView, unset, photoImage, wantedText, youPanel,
          metPanel, whomText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
