/*
 * A MaterialButton whose default style attribute is buttonPrimaryL. @JvmOverloads provides the
 * constructor overloads that XML layout inflation calls.
 */
package ru.dalmenix.search2.presentation.ui.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import ru.dalmenix.search.R

class PrimaryButtonL @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.buttonPrimaryL
) : MaterialButton(context, attrs, defStyleAttr)
