/*
 * Material button whose only change is that its default style attribute is primaryButtonXSStyle,
 * resolved from the current theme.
 */
package ru.dalmenix.search2.core_ui.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import resources.IdIds

/**
 * JvmOverloads creates the (Context, AttributeSet) constructor that XML layout inflation calls.
 */
class PrimaryButtonXS @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = IdIds.primaryButtonXSStyle
) : MaterialButton(context, attrs, defStyleAttr)
