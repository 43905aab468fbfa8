/*
 * Wraps a Compose profile plate in a classic Android View, so View-based code can pass it data and
 * click handlers. setProfileData converts a SympathyVoteUser into the Compose state that Content
 * reads, which redraws the plate. Clicks on the surface and the plate's more action go to the
 * stored callbacks.
 */
package ru.dalmenix.search2.core_ui.components.symp

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.SympProfilePlate
import ru.dalmenix.search2.core_ui.data.ProfileVO
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser

@OptIn(ExperimentalMaterialApi::class)
class ProfilePlateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * This is a plain field, not Compose state, and it is read when the click happens, so a
     * callback set after the first composition still works.
     */
    private var detailsCallback: (() -> Unit)? = null

    internal var moreCallback: (() -> Unit)? = null

    var isExpanded by mutableStateOf(false)

    private var profile: ProfileVO? by mutableStateOf(null)

    @Composable
    override fun Content() {
        Surface(
            onClick = { detailsCallback?.invoke() },
            modifier = Modifier
                .fillMaxWidth()
                .height(77.dp),
            color = colorResource(id = R.color.tabor_fenbefen_search_photo_background)
        ) {
            // Until setProfileData supplies non-null data, the surface keeps its fixed 77dp height
            // and shows nothing inside.
            profile?.let {
                SympProfilePlate(
                    it,
                    isExpanded,
                    Modifier
                        .fillMaxSize()
                        .padding(4.dp)
                ) {
                    // Expansion is toggled before the callback runs, so the callback sees the new
                    // isExpanded value.
                    isExpanded = !isExpanded
                    moreCallback?.invoke()
                }
            }
        }
    }

    fun setDetailsClickCallback(callback: () -> Unit) {
        detailsCallback = callback
    }

    fun setMoreClickCallback(callback: () -> Unit) {
        moreCallback = callback
    }

    fun setProfileData(data: SympathyVoteUser?) {
        // Null input clears the plate; otherwise the vote user becomes profile data and then the
        // view object.
        profile = data
            ?.let {
                ProfileVO().makeByProfileData(it.toProfileData())
            }
    }
}
