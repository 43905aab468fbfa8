/*
 * Wraps a rating popup layout rooted at a FrameLayout: a panel, a scrolling popup, a rating view,
 * a description text and a confirm button. bind resolves seven children by id in field order and
 * returns a binding only when every one is present; the first absent id is turned into its
 * resource name and thrown inside a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;
import ru.dalmenix.search2.widgets.ProfileRateView;

import resources.ResourceIds2;

public final class ProfileRateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout panel;

  @NonNull
  public final LinearLayout popupRate;

  @NonNull
  public final ProfileRateView profileRate;

  @NonNull
  public final ScrollView popupScroll;

  @NonNull
  public final LinearLayout rate;

  @NonNull
  public final TextView rateDescription;

  @NonNull
  public final PrimaryButtonXL rateOk;

  private ProfileRateBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout panel,
      @NonNull LinearLayout popupRate, @NonNull ProfileRateView profileRate,
      @NonNull ScrollView popupScroll, @NonNull LinearLayout rate,
      @NonNull TextView rateDescription, @NonNull PrimaryButtonXL rateOk) {
    this.rootView = rootView;
    this.panel = panel;
    this.popupRate = popupRate;
    this.profileRate = profileRate;
    this.popupScroll = popupScroll;
    this.rate = rate;
    this.rateDescription = rateDescription;
    this.rateOk = rateOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRateBinding bind(@NonNull View rootView) {
    // Reassigned before each of the seven lookups, so after a break it identifies the failing
    // view; for instance, if every view up to rate exists but rateDescription does not, the
    // message carries the rateDescription resource name.
    int id;
    missingId: {
      id = ResourceIds2.panel;
      // findChildViewById searches the root's descendants and skips the root itself, so the panel
      // id must belong to a child view, not to the root.
      FrameLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = ResourceIds2.popupRate;
      LinearLayout popupRate = ViewBindings.findChildViewById(rootView, id);
      if (popupRate == null) {
        break missingId;
      }

      id = ResourceIds2.profileRate;
      ProfileRateView profileRate = ViewBindings.findChildViewById(rootView, id);
      if (profileRate == null) {
        break missingId;
      }

      id = ResourceIds2.popupScroll;
      ScrollView popupScroll = ViewBindings.findChildViewById(rootView, id);
      if (popupScroll == null) {
        break missingId;
      }

      id = ResourceIds2.rate;
      LinearLayout rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = ResourceIds2.rateDescription;
      TextView rateDescription = ViewBindings.findChildViewById(rootView, id);
      if (rateDescription == null) {
        break missingId;
      }

      id = ResourceIds2.rateOk;
      PrimaryButtonXL rateOk = ViewBindings.findChildViewById(rootView, id);
      if (rateOk == null) {
        break missingId;
      }

      // Every lookup succeeded; the root is cast to FrameLayout, which throws ClassCastException
      // for a root of any other type.
      return new ProfileRateBinding((FrameLayout) rootView, panel, popupRate, profileRate, popupScroll,
          rate, rateDescription, rateOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
