/*
 * Hosts a Compose call timer inside a classic view hierarchy, fed by two state holders that the
 * setters update from outside. Because Content reads both states, each setter call recomposes the
 * timer with the new name or duration.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import animation.drawCallTimer

class CallingView(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs, 0) {

    private val nameState = mutableStateOf("")
    private val durationState = mutableLongStateOf(0L)

    @Composable
    override fun Content() {
        app.ui.calling.ThemeColors2.AppTheme {
            // The name and duration are read on every pass, so the timer shows their current
            // values.
            drawCallTimer(nameState.value, durationState.longValue)
        }
    }

    fun setName(name: String) {
        nameState.value = name
    }

    /**
     * The duration is given in whole seconds.
     */
    fun setDurationSec(durationSec: Long) {
        durationState.longValue = durationSec
    }
}
