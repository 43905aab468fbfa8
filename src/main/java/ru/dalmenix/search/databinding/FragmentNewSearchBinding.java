/*
 * Holds typed references to the views of the fragment_new_search layout, whose root is a
 * FrameLayout. Either inflate overload builds the hierarchy and passes its root to bind. bind
 * looks up seven views by id in a fixed order and hands them to the private constructor. It throws
 * rather than returning a partial object, so every public field of a returned binding is non-null.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;
import ru.dalmenix.search2.widgets.ProfileRateView;

public final class FragmentNewSearchBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which narrows the interface's View return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout advancedSearch;

  @NonNull
  public final LinearLayout advancedSearchLayout;

  @NonNull
  public final ProfileRateView profileRateView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView searchProfileByIdView;

  @NonNull
  public final PrimaryButtonXL searchProfilesButton;

  private FragmentNewSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout advancedSearch, @NonNull LinearLayout advancedSearchLayout,
      @NonNull ProfileRateView profileRateView, @NonNull ScrollView scrollView,
      @NonNull LinearLayout searchLayout, @NonNull TextView searchProfileByIdView,
      @NonNull PrimaryButtonXL searchProfilesButton) {
    this.rootView = rootView;
    this.advancedSearch = advancedSearch;
    this.advancedSearchLayout = advancedSearchLayout;
    this.profileRateView = profileRateView;
    this.scrollView = scrollView;
    this.searchLayout = searchLayout;
    this.searchProfileByIdView = searchProfileByIdView;
    this.searchProfilesButton = searchProfilesButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent without attaching; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind, while a non-null parent
    // still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_new_search, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Checks follow field order, so if both scrollView and searchLayout are missing the message
      // names scrollView, the fourth check, and searchLayout is never looked up.
      id = R.id.advancedSearch;
      FrameLayout advancedSearch = ViewBindings.findChildViewById(rootView, id);
      if (advancedSearch == null) {
        break missingId;
      }

      id = R.id.advancedSearchLayout;
      LinearLayout advancedSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedSearchLayout == null) {
        break missingId;
      }

      id = R.id.profileRateView;
      ProfileRateView profileRateView = ViewBindings.findChildViewById(rootView, id);
      if (profileRateView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchProfileByIdView;
      TextView searchProfileByIdView = ViewBindings.findChildViewById(rootView, id);
      if (searchProfileByIdView == null) {
        break missingId;
      }

      id = R.id.searchProfilesButton;
      PrimaryButtonXL searchProfilesButton = ViewBindings.findChildViewById(rootView, id);
      if (searchProfilesButton == null) {
        break missingId;
      }

      // Reached only after all seven lookups pass; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new FragmentNewSearchBinding((FrameLayout) rootView, advancedSearch,
          advancedSearchLayout, profileRateView, scrollView, searchLayout, searchProfileByIdView,
          searchProfilesButton);
    }
    // Turns the int id into its package:id/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
