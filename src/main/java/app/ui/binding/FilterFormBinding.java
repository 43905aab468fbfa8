/*
 * Binds the views of a filter form whose root is a LinearLayout. inflate creates the layout from
 * LayoutRes2.filter_form, optionally adds it to a parent, and then calls bind. bind finds fourteen
 * children by id, wraps the included_filter child in an InfoRowBinding, and hands everything to
 * the private constructor. A missing child stops the lookups and ends in an exception naming its
 * id, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.SwitcherWidget;
import ru.dalmenix.search2.widgets.TaborDoubleSeekBar;

public final class FilterFormBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as LinearLayout; the field itself stays private.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL applyButton;

  @NonNull
  public final SwitcherWidget eighthSwitcher;

  @NonNull
  public final SwitcherWidget fifthSwitcher;

  @NonNull
  public final SwitcherWidget firstSwitcher;

  @NonNull
  public final SwitcherWidget fourthSwitcher;

  @NonNull
  public final TaborDoubleSeekBar rangeSeekBar;

  @NonNull
  public final SelectWidget primarySelect;

  @NonNull
  public final SelectWidget secondSelect;

  @NonNull
  public final SwitcherWidget seventhSwitcher;

  @NonNull
  public final SelectWidget sixthSelect;

  /**
   * A LinearLayout found by id beneath the root, separate from rootView, which is also a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout extraContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SwitcherWidget thirdSwitcher;

  /**
   * Holds a nested binding built from the included_filter child, not the child view itself.
   */
  @NonNull
  public final InfoRowBinding includedFilter;

  /**
   * Six SwitcherWidget and three SelectWidget parameters make positional mistakes compile
   * silently. eighthSwitcher is the third argument here but the ninth lookup in bind, so match
   * arguments by name.
   */
  private FilterFormBinding(@NonNull LinearLayout rootView, @NonNull PrimaryButtonL applyButton,
      @NonNull SwitcherWidget eighthSwitcher, @NonNull SwitcherWidget fifthSwitcher,
      @NonNull SwitcherWidget firstSwitcher, @NonNull SwitcherWidget fourthSwitcher,
      @NonNull TaborDoubleSeekBar rangeSeekBar, @NonNull SelectWidget primarySelect,
      @NonNull SelectWidget secondSelect, @NonNull SwitcherWidget seventhSwitcher,
      @NonNull SelectWidget sixthSelect, @NonNull LinearLayout extraContainer,
      @NonNull TextView titleText, @NonNull SwitcherWidget thirdSwitcher,
      @NonNull InfoRowBinding includedFilter) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.eighthSwitcher = eighthSwitcher;
    this.fifthSwitcher = fifthSwitcher;
    this.firstSwitcher = firstSwitcher;
    this.fourthSwitcher = fourthSwitcher;
    this.rangeSeekBar = rangeSeekBar;
    this.primarySelect = primarySelect;
    this.secondSelect = secondSelect;
    this.seventhSwitcher = seventhSwitcher;
    this.sixthSelect = sixthSelect;
    this.extraContainer = extraContainer;
    this.titleText = titleText;
    this.thirdSwitcher = thirdSwitcher;
    this.includedFilter = includedFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes parent to inflate with attachToRoot false, so the root gets layout params derived from
   * parent without being added to it. When attachToParent is true, the root is added explicitly,
   * and bind then runs on the attached view.
   */
  @NonNull
  public static FilterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.filter_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the final cast. Children are searched beneath it with
   * ViewBindings.findChildViewById, which returns null for an id it cannot find.
   */
  @NonNull
  public static FilterFormBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so its resource name can be reported.
    int id;
    // The lookup order decides which id is reported. If range_seek_bar and primary_select are
    // present but apply_button is missing, id still holds ResourceIds2.apply_button at the break,
    // and the eleven later lookups never run.
    missingId: {
      id = ResourceIds2.range_seek_bar;
      TaborDoubleSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      id = ResourceIds2.primary_select;
      SelectWidget primarySelect = ViewBindings.findChildViewById(rootView, id);
      if (primarySelect == null) {
        break missingId;
      }

      id = ResourceIds2.apply_button;
      PrimaryButtonL applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = ResourceIds2.extra_container;
      LinearLayout extraContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraContainer == null) {
        break missingId;
      }

      id = ResourceIds2.first_switcher;
      SwitcherWidget firstSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitcher == null) {
        break missingId;
      }

      id = ResourceIds2.second_select;
      SelectWidget secondSelect = ViewBindings.findChildViewById(rootView, id);
      if (secondSelect == null) {
        break missingId;
      }

      id = ResourceIds2.fourth_switcher;
      SwitcherWidget fourthSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (fourthSwitcher == null) {
        break missingId;
      }

      id = ResourceIds2.fifth_switcher;
      SwitcherWidget fifthSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (fifthSwitcher == null) {
        break missingId;
      }

      id = ResourceIds2.eighth_switcher;
      SwitcherWidget eighthSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (eighthSwitcher == null) {
        break missingId;
      }

      id = ResourceIds2.sixth_select;
      SelectWidget sixthSelect = ViewBindings.findChildViewById(rootView, id);
      if (sixthSelect == null) {
        break missingId;
      }

      id = ResourceIds2.seventh_switcher;
      SwitcherWidget seventhSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (seventhSwitcher == null) {
        break missingId;
      }

      id = ResourceIds2.third_switcher;
      SwitcherWidget thirdSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitcher == null) {
        break missingId;
      }

      id = ResourceIds2.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds2.included_filter;
      View includedFilter = ViewBindings.findChildViewById(rootView, id);
      if (includedFilter == null) {
        break missingId;
      }
      // Runs last and only after its view was found; an exception from InfoRowBinding.bind leaves
      // this method unchanged.
      InfoRowBinding binding__includedFilter = InfoRowBinding.bind(includedFilter);

      // Reached only after all fourteen lookups are non-null, so the @NonNull fields hold.
      return new FilterFormBinding((LinearLayout) rootView, applyButton, eighthSwitcher,
          fifthSwitcher, firstSwitcher, fourthSwitcher, rangeSeekBar, primarySelect, secondSelect,
          seventhSwitcher, sixthSelect, extraContainer, titleText, thirdSwitcher,
          binding__includedFilter);
    }
    // Only a break leads here; getResourceName converts id into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; it returns a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
