/*
 * Binds item_event, a LinearLayout root, to twelve typed child views. These are four TextViews,
 * three ImageViews, two RoundedImageViews from the makeramen roundedimageview library, a
 * RecyclerView, a TaborRelativeDateTimeView and a FrameLayout. Both inflate overloads end in bind,
 * which resolves the twelve ids in a fixed order. bind either returns a fully populated binding or
 * throws for the first id it cannot find. photosRecyclerView is only looked up here; this class
 * sets neither its adapter nor its layout manager.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addPhotoButton;

  @NonNull
  public final TextView eventTextView;

  @NonNull
  public final TextView giftButton;

  @NonNull
  public final ImageView indicator1View;

  @NonNull
  public final ImageView indicator5View;

  @NonNull
  public final ImageView indicatorCommentView;

  @NonNull
  public final RoundedImageView leftImageView;

  @NonNull
  public final RecyclerView photosRecyclerView;

  @NonNull
  public final TaborRelativeDateTimeView putDateView;

  @NonNull
  public final FrameLayout rightImageLayout;

  @NonNull
  public final RoundedImageView rightImageView;

  @NonNull
  public final TextView thanksButton;

  /**
   * Private, so every instance comes from bind with all twelve views found under the same root.
   */
  private ItemEventBinding(@NonNull LinearLayout rootView, @NonNull TextView addPhotoButton,
      @NonNull TextView eventTextView, @NonNull TextView giftButton,
      @NonNull ImageView indicator1View, @NonNull ImageView indicator5View,
      @NonNull ImageView indicatorCommentView, @NonNull RoundedImageView leftImageView,
      @NonNull RecyclerView photosRecyclerView, @NonNull TaborRelativeDateTimeView putDateView,
      @NonNull FrameLayout rightImageLayout, @NonNull RoundedImageView rightImageView,
      @NonNull TextView thanksButton) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.eventTextView = eventTextView;
    this.giftButton = giftButton;
    this.indicator1View = indicator1View;
    this.indicator5View = indicator5View;
    this.indicatorCommentView = indicatorCommentView;
    this.leftImageView = leftImageView;
    this.photosRecyclerView = photosRecyclerView;
    this.putDateView = putDateView;
    this.rightImageLayout = rightImageLayout;
    this.rightImageView = rightImageView;
    this.thanksButton = thanksButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for its layout parameters. Attaching is left to the
    // next step so that the inflater returns the item root rather than the parent.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id first, so a break carries the id that failed. For example, if
    // indicator5View is missing, id holds R.id.indicator5View and the six later lookups are
    // skipped.
    missingId: {
      id = R.id.addPhotoButton;
      TextView addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.eventTextView;
      TextView eventTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTextView == null) {
        break missingId;
      }

      id = R.id.giftButton;
      TextView giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.indicator1View;
      ImageView indicator1View = ViewBindings.findChildViewById(rootView, id);
      if (indicator1View == null) {
        break missingId;
      }

      id = R.id.indicator5View;
      ImageView indicator5View = ViewBindings.findChildViewById(rootView, id);
      if (indicator5View == null) {
        break missingId;
      }

      id = R.id.indicatorCommentView;
      ImageView indicatorCommentView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorCommentView == null) {
        break missingId;
      }

      id = R.id.leftImageView;
      RoundedImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.photosRecyclerView;
      // The generic lookup result is cast to the declared type. If the layout holds a different
      // class under this id, the assignment throws a ClassCastException instead of yielding null.
      RecyclerView photosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photosRecyclerView == null) {
        break missingId;
      }

      id = R.id.putDateView;
      TaborRelativeDateTimeView putDateView = ViewBindings.findChildViewById(rootView, id);
      if (putDateView == null) {
        break missingId;
      }

      id = R.id.rightImageLayout;
      FrameLayout rightImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightImageLayout == null) {
        break missingId;
      }

      id = R.id.rightImageView;
      RoundedImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = R.id.thanksButton;
      TextView thanksButton = ViewBindings.findChildViewById(rootView, id);
      if (thanksButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws a ClassCastException before
      // construction.
      return new ItemEventBinding((LinearLayout) rootView, addPhotoButton, eventTextView,
          giftButton, indicator1View, indicator5View, indicatorCommentView, leftImageView,
          photosRecyclerView, putDateView, rightImageLayout, rightImageView, thanksButton);
    }
    // Only a break reaches this point. The numeric id is turned into its resource name so the
    // message names the view, for example one ending in id/thanksButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
