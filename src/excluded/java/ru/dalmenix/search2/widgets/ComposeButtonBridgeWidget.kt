/*
 * Lets XML layouts host Compose-styled buttons by wrapping them in a classic View. The constructor
 * reads the label and button kind from layout attributes into Compose state. Content then draws
 * the matching button composable inside MainTheme. Clicks from the composable reach whatever
 * listener was set through setOnClickListener.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.content.res.use
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.LinkButton
import ru.dalmenix.search2.core_ui.components.PrimaryButton
import ru.dalmenix.search2.core_ui.components.TonalButton
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.setupEditMode

class ComposeButtonBridgeWidget @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    initAttr: Int = 0,
) : AbstractComposeView(context, attributeSet, initAttr) {
    /**
     * Kept here rather than passed to the View superclass, so clicks are delivered only through
     * the composable callbacks.
     */
    internal var onClickListener: OnClickListener? = null
    /**
     * Held in Compose state so that assigning a new value recomposes Content.
     */
    private var text by mutableStateOf("")
    private var type by mutableStateOf(Type.Primary)

    init {
        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, R.styleable.ComposeButtonBridgeWidget)
                .use {
                    // A missing text attribute gives an empty label.
                    text = it.getString(R.styleable.ComposeButtonBridgeWidget_android_text) ?: ""
                    val typeId = it.getInt(R.styleable.ComposeButtonBridgeWidget_composableButtonBridge_type, 0)
                    // The integer attribute is used as an enum ordinal, e.g. 7 gives
                    // SecondaryFlat, while 8 or -1 falls back to Primary.
                    type = Type.values().getOrNull(typeId) ?: Type.Primary
                }
        }
    }

    @Composable
    override fun Content() {
        MainTheme {
            // The Flat variants draw exactly like their non-flat counterparts.
            when (type) {
                Type.Primary, Type.PrimaryFlat -> {
                    PrimaryButton(label = text) {
                        // Passes this widget, not the composable, as the clicked View.
                        onClickListener?.onClick(this)
                    }
                }
                Type.Danger -> {
                    PrimaryButton(label = text, style = ButtonStyle.DANGER) {
                        onClickListener?.onClick(this)
                    }
                }
                Type.Brand, Type.BrandFlat -> {
                    PrimaryButton(label = text, style = ButtonStyle.BRAND) {
                        onClickListener?.onClick(this)
                    }
                }
                Type.Link -> {
                    LinkButton(label = text) {
                        onClickListener?.onClick(this)
                    }
                }
                Type.ColoredLink -> {
                    LinkButton(label = text, colored = true) {
                        onClickListener?.onClick(this)
                    }
                }
                Type.SecondaryFlat -> {
                    TonalButton(label = text) {
                        onClickListener?.onClick(this)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        // setupEditMode runs only in the layout editor, before the superclass attach.
        if (isInEditMode) {
            setupEditMode(this)
        }
        super.onAttachedToWindow()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        onClickListener = l
    }

    /**
     * Order matters because layouts choose a type by its ordinal, so reordering changes what
     * existing XML selects.
     */
    enum class Type {
        Primary,
        Danger,
        Brand,
        Link,
        ColoredLink,
        BrandFlat,
        PrimaryFlat,
        SecondaryFlat,
    }
}
