package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A button of the kit's dialogs and forms: clicked, enabled and disabled by its screen.
 */
class ButtonWidget(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs)
