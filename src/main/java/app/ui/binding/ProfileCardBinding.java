/*
 * Binds a CardView-rooted layout holding an image and three text views: nickname, status and
 * count. bind looks the four children up by id, stops at the first one missing and reports it by
 * resource name. Otherwise it casts the root and builds the instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.TaborImageView;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TaborImageView image;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView status;

  /**
   * Parameters follow alphabetical order while bind looks up image, nickname, status, count; the
   * three TextView arguments can be swapped without a compile error.
   */
  private ProfileCardBinding(@NonNull CardView rootView, @NonNull TextView count,
      @NonNull TaborImageView image, @NonNull TextView nickname, @NonNull TextView status) {
    this.rootView = rootView;
    this.count = count;
    this.image = image;
    this.nickname = nickname;
    this.status = status;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If nickname and count are both absent, nickname is reported, since the search stops at the
    // first failing lookup.
    missingId: {
      id = ResourceIds2.image;
      TaborImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = ResourceIds2.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ResourceIds2.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // The cast requires rootView to be a CardView.
      return new ProfileCardBinding((CardView) rootView, count, image, nickname, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
