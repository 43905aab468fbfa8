/*
 * Hosts a Compose user-profile snippet inside a classic Android View layout. Callers pass a
 * profile to setData and register click handlers. Content reads the observable profile, so each
 * setData call recomposes it. Clicks in UserProfile are routed through private wrappers to
 * whichever handler is set at click time.
 */
package ru.dalmenix.search2.activities.menubar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import app.base.ProfileVo
import app.theme.AppTheme as MainTheme
import menubar.UserProfile

class UserSnippetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * A handler is read only when a click happens, so it can be set before or after composition.
     * While it is null, the click does nothing.
     */
    private var onProfileHandler: (() -> Unit)? = null
    private var onBalanceHandler: (() -> Unit)? = null
    /**
     * Backed by Compose state, so an assignment from setData triggers recomposition of Content.
     */
    private var profile: ProfileVo? by mutableStateOf(null)

    fun setData(data: ProfileVo?) {
        profile = data
    }

    private fun onBalance() {
        onBalanceHandler?.invoke()
    }

    private fun onProfile() {
        onProfileHandler?.invoke()
    }

    @Composable
    override fun Content() {
        MainTheme {
            // Read once into a local so the null check smart-casts and both branches see the same
            // value.
            val current = profile
            if (current == null) {
                // Placeholder of the snippet's size until a profile is set
                Box(Modifier.size(80.dp))
            } else {
                UserProfile(
                    data = current,
                    onProfile = ::onProfile,
                    onBalance = ::onBalance,
                )
            }
        }
    }

    fun setOnBalance(handler: () -> Unit) {
        onBalanceHandler = handler
    }

    fun setOnProfile(handler: () -> Unit) {
        onProfileHandler = handler
    }
}
