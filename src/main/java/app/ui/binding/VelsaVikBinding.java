/*
 * Binds an existing FrameLayout root to seven named children, including a RecyclerView, avatar and
 * name and city texts, a VelsaVikView, a UserSnippetView and a footer LinearLayout. There is no
 * inflate method, so callers pass a tree they built themselves. bind resolves the ids in a fixed
 * order and constructs the binding only when every one is found; otherwise it throws a
 * NullPointerException with the first missing resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.activities.menubar.VelsaVikView;
import ru.dalmenix.search2.activities.menubar.UserSnippetView;

public final class VelsaVikBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView cityText;

  /**
   * Filled from the profile_day id.
   */
  @NonNull
  public final VelsaVikView dayView;

  /**
   * Filled from user_snippet, the only id here without the profile_ prefix.
   */
  @NonNull
  public final UserSnippetView snippet;

  @NonNull
  public final LinearLayout footer;

  private VelsaVikBinding(@NonNull FrameLayout root, @NonNull RecyclerView list,
      @NonNull ImageView avatar, @NonNull TextView nameText, @NonNull TextView cityText,
      @NonNull VelsaVikView dayView, @NonNull UserSnippetView snippet,
      @NonNull LinearLayout footer) {
    this.root = root;
    this.list = list;
    this.avatar = avatar;
    this.nameText = nameText;
    this.cityText = cityText;
    this.dayView = dayView;
    this.snippet = snippet;
    this.footer = footer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static VelsaVikBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The checks run in the order written. With profile_list present but profile_avatar absent,
      // the message names profile_avatar regardless of later ids.
      id = ResourceIds2.profile_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds2.profile_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds2.profile_name;
      // The view under profile_name must be a TextView, or the assignment fails with a cast error.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds2.profile_city;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      // The profile_day lookup must resolve to a VelsaVikView. If another view type carries that
      // id, the implicit cast fails instead of returning null.
      id = ResourceIds2.profile_day;
      VelsaVikView dayView = ViewBindings.findChildViewById(rootView, id);
      if (dayView == null) {
        break missingId;
      }

      id = ResourceIds2.user_snippet;
      // As with profile_day, a view of another type under user_snippet fails the cast rather than
      // taking the missing-id path.
      UserSnippetView snippet = ViewBindings.findChildViewById(rootView, id);
      if (snippet == null) {
        break missingId;
      }

      id = ResourceIds2.profile_footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens only after all seven children are resolved.
      return new VelsaVikBinding((FrameLayout) rootView, list, avatar, nameText, cityText, dayView,
          snippet, footer);
    }
    // id is left at the failed lookup, so the reported name is always the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
