/*
 * Keeps two composable lambdas in an object so callers reuse one stored instance instead of
 * building new ones. One lambda draws a full-width vertical fade to black, and getGradientBackdrop
 * is the only way to reach it. The other lambda fills an ImageBox with made-up profile data and
 * badges, and it stays private.
 */
package ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.data.ProfileData
import badge.buildBadges

object ImageBoxSingletons {

    object GradientBackdrop {
        @Composable
        fun drawGradientBox() {
            // The three colour stops are spread evenly, so the top is clear, the middle is black
            // at 50% alpha and the bottom is solid black. No height is set, so the size comes from
            // the surrounding layout's constraints.
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.5f), Color.Black)
                    )
                )
            )
        }
    }

    /**
     * Stored as a val, so the same lambda instance lives as long as the object does.
     */
    private val gradientBackdrop: @Composable () -> Unit = {
        GradientBackdrop.drawGradientBox()
    }

    object ProfileBoxContent {
        private fun onFirstClick() {}

        private fun onSecondClick() {}

        private fun onCheckedChange(checked: Boolean) {}

        @Composable
        fun drawProfileBox() {
            // Sample profile data used to fill the image box
            val fakeInfo = ProfileData.ProfileInfo().apply {
                height = 180 + 109
                housing = 1 + 1
            }
            val context = LocalContext.current
            // The badges come from the sample fields above, so changing height or housing changes
            // what ImageBox shows. The current context supplies the resources the badges need.
            val fakeBadges = buildBadges(fakeInfo, context.resources)
            Box(modifier = Modifier
                .background(Color.Black)
                .fillMaxWidth()
            ) {
                ImageBox(
                    modifier = Modifier,
                    isToLikeMeEnabled = false,
                    isToLikeMeVisible = true,
                    imageCount = 1,
                    imageUrls = listOf("", "", ""),
                    badges = fakeBadges,
                    imageHeight = 400.dp,
                    onFirstClick = { onFirstClick() },
                    onSecondClick = { onSecondClick() },
                    onToLikeMeCheckedChange = { onCheckedChange(it) },
                )
            }
        }
    }

    private val profileBoxContent: @Composable () -> Unit = {
        ProfileBoxContent.drawProfileBox()
    }

    /**
     * Each call returns the one stored lambda, not a new one.
     */
    fun getGradientBackdrop(): @Composable () -> Unit = gradientBackdrop
}
