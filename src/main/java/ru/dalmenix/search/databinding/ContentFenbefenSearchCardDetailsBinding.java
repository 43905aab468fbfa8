/*
 * Binds the card details layout: a LinearLayout root containing a UserProfileCharacterBlock, a
 * loadingView LinearLayout and a LoadingAniWidget. inflate builds the tree from
 * content_fenbefen_search_card_details, adds it to a parent only when asked, and passes the root
 * to bind. bind requires all three children and throws a NullPointerException naming the first id
 * it cannot find.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.userprofile.blocks.UserProfileCharacterBlock;
import ru.dalmenix.search2.widgets.LoadingAniWidget;

public final class ContentFenbefenSearchCardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view class, not a nested binding, so it is found and stored directly.
   */
  @NonNull
  public final UserProfileCharacterBlock characterBlock;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LoadingAniWidget progressView;

  private ContentFenbefenSearchCardDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull UserProfileCharacterBlock characterBlock, @NonNull LinearLayout loadingView,
      @NonNull LoadingAniWidget progressView) {
    this.rootView = rootView;
    this.characterBlock = characterBlock;
    this.loadingView = loadingView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFenbefenSearchCardDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFenbefenSearchCardDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false keeps parent-specific layout params
    // without attaching the view yet.
    View root = inflater.inflate(R.layout.content_fenbefen_search_card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFenbefenSearchCardDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id behind for the message
    // below.
    missingId: {
      id = R.id.characterBlock;
      UserProfileCharacterBlock characterBlock = ViewBindings.findChildViewById(rootView, id);
      if (characterBlock == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progressView;
      LoadingAniWidget progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Every child was found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new ContentFenbefenSearchCardDetailsBinding((LinearLayout) rootView, characterBlock,
          loadingView, progressView);
    }
    // getResourceName may itself throw Resources.NotFoundException if the id does not belong to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
