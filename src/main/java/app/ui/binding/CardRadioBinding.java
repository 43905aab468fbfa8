/*
 * Inflates or wraps a card layout rooted at a CardView and exposes its image and radio widget.
 * inflate builds the view tree from the layout resource, optionally attaches it, and hands it to
 * bind, which looks up each child by id and throws a NullPointerException naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.widgets.RadioWidget;

import resources.LayoutRes2;
import resources.ResourceIds2;

public final class CardRadioBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RadioWidget radioWidget;

  private CardRadioBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull RadioWidget radioWidget) {
    this.rootView = rootView;
    this.image = image;
    this.radioWidget = radioWidget;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, while the
    // parent still supplies layout parameters; attaching is then done by hand. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutRes2.cardRadio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRadioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.radioWidget;
      RadioWidget radioWidget = ViewBindings.findChildViewById(rootView, id);
      if (radioWidget == null) {
        break missingId;
      }

      return new CardRadioBinding((CardView) rootView, image, radioWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
