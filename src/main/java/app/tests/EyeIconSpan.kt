package app.tests

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * The eye icon of a test shown to its owner only, drawn over the spaces after the test's title.
 */
class EyeIconSpan(icon: Drawable) : ImageSpan(icon)
