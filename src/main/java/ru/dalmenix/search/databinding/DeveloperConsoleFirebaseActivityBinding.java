/*
 * Binds the developer console layout, a LinearLayout root holding a copy-token button, a list view
 * and a token text view. bind looks these up in that order and throws with the resource name of
 * the first one missing, so an instance never holds a null view. The inflate overloads create the
 * detached tree, attach it if asked and pass it to bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;

public final class DeveloperConsoleFirebaseActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonXL copyToken;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tokenView;

  private DeveloperConsoleFirebaseActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonXL copyToken, @NonNull ListView listView, @NonNull TextView tokenView) {
    this.rootView = rootView;
    this.copyToken = copyToken;
    this.listView = listView;
    this.tokenView = tokenView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperConsoleFirebaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperConsoleFirebaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.developer_console_firebase_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperConsoleFirebaseActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    // The label and the later local share the name missingId, but labels live in their own
    // namespace, so the String declared after the block does not clash with it.
    missingId: {
      id = R.id.copyToken;
      PrimaryButtonXL copyToken = ViewBindings.findChildViewById(rootView, id);
      if (copyToken == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tokenView;
      TextView tokenView = ViewBindings.findChildViewById(rootView, id);
      if (tokenView == null) {
        break missingId;
      }

      return new DeveloperConsoleFirebaseActivityBinding((LinearLayout) rootView, copyToken,
          listView, tokenView);
    }
    // id here is whichever of copyToken, listView or tokenView was being looked up when the block
    // was left; the ones looked up before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
