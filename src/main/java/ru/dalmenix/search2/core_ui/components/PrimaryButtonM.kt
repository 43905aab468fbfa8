/*
 * Material button whose only change is that its default style attribute is primaryButtonMStyle,
 * resolved from the current theme.
 */
package ru.dalmenix.search2.core_ui.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import resources.IdIds

/**
 * The three-argument constructor lets callers or subclasses replace primaryButtonMStyle with
 * another theme attribute.
 */
class PrimaryButtonM @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = IdIds.primaryButtonMStyle
) : MaterialButton(context, attrs, defStyleAttr)
