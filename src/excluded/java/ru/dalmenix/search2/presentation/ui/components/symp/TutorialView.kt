/*
 * Shows a tutorial overlay inside a classic Android View by hosting Compose content in a
 * full-screen dialog with a dimmed background. `curStep` drives everything: null keeps the dialog
 * out of composition, and any other value shows it with one of four screens. `Content` maps the
 * value to a step composable. Every tap on the overlay, every dismiss request, the profile plate
 * in the third screen and the done button in the last screen all call `nextStep`, which counts up
 * to 3 and then clears `curStep`, closing the dialog. The third screen also shows the profile
 * plate, which appears only after `setProfileData` has been given a non-null user.
 */
package ru.dalmenix.search2.presentation.ui.components.symp

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser
import ru.dalmenix.search2.presentation.ui.MainTheme
import ru.dalmenix.search2.presentation.ui.ProfileVO
import ru.dalmenix.search2.presentation.ui.components.ButtonSize
import ru.dalmenix.search2.presentation.ui.components.ButtonStyle
import ru.dalmenix.search2.presentation.ui.components.SympProfilePlate
import ru.dalmenix.search2.presentation.ui.components.TonalButton

class TutorialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Public snapshot state, so assigning it from outside recomposes `Content`. Setting it to 0
     * starts the tutorial, and `nextStep` then walks it 0→1→2→3→null. Any value outside 1..3 shows
     * the first screen. A value above 3 is cleared on the next advance, because `takeIf` rejects
     * it.
     */
    var curStep by mutableStateOf<Int?>(null)
    /**
     * Snapshot state that is written only by `setProfileData`. Changing it recomposes the third
     * screen, so the plate can appear or disappear while that screen is open.
     */
    private var profile by mutableStateOf<ProfileVO?>(null)

    /**
     * Shared caption style for every step: white, centered text at 17sp, inset 12dp from each
     * side.
     */
    @Composable
    private fun HintLabel(text: String) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            text = text,
            color = Color.White,
            style = MaterialTheme.typography.subtitle1,
            fontSize = 17.sp,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * First screen, for the like gesture: a swipe-right illustration, a caption, then an arrow and
     * a like button shifted to the right.
     */
    @Composable
    private fun Step1() {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Anchored to the bottom of the full-size Box and lifted 95dp, so the content sits
            // above the area it points at.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .offset(y = (-95).dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.ill_swipe_right),
                    contentDescription = null,
                    modifier = Modifier.size(92.dp)
                )
                Spacer(modifier = Modifier.height(24.dp))

                HintLabel(stringResource(R.string.fenbefen_hint_like))
                Spacer(modifier = Modifier.height(32.dp))
                // `offset` moves only where the image is drawn, not its layout slot. The Column
                // still centers a 102dp slot, and the arrow is drawn 88dp right of center.
                Image(
                    painter = painterResource(R.drawable.ic_symp_like_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(102.dp)
                        .offset(x = 88.dp)
                )
                Spacer(modifier = Modifier.height(29.dp))
                Image(
                    painter = painterResource(R.drawable.ic_symp_like_button),
                    contentDescription = null,
                    modifier = Modifier
                        .size(80.dp)
                        .offset(x = 37.dp)
                )
            }
        }
    }

    /**
     * Mirror image of `Step1` for skipping: the same sizes and spacing, with negated horizontal
     * offsets so the arrow and button sit to the left of center.
     */
    @Composable
    private fun Step2() {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .offset(y = (-95).dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.ill_swipe_left),
                    contentDescription = null,
                    modifier = Modifier.size(92.dp)
                )
                Spacer(modifier = Modifier.height(24.dp))

                HintLabel(stringResource(R.string.fenbefen_hint_skip))
                Spacer(modifier = Modifier.height(32.dp))
                Image(
                    painter = painterResource(R.drawable.ic_symp_skip_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(102.dp)
                        .offset(x = (-88).dp)
                )
                Spacer(modifier = Modifier.height(29.dp))
                Image(
                    painter = painterResource(R.drawable.ic_symp_skip_button),
                    contentDescription = null,
                    modifier = Modifier
                        .size(80.dp)
                        .offset(x = (-37).dp)
                )
            }
        }
    }

    /**
     * Third screen, about viewing profile details. It is lifted only 60dp from the bottom, less
     * than the first two screens.
     */
    @Composable
    private fun Step3() {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .offset(y = (-60).dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.ill_scroll),
                    contentDescription = null,
                    modifier = Modifier.size(92.dp)
                )
                Spacer(modifier = Modifier.height(24.dp))

                HintLabel(stringResource(R.string.fenbefen_hint_info))
                Spacer(modifier = Modifier.height(28.dp))
                // With no profile set, this screen shows only the illustration and caption, and
                // the arrow and plate are left out.
                profile?.let {
                    // `Alignment.End` pushes the arrow toward the right edge. The 4dp horizontal
                    // padding also narrows the pill-shaped surface below it.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_symp_profile_arrow),
                            contentDescription = null,
                            modifier = Modifier
                                .size(74.dp, 120.dp)
                                .offset(x = (-20).dp)
                        )
                        Spacer(modifier = Modifier.height(29.dp))

                        Surface(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(44.dp),
                            shape = CircleShape,
                            color = colorResource(R.color.tabor_fenbefen_search_photo_background),
                        ) {
                            // The plate is drawn as if it has no unread messages. The trailing
                            // lambda passed to it calls `nextStep`, so tapping the plate advances
                            // the tutorial just as tapping anywhere else on the overlay does.
                            SympProfilePlate(
                                it,
                                hasUnreadMessages = false,
                                modifier = Modifier.fillMaxSize(),
                            ) {
                                nextStep()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Last screen. The filter hint is anchored near the top, and a full-width done button sits at
     * the bottom.
     */
    @Composable
    private fun Step4() {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp)
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                // A 44dp circle in the theme's `primarySurface` color, with a 24dp white filter
                // icon in the middle. Together with the `End` alignment and the -5dp offset, it is
                // drawn 5dp in from the right edge.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .offset(x = (-5).dp)
                        .background(
                            color = MaterialTheme.colors.primarySurface,
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),
                        painter = painterResource(id = R.drawable.icn_sm_filter_white),
                        contentDescription = null,
                    )
                }
                Spacer(modifier = Modifier.height(18.dp))
                Image(
                    painter = painterResource(R.drawable.ic_symp_filter_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(74.dp, 120.dp)
                        .offset(x = (-20).dp)
                )
                Spacer(modifier = Modifier.height(18.dp))
                HintLabel(stringResource(R.string.fenbefen_hint_filter))
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 18.dp)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.TopStart,
            ) {
                // Reached only when `curStep` is 3, so the `nextStep` call here sets `curStep` to
                // null and closes the dialog. A tap anywhere else on this screen has the same
                // effect.
                TonalButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.fenbefen_hint_done),
                    style = ButtonStyle.BRAND,
                    size = ButtonSize.XL,
                    onClick = {
                        nextStep()
                    },
                )
            }
        }
    }

    @Composable
    override fun Content() {
        MainTheme {
            // The dialog exists only while `curStep` is non-null. Setting it to null, from outside
            // or through `nextStep`, removes the dialog from composition.
            curStep?.let {
                // Turning off the platform default width lets the dialog window span the whole
                // screen width. This way the `fillMaxSize` Box below covers the full area that
                // receives taps.
                val properties = DialogProperties(usePlatformDefaultWidth = false)
                // The back key and outside touches advance the tutorial by one step instead of
                // closing it outright.
                Dialog(
                    onDismissRequest = ::nextStep,
                    properties = properties,
                ) {
                    // Darken the screen behind the tutorial dialog
                    val dialogWindowProvider = LocalView.current.parent as? DialogWindowProvider
                    // The cast is a safe cast: if the parent of the current view is not a
                    // `DialogWindowProvider`, the dim amount is simply left unchanged. This line
                    // runs again on every recomposition of the dialog content.
                    dialogWindowProvider?.window?.setDimAmount(0.75F)
                    // Remembered so that the same interaction source survives recompositions.
                    // Passing null as the indication means a tap anywhere on the overlay gives no
                    // ripple and only advances the step.
                    val interactionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = ::nextStep,
                            ),
                    ) {
                        // `curStep` is read again here rather than taking `it`. The mapping is
                        // shifted by one, so 1, 2 and 3 show screens two to four, and 0 (or any
                        // other value) shows the first screen.
                        when (curStep) {
                            1 -> Step2()
                            2 -> Step3()
                            3 -> Step4()
                            else -> Step1()
                        }
                    }
                }
            }
        }
    }

    // Moves to the next step; after the last one the tutorial is hidden
    private fun nextStep() {
        // The new value is computed from the current one: 2 passes `takeIf` and becomes 3; 3 fails
        // it, so the result is null and the dialog closes; null stays null.
        curStep = curStep?.takeIf { it < 3 }?.plus(1)
    }

    /**
     * Converts the user with `toProfileData`, then builds a fresh `ProfileVO` through
     * `makeByProfileData`. Passing null clears the profile, which hides the plate on the third
     * screen.
     */
    fun setProfileData(data: SympathyVoteUser?) {
        profile = if (data != null) {
            ProfileVO().makeByProfileData(data.toProfileData())
        } else {
            null
        }
    }
}
