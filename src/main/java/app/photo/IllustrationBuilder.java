/*
 * Inflates a layout that holds an illustration view and fills it with an image resource, an image
 * type and two caption strings. The first caption comes from a single resource id. Every caption
 * given to addCaption is concatenated into the second caption. build configures the view found in
 * the inflated layout and returns its root.
 */
package app.photo;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import resources.R;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

public class IllustrationBuilder {
  private final Activity activity;
  private List<Integer> captionResIds = new ArrayList<>();
  private int captionRes;
  private View view;
  private FrameLayout container;
  private RecyclerView recyclerView;
  private int illImageRes;
  private int illImageType;

  public IllustrationBuilder(Activity activity) {
    this.activity = activity;
    // Inflated with no parent, so the caller must attach the returned view, and layout params on
    // the root tag are not applied.
    view = activity.getLayoutInflater().inflate(R.layout.view_with_empty_captions, null);
    container = (FrameLayout) view.findViewById(R.id.container);
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
  }

  private String buildCaptions() {
    StringBuilder builder = new StringBuilder();
    // Texts are joined with no separator. For example, "Step one." and "Step two." become "Step
    // one.Step two.".
    for (Integer captionResId : captionResIds) {
      String text = activity.getString(captionResId);
      builder.append(text);
    }
    return builder.toString();
  }

  private String buildCaption1() {
    // A zero resource id means no first caption and yields an empty string without a lookup.
    return captionRes == 0 ? "" : activity.getString(captionRes);
  }

  public IllustrationBuilder addCaption(int captionRes) {
    captionResIds.add(captionRes);
    return this;
  }

  /**
   * Each call reconfigures and returns the same inflated view, not a new one.
   */
  public View build() {
    IllImageWithCaptionsView illImageView =
        (IllImageWithCaptionsView) view.findViewById(R.id.ill_view);
    illImageView.setIllImageRes(illImageRes);
    illImageView.setIllImageType(illImageType);
    illImageView.setCaption1(buildCaption1());
    illImageView.setCaption2(buildCaptions());
    return view;
  }
}
