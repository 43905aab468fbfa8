/*
 * Wires an auto-hide keyboard dispatcher into an activity by reflection. bind scans the source
 * object for fields marked with Editor and registers the View values found there as areas that
 * keep the keyboard open. It then adds a touch listener to the activity that forwards every
 * dispatched event to the dispatcher.
 */
package ru.dalmenix.search.services;

import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search.activities.CoreActivity;
import ru.dalmenix.search.activities.DispatchTouchEventListener;

public class AutoHideKeyboardDispatcherBinder {

    public static void bind(CoreActivity activity, Object source) {
        final AutoHideKeyboardDispatcher autoHideKeyboardDispatcher = new AutoHideKeyboardDispatcher(activity);
        final View[] editorViewsFromSource = getEditorViewsFromSource(source);
        for (View view : editorViewsFromSource) {
            autoHideKeyboardDispatcher.addView(view);
        }
        activity.addDispatchTouchEventListener(new DispatchTouchEventListenerImpl(autoHideKeyboardDispatcher));
    }

    /**
     * Fields whose value is null or not a View are skipped, since instanceof is false for both;
     * any reflection failure is rethrown as an unchecked exception.
     */
    private static View[] getEditorViewsFromSource(Object source) {
        final List<View> list = new ArrayList<>();
        final Field[] fields = getEditorAnnotatedFieldsFromSource(source);
        for (Field field : fields) {
            try {
                // Needed so that private annotated fields can be read.
                field.setAccessible(true);
                if (field.get(source) instanceof View) {
                    list.add((View) field.get(source));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return list.toArray(new View[list.size()]);
    }

    private static Field[] getEditorAnnotatedFieldsFromSource(Object source) {
        final List<Field> list = new ArrayList<>();
        final Class sourceClass = source.getClass();
        // getDeclaredFields covers only the source's own class, so annotated fields declared in a
        // superclass are not found.
        final Field[] fields = sourceClass.getDeclaredFields();
        for (Field field : fields) {
            if (field.isAnnotationPresent(Editor.class)) {
                list.add(field);
            }
        }
        return list.toArray(new Field[list.size()]);
    }

    private static class DispatchTouchEventListenerImpl implements DispatchTouchEventListener {

        private AutoHideKeyboardDispatcher autoHideKeyboardDispatcher;

        public DispatchTouchEventListenerImpl(AutoHideKeyboardDispatcher autoHideKeyboardDispatcher) {
            this.autoHideKeyboardDispatcher = autoHideKeyboardDispatcher;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent motionEvent) {
            autoHideKeyboardDispatcher.processOutsideTouch(motionEvent);
            // The result of processOutsideTouch is ignored, and false is returned for every event.
            return false;
        }
    }
}
