/*
 * Base for settings screens that routes touch events to a keyboard-hiding dispatcher. Subclasses
 * can register views that the dispatcher should leave alone.
 */
package ru.dalmenix.search.activities.settings;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import ru.dalmenix.search.activities.MainFragment;
import ru.dalmenix.search.services.AutoHideKeyboardDispatcher;

public class SettingsFragment extends MainFragment {
	private AutoHideKeyboardDispatcher autoHideKeyboardDispatcher;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Created before super.onCreate, so it is already set when the base class's creation runs.
		autoHideKeyboardDispatcher = new AutoHideKeyboardDispatcher(getActivity());
		super.onCreate(savedInstanceState);
	}

	public boolean dispatchTouchEvent(final MotionEvent ev) {
		return autoHideKeyboardDispatcher.processOutsideTouch(ev);
	}

	protected void addViewToDisableKeyboardHidingList(View view) {
		autoHideKeyboardDispatcher.addView(view);
	}
}
