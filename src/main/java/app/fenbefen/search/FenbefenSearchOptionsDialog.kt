/*
 * Shows a dialog with a range slider for choosing the minimum and maximum age to search for, and
 * returns the chosen pair as a fragment result. The first range comes from the arguments, or from
 * the caller's own age and gender. Slider positions are fractions of the global search span, and
 * the two private extensions at the end convert between ages and fractions. Profiles without VIP
 * are held to ten years either side of their own age, and limitByOwnAge opens the VIP offer when a
 * bound falls outside. Slider moves update the label at once, while the clamp waits for a 350 ms
 * debounce.
 */
package app.fenbefen.search

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.call.PluralFormatter
import ru.dalmenix.search2.dao.CurrentProfileProvider as OwnerProfileProvider
import app.delegates.ServiceDelegate
import app.delegates.forwardFragmentResult
import app.theme.AppTheme
import app.ui.components.DialogFilledButton
import app.ui.components.SimpleDialogSurface
import app.ui.components.DialogVO
import app.base.DialogVO as DialogData
import components.selects.RangeSelect
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import resources.ResourceIds3
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge
import ru.dalmenix.search2.dialogs.InfoDialogFragment

class FenbefenSearchOptionsDialog : ComposeTransparentDialogFragmentBridge() {

    private val ownerProfileProvider: OwnerProfileProvider by ServiceDelegate(OwnerProfileProvider::class.java)
    
    /**
     * The profile is loaded on first access and then reused for the rest of the fragment's life,
     * so later profile changes are not seen here.
     */
    private val profileLazy = lazy { ownerProfileProvider.loadCurrentProfile() }
    private val profile get() = profileLazy.value
    
    /**
     * This is recomputed on every read. For example, an own age of 30 gives 20..40.
     */
    private val ageLimits: IntRange
        get() {
            val ownAge = profile.profileInfo.age
            return (ownAge - 10)..(ownAge + 10)
        }

    /**
     * Set to false when the VIP offer opens, and back to true by either of that offer's buttons.
     */
    private val refreshState = mutableStateOf(true)
    /**
     * This flow has no replay and no buffer, so emit suspends until the collector in
     * LaunchedEffect takes the value. That is why it is emitted from a launched coroutine rather
     * than inside the callback.
     */
    private val rangeFlow = MutableSharedFlow<ClosedFloatingPointRange<Float>>()


    private fun setRefreshFlag(value: Boolean) {
        refreshState.value = value
    }

    @Composable
    override fun DrawDialog() {
        AppTheme {
            SimpleDialogSurface(
                DialogVO.InfoDialogVO(
                    DialogData(
                        title = getString(ResourceIds3.R_profile_search_power_select_hint7),
                        closeAction = ::dismiss
                    )
                )
            ) {
                Text(
                    text = stringResource(ResourceIds3.R_profile_search_power_select_hint6),
                    modifier = Modifier.padding(
                        top = 14.dp,
                        bottom = 20.dp
                    ),
                    style = MaterialTheme.typography.body2
                )
                val context = LocalContext.current
                val numbersFormatter = remember(context) {
                    PluralFormatter(context)
                }
                // Remembered once, so the mapping between slider fractions and ages stays fixed
                // across recompositions.
                val searchAgeRange = remember {
                    searchAgeLimits
                }
                // Starts from initialAgeRange, which has already been clamped for profiles without
                // VIP.
                var shownAgeRange by remember {
                    mutableStateOf(initialAgeRange)
                }
                // The plural word for years is chosen by the upper bound only.
                Text(
                    text = "${shownAgeRange.first} - ${shownAgeRange.second} ${
                        numbersFormatter.getPlural(
                            shownAgeRange.second
                        )
                    }",
                )
                val scope = rememberCoroutineScope()
                // Each drag step converts the fractions to ages right away for the label,
                // unclamped. The raw range is then sent to the flow for the delayed check.
                RangeSelect(
                    value = shownAgeRange.agesToRange(searchAgeRange),
                    onValueChange = { newRange ->
                        shownAgeRange = newRange.rangeToAges(searchAgeRange)
                        scope.launch {
                            rangeFlow.emit(newRange)
                        }
                    }
                )
                // Keyed on Unit, so one collector runs for as long as this composition lives. The
                // debounce lets through only the last range after 350 ms without changes, so the
                // VIP offer is not opened on every drag step.
                LaunchedEffect(Unit) {
                    rangeFlow
                        .debounce(350)
                        .collect { range ->
                            shownAgeRange = range.rangeToAges(searchAgeRange)
                                .limitByOwnAge()
                        }
                }
                Spacer(Modifier.height(26.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    DialogFilledButton(
                        text = stringResource(ResourceIds3.R_common_button_ok2),
                        onClick = {
                            shownAgeRange
                                .limitByOwnAge()
                                .takeIf { it == shownAgeRange }
                                ?.let { range ->
                                    forwardFragmentResult(
                                        bundleOf(
                                            ARG_MIN_AGE to range.first,
                                            ARG_MAX_AGE to range.second
                                        )
                                    )
                                    // The result goes out before dismiss, through
                                    // forwardFragmentResult, under the same keys as the arguments.
                                    dismiss()
                                }
                        }
                    )
                }
            }
        }
    }

    private fun showVipSearchDialog() {
        // Without an attached context the offer is skipped, and refreshState is left false.
        if (context == null) return

        InfoDialogFragment.create(InfoDialogFragment.DialogType.VIP_SEARCH).apply {
            // Declining the offer also closes this dialog, so no result is sent. Accepting it only
            // resets the flag and leaves this dialog open.
            negativeAction = {
                setRefreshFlag(true)
                this@FenbefenSearchOptionsDialog.dismiss()
            }
            positiveAction = {
                setRefreshFlag(true)
            }
        }.show(parentFragmentManager, null)
    }

    private val searchAgeLimits: Pair<Int, Int>
        get() {
            val defaultMinAge = AgeGroup.getMinSearch()
            val defaultMaxAge = AgeGroup.getMaxSearch()
            return Pair(defaultMinAge, defaultMaxAge)
        }

    private val initialAgeRange: Pair<Int, Int>
        get() {
            // -1 is the value newInstance stores when no saved bound was given.
            val minAge = requireArguments().getInt(ARG_MIN_AGE, -1)
            val maxAge = requireArguments().getInt(ARG_MAX_AGE, -1)
            // The saved pair is used only when both bounds are present and in order. Otherwise the
            // range is built from own age: for age 30, a male gets 15..36 and a female gets
            // 25..45.
            val baseRange = if (minAge != -1 && maxAge != -1 && minAge <= maxAge) {
                Pair(minAge, maxAge)
            } else {
                val ownAge = requireArguments().getInt(ARG_OWN_AGE, -1)
                val isMale = requireArguments().getBoolean(ARG_OWN_MALE, true)
                if (isMale) {
                    Pair(ownAge - 15, ownAge + 6)
                } else {
                    Pair(ownAge - 5, ownAge + 15)
                }
            }
            // Each bound is coerced on its own without VIP, so for age 30 the male default of
            // 15..36 becomes 20..36.
            return if (profile.profileInfo.vip) baseRange else Pair(
                baseRange.first.coerceIn(ageLimits),
                baseRange.second.coerceIn(ageLimits)
            )
        }

    // Non-VIP users may only pick ages near their own; when a bound falls outside, it is
    // clamped and the VIP offer is shown.
    private fun Pair<Int, Int>.limitByOwnAge(): Pair<Int, Int> {
        if (profile.profileInfo.vip) return this
        var result = this
        var verified = true
        // The lower bound is replaced by the bottom of ageLimits. The check on the upper bound
        // then builds from this pair's own first value.
        if (!ageLimits.contains(first)) {
            result = Pair(ageLimits.first, second)
            verified = false
        }
        if (!ageLimits.contains(second)) {
            result = Pair(first, ageLimits.last)
            verified = false
        }
        // The offer is shown as a side effect of the check, so every call that clamps may open it.
        if (!verified) {
            setRefreshFlag(false)
            showVipSearchDialog()
        }
        return result
    }

    companion object {
        /**
         * Null bounds are stored as -1 so that initialAgeRange falls back to the defaults based on
         * own age.
         */
        fun newInstance(
            myAge: Int,
            isMyGenderMale: Boolean,
            minAge: Int?,
            maxAge: Int?
        ): FenbefenSearchOptionsDialog {
            return FenbefenSearchOptionsDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_MIN_AGE, minAge ?: -1)
                    putInt(ARG_MAX_AGE, maxAge ?: -1)
                    putInt(ARG_OWN_AGE, myAge)
                    putBoolean(ARG_OWN_MALE, isMyGenderMale)
                }
            }
        }

        /**
         * These read the result bundle. A missing key gives 0, not -1.
         */
        fun getMinAge(data: Bundle): Int {
            return data.getInt(ARG_MIN_AGE, 0)
        }

        fun getMaxAge(data: Bundle): Int {
            return data.getInt(ARG_MAX_AGE, 0)
        }
    }

}

/**
 * The same keys serve both the arguments and the result bundle.
 */
private const val ARG_MIN_AGE = "extra.MIN_AGE"
private const val ARG_MAX_AGE = "extra.MAX_AGE"
private const val ARG_OWN_AGE = "extra.MY_AGE"
private const val ARG_OWN_MALE = "extra.MY_GENDER"

/**
 * Converts ages into slider fractions of the global span, clamped to 0..1. With a span of 20..60,
 * ages 30..40 give 10/40..20/40, which is 0.25..0.5.
 */
private fun Pair<Int, Int>.agesToRange(
    globalRange: Pair<Int, Int>
): ClosedFloatingPointRange<Float> {
    val all = abs(globalRange.second - globalRange.first).toFloat()
    val result = ((first - globalRange.first) / all).coerceIn(0F, 1F)..
            ((second - globalRange.first) / all).coerceIn(0F, 1F)
    return result
}

/**
 * Reverses agesToRange by rounding to the nearest whole age. With a span of 20..60, 0.25..0.5
 * gives 30..40. Each end is then kept inside the span on its own side.
 */
private fun ClosedFloatingPointRange<Float>.rangeToAges(
    globalRange: Pair<Int, Int>
): Pair<Int, Int> {
    val all = abs(globalRange.second - globalRange.first).toFloat()
    val start =
        (globalRange.first + (start * all)).roundToInt().coerceAtLeast(
            globalRange.first
        )
    val end =
        (globalRange.first + (endInclusive * all)).roundToInt().coerceAtMost(
            globalRange.second
        )
    return Pair(start, end)
}
