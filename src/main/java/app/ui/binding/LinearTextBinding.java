/*
 * Binds an already inflated tree whose root is a LinearLayout with one required TextView, found
 * under ResourceIds2.linearText. If that child is absent, bind throws a NullPointerException
 * naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;

public final class LinearTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  private LinearTextBinding(@NonNull LinearLayout root, @NonNull LinearLayout linearLayout,
      @NonNull TextView textView) {
    this.root = root;
    this.linearLayout = linearLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      // The root doubles as the linearLayout field, so linearLayout and getRoot() are the same
      // object. This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout linearLayout = (LinearLayout) rootView;
      id = ResourceIds2.linearText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LinearTextBinding((LinearLayout) rootView, linearLayout, textView);
    }
    // linearText is the only lookup, so it is the only id this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
