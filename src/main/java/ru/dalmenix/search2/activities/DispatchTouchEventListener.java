/*
 * Hook CoreActivity checks before normal touch dispatch; true consumes the event.
 */
package ru.dalmenix.search2.activities;

import android.view.MotionEvent;

public interface DispatchTouchEventListener
{
	boolean dispatchTouchEvent(MotionEvent ev);
}
