/*
 * Wraps the dialog_about_give_vip layout, whose whole tree is a single TextView, so bind does no
 * child lookups and only checks and casts the root it is given.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

/** View binding class for layout file dialog_about_give_vip. */
public final class DialogAboutGiveVipBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  private DialogAboutGiveVipBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutGiveVipBinding bind(@NonNull View rootView) {
    // With no lookups nothing else touches rootView before the cast, so this check makes a null
    // root fail here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException.
    return new DialogAboutGiveVipBinding((TextView) rootView);
  }

  @NonNull
  public static DialogAboutGiveVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutGiveVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_about_give_vip, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
