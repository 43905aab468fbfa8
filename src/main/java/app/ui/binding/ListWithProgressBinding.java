/*
 * Binds a FrameLayout-rooted list screen to a header LinearLayout, a RecyclerView and a
 * PopProgressWidget. inflate builds the tree from LayoutRes2.listWithProgress and may add it to
 * parent before calling bind. bind looks the three children up by id and throws a
 * NullPointerException for the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;

import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class ListWithProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout listHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PopProgressWidget progressWidget;

  private ListWithProgressBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout listHeader,
      @NonNull RecyclerView recyclerView, @NonNull PopProgressWidget progressWidget) {
    this.rootView = rootView;
    this.listHeader = listHeader;
    this.recyclerView = recyclerView;
    this.progressWidget = progressWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards means parent is used for layout
    // params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes2.listWithProgress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run listHeader, listRecyclerView, progressWidget; if the last two are both absent
      // the message names only listRecyclerView, since the block exits at the first miss.
      id = ResourceIds2.listHeader;
      LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = ResourceIds2.listRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds2.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new ListWithProgressBinding((FrameLayout) rootView, listHeader, recyclerView, progressWidget);
    }
    // id still holds the id of the failed lookup here; the success path returns before reaching
    // this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
