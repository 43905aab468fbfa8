/*
 * Binds a search form rooted in a LinearLayout and exposes fifteen required widgets: four
 * SelectWidget pickers, eight TextInputWidget fields, two FrameWidget frames and a PrimaryButtonL
 * search button. inflate creates the layout without attaching it, adds it to parent only when
 * asked, and passes the new root to bind. bind resolves each widget by id in the same alphabetical
 * order used for the fields and constructor parameters. It throws on the first one missing, naming
 * its resource; otherwise it casts the root and returns an instance whose fields are all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.FrameWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class SearchFormBinding implements ViewBinding {
  /**
   * The LinearLayout root that bind received; getRoot returns it with that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectWidget ageFrom;

  @NonNull
  public final SelectWidget ageTo;

  /**
   * Numbered pairs such as city1 and city2, country1 and country2, and flag1 and flag2 are
   * distinct views under distinct ids, each looked up separately.
   */
  @NonNull
  public final TextInputWidget city1;

  @NonNull
  public final TextInputWidget city2;

  @NonNull
  public final SelectWidget country1;

  @NonNull
  public final SelectWidget country2;

  @NonNull
  public final TextInputWidget email;

  @NonNull
  public final TextInputWidget employment;

  @NonNull
  public final TextInputWidget firstName;

  @NonNull
  public final FrameWidget flag1;

  @NonNull
  public final FrameWidget flag2;

  @NonNull
  public final PrimaryButtonL searchButton;

  @NonNull
  public final TextInputWidget secondName;

  @NonNull
  public final TextInputWidget studying;

  @NonNull
  public final TextInputWidget userSearch;

  /**
   * Eight TextInputWidget and four SelectWidget parameters share types, so the compiler cannot
   * catch two of them swapped; the call in bind lists them in this same order.
   */
  private SearchFormBinding(@NonNull LinearLayout rootView, @NonNull SelectWidget ageFrom,
      @NonNull SelectWidget ageTo, @NonNull TextInputWidget city1, @NonNull TextInputWidget city2,
      @NonNull SelectWidget country1, @NonNull SelectWidget country2,
      @NonNull TextInputWidget email, @NonNull TextInputWidget employment,
      @NonNull TextInputWidget firstName, @NonNull FrameWidget flag1, @NonNull FrameWidget flag2,
      @NonNull PrimaryButtonL searchButton, @NonNull TextInputWidget secondName,
      @NonNull TextInputWidget studying, @NonNull TextInputWidget userSearch) {
    this.rootView = rootView;
    this.ageFrom = ageFrom;
    this.ageTo = ageTo;
    this.city1 = city1;
    this.city2 = city2;
    this.country1 = country1;
    this.country2 = country2;
    this.email = email;
    this.employment = employment;
    this.firstName = firstName;
    this.flag1 = flag1;
    this.flag2 = flag2;
    this.searchButton = searchButton;
    this.secondName = secondName;
    this.studying = studying;
    this.userSearch = userSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false still lets parent supply layout params, while the addView below does the
    // attaching only when attachToParent is set.
    View root = inflater.inflate(LayoutRes2.searchForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root, not on parent, so lookups stay inside this form.
    return bind(root);
  }

  @NonNull
  public static SearchFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The first failing lookup exits the block with id set to that widget's id; for example, if
    // email and studying are both absent, email is reported because it is checked earlier.
    missingId: {
      id = ResourceIds2.ageFrom;
      SelectWidget ageFrom = ViewBindings.findChildViewById(rootView, id);
      if (ageFrom == null) {
        break missingId;
      }

      id = ResourceIds2.ageTo;
      SelectWidget ageTo = ViewBindings.findChildViewById(rootView, id);
      if (ageTo == null) {
        break missingId;
      }

      id = ResourceIds2.city1;
      TextInputWidget city1 = ViewBindings.findChildViewById(rootView, id);
      if (city1 == null) {
        break missingId;
      }

      id = ResourceIds2.city2;
      TextInputWidget city2 = ViewBindings.findChildViewById(rootView, id);
      if (city2 == null) {
        break missingId;
      }

      id = ResourceIds2.country1;
      SelectWidget country1 = ViewBindings.findChildViewById(rootView, id);
      if (country1 == null) {
        break missingId;
      }

      id = ResourceIds2.country2;
      SelectWidget country2 = ViewBindings.findChildViewById(rootView, id);
      if (country2 == null) {
        break missingId;
      }

      id = ResourceIds2.email;
      TextInputWidget email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = ResourceIds2.employment;
      TextInputWidget employment = ViewBindings.findChildViewById(rootView, id);
      if (employment == null) {
        break missingId;
      }

      id = ResourceIds2.firstName;
      TextInputWidget firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = ResourceIds2.flag1;
      FrameWidget flag1 = ViewBindings.findChildViewById(rootView, id);
      if (flag1 == null) {
        break missingId;
      }

      id = ResourceIds2.flag2;
      FrameWidget flag2 = ViewBindings.findChildViewById(rootView, id);
      if (flag2 == null) {
        break missingId;
      }

      id = ResourceIds2.searchButton;
      PrimaryButtonL searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ResourceIds2.secondName;
      TextInputWidget secondName = ViewBindings.findChildViewById(rootView, id);
      if (secondName == null) {
        break missingId;
      }

      id = ResourceIds2.studying;
      TextInputWidget studying = ViewBindings.findChildViewById(rootView, id);
      if (studying == null) {
        break missingId;
      }

      id = ResourceIds2.userSearch;
      TextInputWidget userSearch = ViewBindings.findChildViewById(rootView, id);
      if (userSearch == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; another ViewGroup holding all fifteen
      // widgets passes the lookups and fails here with ClassCastException.
      return new SearchFormBinding((LinearLayout) rootView, ageFrom, ageTo, city1, city2, country1,
          country2, email, employment, firstName, flag1, flag2, searchButton, secondName,
          studying, userSearch);
    }
    // getResourceName maps the numeric id back to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
