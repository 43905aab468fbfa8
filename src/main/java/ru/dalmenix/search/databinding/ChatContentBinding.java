/*
 * Binds the chat_content layout, a FrameLayout root holding the chat RecyclerView, an ad card, a
 * progress widget and two empty-state layouts with their avatar and texts. Inflate produces the
 * tree and bind resolves all eight children by id, returning a binding only when every one exists;
 * otherwise it throws, naming the first id not found. bind also works on a tree inflated
 * elsewhere, as long as it is the same layout. The fields are fixed at construction and the class
 * holds no other state.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborImageView;

public final class ChatContentBinding implements ViewBinding {
  /**
   * The FrameLayout root. bind casts whatever view it is given to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView adsCardView;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final TaborImageView contentAvatarImage;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout emptyLayoutWithoutAvatar;

  @NonNull
  public final TextView emptyMessagesTextView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final TextView startMessageTextView;

  /**
   * Only bind calls this, after all eight lookups succeeded, so no argument is ever null.
   */
  private ChatContentBinding(@NonNull FrameLayout rootView, @NonNull CardView adsCardView,
      @NonNull RecyclerView chatRecyclerView, @NonNull TaborImageView contentAvatarImage,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout emptyLayoutWithoutAvatar,
      @NonNull TextView emptyMessagesTextView, @NonNull PopProgressWidget popProgressView,
      @NonNull TextView startMessageTextView) {
    this.rootView = rootView;
    this.adsCardView = adsCardView;
    this.chatRecyclerView = chatRecyclerView;
    this.contentAvatarImage = contentAvatarImage;
    this.emptyLayout = emptyLayout;
    this.emptyLayoutWithoutAvatar = emptyLayoutWithoutAvatar;
    this.emptyMessagesTextView = emptyMessagesTextView;
    this.popProgressView = popProgressView;
    this.startMessageTextView = startMessageTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means the root's layout_ attributes are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually keeps the inflated root as the view handed
    // to bind. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.chat_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The labeled block lets each failed lookup leave with break, carrying the current id to the
    // error path below, instead of nesting eight ifs.
    missingId: {
      id = R.id.adsCardView;
      CardView adsCardView = ViewBindings.findChildViewById(rootView, id);
      if (adsCardView == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.contentAvatarImage;
      TaborImageView contentAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (contentAvatarImage == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      // Both empty-state layouts are required views, so a chat_content variant lacking
      // emptyLayoutWithoutAvatar fails at the next check.
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayoutWithoutAvatar;
      LinearLayout emptyLayoutWithoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutWithoutAvatar == null) {
        break missingId;
      }

      id = R.id.emptyMessagesTextView;
      TextView emptyMessagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessagesTextView == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.startMessageTextView;
      TextView startMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (startMessageTextView == null) {
        break missingId;
      }

      return new ChatContentBinding((FrameLayout) rootView, adsCardView, chatRecyclerView,
          contentAvatarImage, emptyLayout, emptyLayoutWithoutAvatar, emptyMessagesTextView,
          popProgressView, startMessageTextView);
    }
    // Reached only through break. For example, if popProgressView were absent, id would hold
    // R.id.popProgressView and the message would end with id/popProgressView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
