package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * View lookup for the hand-written bindings: the descendant of the view with the given id, or
 * null. It stands here rather than under kotlin.*, which Robolectric loads outside its sandbox.
 */
public final class o_2 {
    public static View b(final int id, final View view) {
        return ViewBindings.findChildViewById(view, id);
    }
}
