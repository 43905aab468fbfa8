/*
 * Edits the appearance part of a profile: free text about the user, height and weight as numbers,
 * and body, eyes and appearance choices. Height and weight go through text fields, where 0 is
 * shown as an empty field and any text that does not parse is saved as 0. The three text fields
 * are registered with an AutoHideKeyboardDispatcher, which gets every touch on this view before
 * normal dispatch.
 */
package ru.dalmenix.search.activities.profile.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ru.dalmenix.search.R;
import ru.dalmenix.search.services.AutoHideKeyboardDispatcher;
import ru.dalmenix.search.widgets.FormEditText;
import ru.dalmenix.search.widgets.SelectionSpinner;
import ru.dalmenix.structures.ProfileData;

public class EditProfileTypeView extends FrameLayout {
  private FormEditText aboutView;
  private FormEditText heightView;
  private FormEditText weightView;
  private SelectionSpinner bodyView;
  private SelectionSpinner eyesView;
  private SelectionSpinner appearanceView;

  private AutoHideKeyboardDispatcher autoHideKeyboardDispatcher;

  public EditProfileTypeView(Context context) {
    super(context);
    init(context);
  }

  public EditProfileTypeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.edit_profile_type, this);

    aboutView = (FormEditText) findViewById(R.id.about_view);
    heightView = (FormEditText) findViewById(R.id.height_view);
    weightView = (FormEditText) findViewById(R.id.weight_view);
    bodyView = (SelectionSpinner) findViewById(R.id.body_view);
    eyesView = (SelectionSpinner) findViewById(R.id.eyes_view);
    appearanceView = (SelectionSpinner) findViewById(R.id.appearance_view);

    // The cast needs an Activity context; constructing this view with any other Context throws
    // ClassCastException.
    autoHideKeyboardDispatcher = new AutoHideKeyboardDispatcher((Activity) context);
    autoHideKeyboardDispatcher.addView(aboutView);
    autoHideKeyboardDispatcher.addView(heightView);
    autoHideKeyboardDispatcher.addView(weightView);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Every touch reaches the dispatcher first, and super's result is returned unchanged, so this
    // never consumes events itself.
    autoHideKeyboardDispatcher.processOutsideTouch(ev);
    return super.dispatchTouchEvent(ev);
  }

  public void setProfile(ProfileData profile) {
    aboutView.setText(profile.profileInfo.about);
    heightView.setText(parseString(profile.profileInfo.height));
    weightView.setText(parseString(profile.profileInfo.weight));
    bodyView.setSelectedVariant(profile.profileInfo.body);
    eyesView.setSelectedVariant(profile.profileInfo.eyes);
    appearanceView.setSelectedVariant(profile.profileInfo.appearance);
  }

  public void updateProfile(ProfileData profile) {
    profile.profileInfo.about = aboutView.text();
    profile.profileInfo.height = parseInt(heightView.text());
    profile.profileInfo.weight = parseInt(weightView.text());
    profile.profileInfo.body = bodyView.selectedVariant();
    profile.profileInfo.eyes = eyesView.selectedVariant();
    profile.profileInfo.appearance = appearanceView.selectedVariant();
  }

  private String parseString(int value) {
    // Zero becomes an empty field, so an unset height shows blank rather than "0".
    return value == 0 ? "" : String.valueOf(value);
  }

  private int parseInt(String value) {
    // Empty, non-numeric or out-of-range text all become 0; for example "" gives 0, "abc" gives 0
    // and "170" gives 170.
    try {
      return Integer.parseInt(value);
    } catch (Exception ex) {
      return 0;
    }
  }
}
