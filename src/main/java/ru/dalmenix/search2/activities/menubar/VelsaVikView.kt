/*
 * Wraps the PromoService composable so it can sit in a View-based layout. setProfiles updates two
 * observable profiles, which recomposes Content. Content passes the user profile as bannerProfile
 * and the promo profile as profile. Clicks go through private wrappers to handlers that can be
 * registered at any time.
 */
package ru.dalmenix.search2.activities.menubar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.base.ProfileVo
import app.theme.AppTheme as MainTheme
import menubar.PromoService

class VelsaVikView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Looked up at click time. A null handler turns that click into a no-op.
     */
    private var onProfileHandler: (() -> Unit)? = null
    private var onServiceHandler: (() -> Unit)? = null
    /**
     * Both profiles are Compose state and start as null, so PromoService gets nulls until
     * setProfiles runs.
     */
    private var userProfile: ProfileVo? by mutableStateOf(null)
    private var promoProfile: ProfileVo? by mutableStateOf(null)

    private fun onProfile() {
        onProfileHandler?.invoke()
    }

    private fun onService() {
        onServiceHandler?.invoke()
    }

    @Composable
    override fun Content() {
        MainTheme {
            PromoService(
                bannerProfile = userProfile,
                profile = promoProfile,
                onProfile = ::onProfile,
                onService = ::onService,
            )
        }
    }

    /**
     * Either argument may be null, and it is forwarded to PromoService unchanged.
     */
    fun setProfiles(user: ProfileVo?, promo: ProfileVo?) {
        userProfile = user
        promoProfile = promo
    }

    fun setOnProfile(handler: () -> Unit) {
        onProfileHandler = handler
    }

    fun setOnService(handler: () -> Unit) {
        onServiceHandler = handler
    }
}
