/*
 * Gives typed access to fragment_share_post. bind requires four children under a FrameLayout root.
 * It returns a binding holding all four, or it throws a NullPointerException naming the first one
 * it does not find. Each inflate method ends in bind, so binding from an inflated layout and
 * binding an existing view share the same checks.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentSharePostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyPageLayout;

  @NonNull
  public final RecyclerView friendsRecyclerView;

  @NonNull
  public final PrimaryButtonL sendButton;

  @NonNull
  public final PopProgressWidget sharePostProgressView;

  private FragmentSharePostBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyPageLayout, @NonNull RecyclerView friendsRecyclerView,
      @NonNull PrimaryButtonL sendButton, @NonNull PopProgressWidget sharePostProgressView) {
    this.rootView = rootView;
    this.emptyPageLayout = emptyPageLayout;
    this.friendsRecyclerView = friendsRecyclerView;
    this.sendButton = sendButton;
    this.sharePostProgressView = sharePostProgressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself and bind can cast
    // it. Attaching happens in the next step and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_share_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharePostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order: emptyPageLayout, friendsRecyclerView, sendButton,
    // sharePostProgressView. If both sendButton and sharePostProgressView are missing, the error
    // names sendButton, because id was last set to it.
    missingId: {
      id = R.id.emptyPageLayout;
      FrameLayout emptyPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyPageLayout == null) {
        break missingId;
      }

      id = R.id.friendsRecyclerView;
      RecyclerView friendsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (friendsRecyclerView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      PrimaryButtonL sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.sharePostProgressView;
      PopProgressWidget sharePostProgressView = ViewBindings.findChildViewById(rootView, id);
      if (sharePostProgressView == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all children are found. A different root type fails with
      // ClassCastException.
      return new FragmentSharePostBinding((FrameLayout) rootView, emptyPageLayout, friendsRecyclerView,
          sendButton, sharePostProgressView);
    }
    // The numeric id that caused the break is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
