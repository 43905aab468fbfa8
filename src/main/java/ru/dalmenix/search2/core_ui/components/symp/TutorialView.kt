/*
 * Shows a full-screen, dimmed Compose dialog over the host view, and the body it draws depends on
 * the current step value. A tap anywhere, the dialog's dismiss request, the profile plate or the
 * done button all call nextStep, which moves that value forward until it passes the last step and
 * becomes null, and that removes the dialog. Both properties are Compose snapshot state, so when
 * outside code writes to them, Content recomposes. The profile is read only by the third step,
 * which leaves out its arrow and plate until setProfileData has supplied a non-null value.
 */
package ru.dalmenix.search2.core_ui.components.symp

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
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.SympProfilePlate
import app.ui.components.TonalButton
import ru.dalmenix.search2.core_ui.data.ProfileVO
import app.theme.AppTheme as MainTheme
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser

/**
 * A Compose overlay that walks through four hint steps on top of the fenbefen screen. It is
 * driven from outside by setting curStep and calling setProfileData.
 */
public class TutorialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Holds the converted vote user for the third step. Null hides that step's arrow and plate,
     * and a later setProfileData call redraws whichever step is showing.
     */
    private var profile by mutableStateOf<ProfileVO?>(null)

    // Index of the shown tutorial step; null hides the tutorial.
    var curStep by mutableStateOf<Int?>(null)

    /**
     * Shared white, centred caption for every step. It fills the width with 12dp side padding, so
     * long hint strings wrap inside the screen instead of running off it.
     */
    @Composable
    private fun HintLabel(
        text: String
    ) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            color = Color.White,
            fontSize = 17.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )
    }

    /**
     * Swipe-right hint, shown when curStep is 0 or any value the when in Content does not map. The
     * arrow and button images are pushed 88dp and 37dp right of the column centre.
     */
    @Composable
    private fun Step1() {
        Box(
            Modifier.fillMaxSize()
        ) {
            // Because offset comes after align, it lifts the column 95dp above the bottom edge
            // without changing its measured size, so the images below it keep their spacing.
            Column(
                Modifier.fillMaxWidth().align(Alignment.BottomCenter).offset(y = (-95).dp),
                Arrangement.Top,
                Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(R.drawable.ill_swipe_right),
                    contentDescription = null,
                    modifier = Modifier.size(92.dp)
                )
                Spacer(Modifier.height(24.dp))
                HintLabel(stringResource(R.string.fenbefen_hint_like))
                Spacer(Modifier.height(32.dp))
                Image(
                    painterResource(R.drawable.ic_symp_like_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(102.dp).offset(88.dp)
                )
                Spacer(Modifier.height(29.dp))
                Image(
                    painterResource(R.drawable.ic_symp_like_button),
                    contentDescription = null,
                    modifier = Modifier.size(80.dp).offset(37.dp)
                )
            }
        }
    }

    /**
     * Mirror of Step1 for the skip hint. The layout and spacing are identical, but the arrow and
     * button images are offset left by the same 88dp and 37dp.
     */
    @Composable
    private fun Step2() {
        Box(
            Modifier.fillMaxSize()
        ) {
            Column(
                Modifier.fillMaxWidth().align(Alignment.BottomCenter).offset(y = (-95).dp),
                Arrangement.Top,
                Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(R.drawable.ill_swipe_left),
                    contentDescription = null,
                    modifier = Modifier.size(92.dp)
                )
                Spacer(Modifier.height(24.dp))
                HintLabel(stringResource(R.string.fenbefen_hint_skip))
                Spacer(Modifier.height(32.dp))
                Image(
                    painterResource(R.drawable.ic_symp_skip_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(102.dp).offset((-88).dp)
                )
                Spacer(Modifier.height(29.dp))
                Image(
                    painterResource(R.drawable.ic_symp_skip_button),
                    contentDescription = null,
                    modifier = Modifier.size(80.dp).offset((-37).dp)
                )
            }
        }
    }

    /**
     * Scroll hint, lifted only 60dp from the bottom so the profile plate can sit lower than the
     * buttons of the first two steps.
     */
    @Composable
    private fun Step3() {
        Box(
            Modifier.fillMaxSize()
        ) {
            Column(
                Modifier.fillMaxWidth().align(Alignment.BottomCenter).offset(y = (-60).dp),
                Arrangement.Top,
                Alignment.CenterHorizontally,
            ) {
                Image(
                    painterResource(R.drawable.ill_scroll),
                    contentDescription = null,
                    modifier = Modifier.size(92.dp)
                )
                Spacer(Modifier.height(24.dp))
                HintLabel(stringResource(R.string.fenbefen_hint_info))
                Spacer(Modifier.height(28.dp))
                // With no profile set, only the illustration and caption are drawn. The lambda
                // parameter shadows the property, so the code inside reads this non-null value.
                profile?.let { profile ->
                    Column(
                        Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                        Arrangement.Top,
                        Alignment.End,
                    ) {
                        Image(
                            painterResource(R.drawable.ic_symp_profile_arrow),
                            contentDescription = null,
                            modifier = Modifier.size(74.dp, 120.dp).offset(x = (-20).dp)
                        )
                        Spacer(Modifier.height(29.dp))
                        // The plate is 44dp tall and fills the width between 4dp side paddings,
                        // clipped to a pill by CircleShape, with the search photo background
                        // colour behind it.
                        Surface(
                            modifier = Modifier.fillMaxWidth().height(44.dp),
                            shape = CircleShape,
                            color = colorResource(R.color.tabor_fenbefen_search_photo_background)
                        ) {
                            profile?.let {
                                // Passing nextStep as onClick means tapping the plate advances the
                                // tutorial, just like tapping anywhere else in the overlay.
                                SympProfilePlate(
                                    profile = it,
                                    isExpanded = false,
                                    modifier = Modifier.fillMaxSize(),
                                    onClick = ::nextStep
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Filter hint, anchored to the top with items aligned to the end: a round filter badge, an
     * arrow and a caption. A full-width done button is pinned to the bottom.
     */
    @Composable
    private fun Step4() {
        Box(
            Modifier.fillMaxSize()
        ) {
            Column(
                Modifier.fillMaxWidth().padding(top = 6.dp).align(Alignment.TopCenter),
                Arrangement.Top,
                Alignment.End,
            ) {
                // Because the offset comes before background, the circle and its icon are both
                // drawn 5dp to the left of the 44dp slot.
                Box(
                    modifier = Modifier.size(44.dp).offset((-5).dp)
                        .background(MaterialTheme.colors.primarySurface, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painterResource(R.drawable.icn_sm_filter_white),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp).align(Alignment.Center)
                    )
                }
                Spacer(Modifier.height(18.dp))
                Image(
                    painterResource(R.drawable.ic_symp_filter_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(74.dp, 120.dp).offset(x = (-20).dp)
                )
                Spacer(Modifier.height(18.dp))
                HintLabel(stringResource(R.string.fenbefen_hint_filter))
            }
            Box(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 18.dp).align(Alignment.BottomCenter)
            ) {
                // At step 3 this calls nextStep, which turns curStep to null and closes the
                // dialog. Taps elsewhere on this step do the same.
                TonalButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.fenbefen_hint_done),
                    size = ButtonSize.XL,
                    style = ButtonStyle.BRAND,
                    onClick = ::nextStep
                )
            }
        }
    }

    /**
     * Null stays null, so calling this while hidden does nothing. For example, 0 goes to 1, 2 goes
     * to 3 and 3 goes to null. A value above 3 also becomes null, while a negative one goes up by
     * one, so -1 becomes 0 and shows Step1.
     */
    private fun nextStep() {
        curStep = curStep?.let {
            if (it < 3) it + 1 else null
        }
    }

    /**
     * The dialog is composed only while curStep is non-null, so setting it from outside both opens
     * the tutorial and selects its step.
     */
    @Composable
    override fun Content() {
        MainTheme {
            if (curStep != null) {
                // Because the dismiss request calls nextStep, a back press or outside tap moves
                // forward one step instead of closing everything. Turning off the platform default
                // width lets the content span the whole window. The dim amount is set on the
                // dialog's window, reached through the parent view's DialogWindowProvider. If the
                // parent is not one, the safe cast skips this.
                Dialog(
                    onDismissRequest = ::nextStep,
                    properties = DialogProperties(usePlatformDefaultWidth = false),
                ) {
                    (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(0.75f)
                    // The remembered interaction source and null indication make the whole surface
                    // a tap target with no ripple, so any tap advances the step.
                    Box(
                        modifier = Modifier.fillMaxSize().clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = ::nextStep
                        )
                    ) {
                        // The step value is one ahead of the function name: 1, 2 and 3 show Step2,
                        // Step3 and Step4. The else branch catches 0 and every other value, so
                        // these all show Step1.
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

    /**
     * Null clears the profile. Otherwise the vote user goes through toProfileData and then into a
     * fresh ProfileVO's makeByProfileData. This can be called before or during the tutorial,
     * because the state change recomposes the third step.
     */
    fun setProfileData(data: SympathyVoteUser?) {
        profile = data?.let { ProfileVO().makeByProfileData(it.toProfileData()) }
    }
}
