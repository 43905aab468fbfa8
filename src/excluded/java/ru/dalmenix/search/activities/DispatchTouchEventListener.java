package ru.dalmenix.search.activities;

import android.view.MotionEvent;

/**
 * CoreActivity asks each registered listener before the normal touch dispatch.
 */
public interface DispatchTouchEventListener {

    /**
     * При необходимости завершить управление нажатиями необходимо вернуть true
     */
    boolean dispatchTouchEvent(MotionEvent event);
}
