/*
 * Gives typed access to the flag and country-name views of a flag item layout. bind looks them up
 * in that order and throws a NullPointerException naming the first absent id; inflate attaches the
 * flag_item layout to a parent and then binds that parent, so getRoot returns the parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.TaborFlagView;

public final class FlagItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TaborFlagView flag;

  @NonNull
  public final TextView countryName;

  private FlagItemBinding(@NonNull View rootView, @NonNull TaborFlagView flag,
      @NonNull TextView countryName) {
    this.rootView = rootView;
    this.flag = flag;
    this.countryName = countryName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagItemBinding bind(@NonNull View rootView) {
    int id;
    // If flag is missing, the break fires with id still set to flag_item_flag, so that is the name
    // reported even when countryName is also missing.
    missingId: {
      id = ResourceIds2.flag_item_flag;
      TaborFlagView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = ResourceIds2.flag_item_country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      return new FlagItemBinding(rootView, flag, countryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FlagItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null parent attaches the layout to it, which is why bind
    // then searches the parent.
    inflater.inflate(LayoutRes2.flag_item, parent);
    return bind(parent);
  }
}
