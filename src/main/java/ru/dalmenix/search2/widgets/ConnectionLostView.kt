/*
 * Hosts the NoInternetContent composable in a view and lets callers hide or show it through
 * setVisible, which flips a Compose state read by Content. It starts visible.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import animation.NoInternetContent

class ConnectionLostView(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs, 0) {

    private val visibleState = mutableStateOf(value = true)

    init {
        // Requests an empty attribute set, so no XML attributes are read.
        context.obtainStyledAttributes(attrs, IntArray(0), 0, 0).apply {
            recycle()
        }
    }

    @Composable
    override fun Content() {
        app.ui.calling.ThemeColors2.AppTheme {
            // The no-internet content shows only while visibleState is true.
            if (visibleState.value) {
                NoInternetContent()
            }
        }
    }

    fun setVisible(isVisible: Boolean) {
        visibleState.value = isVisible
    }
}
