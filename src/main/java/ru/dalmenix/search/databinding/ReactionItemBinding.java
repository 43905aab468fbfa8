/*
 * Binds reaction_item, a LinearLayout row with a CircularImageView and a TextView, to typed
 * fields. inflate creates the tree and passes its root to bind. bind finds the image first and the
 * text second, and builds the instance only if both exist; otherwise it throws, naming the first
 * absent id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.CircularImageView;

public final class ReactionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularImageView reactionProfileImage;

  @NonNull
  public final TextView reactionText;

  private ReactionItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircularImageView reactionProfileImage, @NonNull TextView reactionText) {
    this.rootView = rootView;
    this.reactionProfileImage = reactionProfileImage;
    this.reactionText = reactionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters. addView below performs the attach when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.reaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionItemBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id at the failing lookup. If reactionProfileImage is missing, the second
    // lookup never runs, and the message names reactionProfileImage even when reactionText is
    // absent too.
    missingId: {
      id = R.id.reactionProfileImage;
      CircularImageView reactionProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (reactionProfileImage == null) {
        break missingId;
      }

      id = R.id.reactionText;
      TextView reactionText = ViewBindings.findChildViewById(rootView, id);
      if (reactionText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ReactionItemBinding((LinearLayout) rootView, reactionProfileImage, reactionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
