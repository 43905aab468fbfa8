/*
 * Holds the nine required child views of the settings_theme_fragment layout as final fields, so
 * callers can reach them without repeated lookups. Callers get an instance in one of two ways:
 * inflate builds the view tree and passes its root to bind, or bind is called on a tree that
 * already exists. bind resolves each child by id and builds the object only when all nine are
 * present. A missing child stops it with a NullPointerException that names that id. The root is
 * kept as a plain View, so bind casts nothing and accepts any root type.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.settings.view.SettingsThemeSelectWidget;
import ru.dalmenix.search2.widgets.RadioWidget;

/**
 * Each field points at a view inside the root's tree, and the object holds no other state. It
 * never looks the views up again, so a freshly inflated tree needs a new instance from bind.
 */
public final class SettingsThemeFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final SettingsThemeSelectWidget darkThemeSelect;

  @NonNull
  public final SettingsThemeSelectWidget lightThemeSelect;

  @NonNull
  public final ImageView page1DotImage;

  @NonNull
  public final ImageView page2DotImage;

  @NonNull
  public final LinearLayout selectThemeLayout;

  @NonNull
  public final RadioWidget systemThemeRadio;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private SettingsThemeFragmentBinding(@NonNull View rootView, @NonNull ImageView backView,
      @NonNull SettingsThemeSelectWidget darkThemeSelect,
      @NonNull SettingsThemeSelectWidget lightThemeSelect, @NonNull ImageView page1DotImage,
      @NonNull ImageView page2DotImage, @NonNull LinearLayout selectThemeLayout,
      @NonNull RadioWidget systemThemeRadio, @NonNull FrameLayout toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backView = backView;
    this.darkThemeSelect = darkThemeSelect;
    this.lightThemeSelect = lightThemeSelect;
    this.page1DotImage = page1DotImage;
    this.page2DotImage = page2DotImage;
    this.selectThemeLayout = selectThemeLayout;
    this.systemThemeRadio = systemThemeRadio;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsThemeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false returns the root detached, with no layout params taken from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsThemeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, so parent only supplies layout params and addView does
    // the attaching. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.settings_theme_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsThemeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Any break leaves this labeled block, skips the return and goes to the error path. The
    // lookups run in field order, so the first absent view is the one reported: if backView and
    // toolbar were both missing, the message would name backView only.
    missingId: {
      id = R.id.backView;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.darkThemeSelect;
      SettingsThemeSelectWidget darkThemeSelect = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeSelect == null) {
        break missingId;
      }

      id = R.id.lightThemeSelect;
      SettingsThemeSelectWidget lightThemeSelect = ViewBindings.findChildViewById(rootView, id);
      if (lightThemeSelect == null) {
        break missingId;
      }

      id = R.id.page1DotImage;
      ImageView page1DotImage = ViewBindings.findChildViewById(rootView, id);
      if (page1DotImage == null) {
        break missingId;
      }

      id = R.id.page2DotImage;
      ImageView page2DotImage = ViewBindings.findChildViewById(rootView, id);
      if (page2DotImage == null) {
        break missingId;
      }

      id = R.id.selectThemeLayout;
      LinearLayout selectThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectThemeLayout == null) {
        break missingId;
      }

      id = R.id.systemThemeRadio;
      RadioWidget systemThemeRadio = ViewBindings.findChildViewById(rootView, id);
      if (systemThemeRadio == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups returned non-null.
      return new SettingsThemeFragmentBinding(rootView, backView, darkThemeSelect, lightThemeSelect,
          page1DotImage, page2DotImage, selectThemeLayout, systemThemeRadio, toolbar, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
