/*
 * Binds replay_chat_layout, a LinearLayout containing a sender text, a TaborImageView and a
 * message text, to typed fields. Construction goes through inflate and then bind. bind looks up
 * replayFrom, replayImage and replayText in that order. It either returns a complete binding or
 * throws for the first id that has no matching view below the root.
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
import ru.dalmenix.search2.widgets.TaborImageView;

public final class ReplayChatLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView replayFrom;

  @NonNull
  public final TaborImageView replayImage;

  @NonNull
  public final TextView replayText;

  private ReplayChatLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView replayFrom,
      @NonNull TaborImageView replayImage, @NonNull TextView replayText) {
    this.rootView = rootView;
    this.replayFrom = replayFrom;
    this.replayImage = replayImage;
    this.replayText = replayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent's layout parameters apply;
    // addView then attaches only if requested.
    View root = inflater.inflate(R.layout.replay_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplayChatLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. For instance, a missing replayImage breaks out after
    // replayFrom has succeeded, and the thrown message names replayImage, not replayText.
    missingId: {
      id = R.id.replayFrom;
      TextView replayFrom = ViewBindings.findChildViewById(rootView, id);
      if (replayFrom == null) {
        break missingId;
      }

      id = R.id.replayImage;
      TaborImageView replayImage = ViewBindings.findChildViewById(rootView, id);
      if (replayImage == null) {
        break missingId;
      }

      id = R.id.replayText;
      TextView replayText = ViewBindings.findChildViewById(rootView, id);
      if (replayText == null) {
        break missingId;
      }

      // Requires a LinearLayout root, else ClassCastException.
      return new ReplayChatLayoutBinding((LinearLayout) rootView, replayFrom, replayImage,
          replayText);
    }
    // The root's resources resolve the numeric id to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
