/*
 * Binds the chat_toolbar_content layout, a ConstraintLayout root with an avatar, a user name, a
 * last-visit time view, an online-status image and a typing indicator. The inflate methods create
 * the tree and call bind, which looks up the five children by id and either returns a binding
 * holding all of them or throws on the first one missing.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class ChatToolbarContentBinding implements ViewBinding {
  /**
   * The ConstraintLayout root returned by getRoot. bind's cast requires the given view to be of
   * this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TaborImageView avatarImage;

  @NonNull
  public final TaborRelativeDateTimeView lastVisitText;

  @NonNull
  public final ImageView onlineStatusImage;

  @NonNull
  public final LinearLayout typingView;

  @NonNull
  public final TextView userNameText;

  private ChatToolbarContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TaborImageView avatarImage, @NonNull TaborRelativeDateTimeView lastVisitText,
      @NonNull ImageView onlineStatusImage, @NonNull LinearLayout typingView,
      @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.lastVisitText = lastVisitText;
    this.onlineStatusImage = onlineStatusImage;
    this.typingView = typingView;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatToolbarContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the toolbar content detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatToolbarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. addView attaches it afterwards when requested,
    // which requires a non-null parent, and bind always gets the inflated root.
    View root = inflater.inflate(R.layout.chat_toolbar_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatToolbarContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The order of lookups decides which id appears in the error when more than one is missing:
    // avatarImage is checked first and userNameText last.
    missingId: {
      id = R.id.avatarImage;
      TaborImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.lastVisitText;
      TaborRelativeDateTimeView lastVisitText = ViewBindings.findChildViewById(rootView, id);
      if (lastVisitText == null) {
        break missingId;
      }

      id = R.id.onlineStatusImage;
      ImageView onlineStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusImage == null) {
        break missingId;
      }

      id = R.id.typingView;
      LinearLayout typingView = ViewBindings.findChildViewById(rootView, id);
      if (typingView == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // All five lookups succeeded, so every field of the new binding is non-null.
      return new ChatToolbarContentBinding((ConstraintLayout) rootView, avatarImage, lastVisitText,
          onlineStatusImage, typingView, userNameText);
    }
    // The message names the id that was last assigned, for example one ending in id/typingView if
    // that view alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
