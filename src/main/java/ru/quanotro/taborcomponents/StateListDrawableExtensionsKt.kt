package ru.quanotro.taborcomponents

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

// Calls the hidden StateListDrawable method via reflection
fun StateListDrawable.findStateDrawableIndex(stateListDrawable: IntArray): Int {
	// getMethod sees public methods only and throws NoSuchMethodException when absent.
	val method = StateListDrawable::class.java
			.getMethod("findStateDrawableIndex", IntArray::class.java)

	return method.invoke(this, stateListDrawable) as Int
}

// Calls the hidden StateListDrawable method via reflection
fun StateListDrawable.getStateDrawable(index: Int): Drawable {
	// Int::class.java is primitive int, matching the method's int parameter.
	val method = StateListDrawable::class.java
			.getMethod("getStateDrawable", Int::class.java)

	return method.invoke(this, index) as Drawable
}
