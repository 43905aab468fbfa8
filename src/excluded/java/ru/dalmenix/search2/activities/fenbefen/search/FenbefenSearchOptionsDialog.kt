package ru.dalmenix.search2.activities.fenbefen.search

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
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.setResult
import ru.dalmenix.search2.adapters.AgePluralFormatter
import ru.dalmenix.search2.core_ui.components.DialogDataVO
import ru.dalmenix.search2.core_ui.components.DialogFilledButton
import ru.dalmenix.search2.core_ui.components.RangeSelect
import ru.dalmenix.search2.core_ui.components.SimpleDialogSurface
import ru.dalmenix.search2.core_ui.data.DialogVO
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.dao.OwnerProfileProvider
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge
import ru.dalmenix.search2.dialogs.InfoDialogFragment

/**
 * Диалог для выбора диапазона возрастов аудитории, в которой ведётся поиск.
 * При первичном открытии диалога, при создании, необходимо указать аргументы "extra.MIN_AGE" и "extra.MAX_AGE",
 * значения которых будут использованы в качестве изначально заданных диапазонов возрастов.
 * Эти же аргументы должны быть использованы для запаковки результата (результат диалога - bundle с результатом),
 * например, через методы [newInstance], [unpackMinAge] и [unpackMaxAge]
 * (см. [ru.dalmenix.search2.setResult] и [ru.dalmenix.search2.getResult]).
 * Также в аргументах при открытии нужно указать возраст пользователя. Этот же возраст будет использован
 * для вычисления диапазона возрастов, в рамках которого можно искать (только для обычных юзеров).
 */
class FenbefenSearchOptionsDialog : ComposeTransparentDialogFragmentBridge() {
    private val ownerProfileProvider: OwnerProfileProvider by ServiceDelegate(OwnerProfileProvider::class.java)
    private val ownerProfileData: ProfileData by lazy {
        ownerProfileProvider.ownerProfile
    }

    private var isEnabled by mutableStateOf(true)

    /**
     * Событие пользовательского изменения поиска. Например, перетаскивание кружков в
     * [RangeSelect].
     */
    private val selectedRange = MutableSharedFlow<ClosedFloatingPointRange<Float>>()

    /**
     * Проверяет, подходят ли выбранные возрасты по параметрам, и сбрасывает диапазон на нужный,
     * если он выходит за границы допустимого поиска.
     *
     * @param ageValues возрастные границы для проверки
     *
     * @return возрастные границы, входящие в диапазон допустимых
     */
    private fun checkAgeValues(ageValues: Pair<Int, Int>): Pair<Int, Int> {
        // VIP users may pick any range, so no check and no dialog.
        if (ownerProfileData.profileInfo.vip) return ageValues

        var isValid = true
        var result: Pair<Int, Int> = ageValues

        // The two bounds are checked separately. An out-of-range lower bound becomes the free
        // range start and an out-of-range upper bound becomes its end. Example: own age 30, values
        // 18..45 give 20..40.
        if (ageValues.first !in freeSearchRange) {
            result = Pair(freeSearchRange.first, ageValues.second)
            isValid = false
        }

        if (ageValues.second !in freeSearchRange) {
            result = Pair(result.first, freeSearchRange.last)
            isValid = false
        }

        if (!isValid) {
            // isEnabled stays false until the VIP dialog reports done or close.
            setEnabled(false)
            showAgeRangeVipDialog()
            return result
        }

        return result
    }

    /**
     * Возвращает диапазон возрастов в рамках обычного тарифа.
     *
     * @return диапазон возрастов доступных для поиска в рамках бесплатного тарифа
     */
    private val freeSearchRange: IntRange
        private get() {
            val age = ownerProfileData.profileInfo.age
            // Both ends are inclusive. Example: age 30 gives 20..40.
            return age - 10..age + 10
        }

    /**
     * Возвращает возрастные границы поиска.
     *
     * @return возрастные границы поиска (минимальный возраст - максимальный возраст)
     */
    private val startedAgeLimits: Pair<Int, Int>
        private get() = Pair(AgeGroup.getMinSearch(), AgeGroup.getMaxSearch())

    /**
     * Возвращает изначальные возрастные границы поиска из аргументов. Если аргументы не указаны,
     * подставляются границы, исходя из пола и возраста пользователя.
     *
     * Пример: Дана анкета пользователя:
     * 1) возраст - 20 лет;
     * 2) пол - женский.
     * Вернется пара значений 15 и 35 (т.к. в этом случае возраст для поиска может выбираться в
     * диапазоне -5/+15 от возраста пользователя, расположено ниже).
     * Для парня результат ([5, 26])
     * Для обычных юзеров границы дополнительно ограничиваются диапазоном [freeSearchRange].
     *
     * @return возрастные границы поиска при первом открытии диалога
     */
    private val startedAgeValues: Pair<Int, Int>
        private get() {
            val minAge = requireArguments().getInt(EXTRA_MIN_AGE, NO_AGE)
            val maxAge = requireArguments().getInt(EXTRA_MAX_AGE, NO_AGE)
            var result: Pair<Int, Int>
            // Arguments are used only when both ages are set and ordered. NO_AGE marks a null
            // passed to newInstance.
            if (minAge != NO_AGE && maxAge != NO_AGE && minAge <= maxAge) {
                result = Pair(minAge, maxAge)
            } else {
                val myAge = requireArguments().getInt(EXTRA_MY_AGE, NO_AGE)
                val myGender = requireArguments().getBoolean(EXTRA_MY_GENDER, true)
                // true means male, as in newInstance's isMyGenderMale. Example: age 20 gives 5..26
                // for a male and 15..35 otherwise.
                result = if (myGender) {
                    Pair(myAge - 15, myAge + 6)
                } else {
                    Pair(myAge - 5, myAge + 15)
                }
            }
            // For non-VIP users each bound is clamped into the free range. Example: age 20, male:
            // 5..26 becomes 10..26.
            return when {
                ownerProfileData.profileInfo.vip -> result
                else -> Pair(
                    result.first.coerceIn(freeSearchRange),
                    result.second.coerceIn(freeSearchRange)
                )
            }
        }

    /**
     * Формирует диапазон в виде [0..1] изходя из значений [ageValues] и границ [ageLimits].
     * Результат зависит от границ, переданных в [ageLimits].
     * Например: Нижняя граница - 16, верхняя - 32, значения 20 - 28, а результат [0.25..0.75].
     *
     * @param ageValues диапазон, для которого необходимо вычислить границы (например, 19 - 20)
     * @param ageLimits диапазон, в рамках которого необходимо вычислить ([ageValues]), (например,
     * 0 - 100)
     * @return диапазоны в виде [0..1], исходя из [ageLimits]
     */
    private fun valuesToRange(
        ageValues: Pair<Int, Int>,
        ageLimits: Pair<Int, Int>,
    ): ClosedFloatingPointRange<Float> {
        val length: Float = abs(ageLimits.second - ageLimits.first).toFloat()
        return (((ageValues.first - ageLimits.first) / length).coerceIn(0f, 1f))..(((ageValues.second - ageLimits.first) / length).coerceIn(
            0f,
            1f
        ))
    }

    /**
     * Преобразует диапазон [range, 0..1] в обычные возрастные границы ([first..last] = [18, 25]).
     *
     * @param range нормальный диапазон [0..1]
     * @return возрастные границы в виде ([first..last] = [18, 25])
     */
    private fun rangeToValues(
        range: ClosedFloatingPointRange<Float>,
        ageLimits: Pair<Int, Int>,
    ): Pair<Int, Int> {
        val delta = abs(ageLimits.second - ageLimits.first).toFloat()
        // Example: limits 16..32 and start 0.3 give 16 + 4.8 = 20.8, rounded to 21. The coercion
        // keeps rounded values inside the limits.
        val first = (ageLimits.first + (range.start * delta)).roundToInt()
            .coerceAtLeast(ageLimits.first)
        val second = (ageLimits.first + (range.endInclusive * delta)).roundToInt()
            .coerceAtMost(ageLimits.second)
        return Pair(first, second)
    }

    private fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    /**
     * Показывает вип диалоговое окно о необходимости приобрести вип.
     */
    private fun showAgeRangeVipDialog() {
        // Without an attached context the info dialog is not shown.
        if (context == null) return
        InfoDialogFragment.newInstance(InfoDialogFragment.Type.VIP_SEARCH)
            .apply {
                setOnDone {
                    setEnabled(true)
                    // Done also closes this dialog without setting a result.
                    this@FenbefenSearchOptionsDialog.dismiss()
                }
                setOnClose {
                    setEnabled(true)
                }
            }.show(parentFragmentManager, null)
    }

    @Composable
    override fun DrawDialog() = MainTheme {
        SimpleDialogSurface(
            dialog = DialogDataVO.InfoDialogVO(
                dialog = DialogVO(
                    title = getString(R.string.fenbefen_search_options_title),
                    onDismiss = ::dismiss
                )
            )
        ) {
            Text(
                text = stringResource(R.string.fenbefen_search_options_text),
                modifier = Modifier.padding(top = 14.dp, bottom = 20.dp),
                style = MaterialTheme.typography.body2
            )
            // инстанс нужен, фактически, только для создания форматтера, отсюда считаем контекст здесь
            val context = LocalContext.current
            // The formatter is rebuilt only when the context changes.
            val formatter = remember(context) { AgePluralFormatter(context) }
            // Limits and starting values are computed once, so recomposition does not reset the
            // user's choice to the arguments.
            val ageLimits = remember { startedAgeLimits }
            val ageValues = remember { mutableStateOf(startedAgeValues) }
            val first = ageValues.value.first
            val last = ageValues.value.second
            // Example: limits 16..32 and values 20..28 give 0.25..0.75.
            val range = valuesToRange(ageValues.value, ageLimits)
            // The plural form follows the upper bound.
            Text(text = "$first - $last ${formatter.getPlural(last)}")

            val scope = rememberCoroutineScope()
            RangeSelect(
                value = range,
            ) { newRange ->
                ageValues.value = rangeToValues(newRange, ageLimits)
                // Emit is launched so the drag callback does not suspend. With no replay, values
                // emitted before the collector subscribes are dropped.
                scope.launch {
                    selectedRange.emit(newRange)
                }
            }

            // Runs once for the life of this composition. The 350 ms debounce means the check, and
            // any VIP dialog, happens only after dragging pauses, not on every drag step.
            LaunchedEffect(Unit) {
                selectedRange
                    .debounce(350)
                    .collect { newRange ->
                        val checkedValues = checkAgeValues(rangeToValues(newRange, ageLimits))
                        ageValues.value = checkedValues
                    }
            }
            Spacer(modifier = Modifier.height(26.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                DialogFilledButton(
                    text = stringResource(R.string.fenbefen_search_options_save)
                ) {
                    val checkedAgeValues = checkAgeValues(ageValues.value)
                    // Saves only when the check left the values unchanged; otherwise the VIP
                    // dialog is already shown and this dialog stays open without a result. For VIP
                    // users the check never changes the values.
                    if (checkedAgeValues != ageValues.value) return@DialogFilledButton
                    setResult(
                        this@FenbefenSearchOptionsDialog,
                        bundleOf(
                            EXTRA_MIN_AGE to ageValues.value.first,
                            EXTRA_MAX_AGE to ageValues.value.second
                        )
                    )
                    dismiss()
                }
            }
        }
    }

    companion object {
        private const val EXTRA_MIN_AGE = "extra.MIN_AGE"
        private const val EXTRA_MAX_AGE = "extra.MAX_AGE"
        private const val EXTRA_MY_AGE = "extra.MY_AGE"
        private const val EXTRA_MY_GENDER = "extra.MY_GENDER"
        private const val NO_AGE = -1

        fun newInstance(
            myAge: Int,
            isMyGenderMale: Boolean,
            minAge: Int?,
            maxAge: Int?
        ): FenbefenSearchOptionsDialog = FenbefenSearchOptionsDialog().apply {
            arguments = Bundle().apply {
                // A null age is stored as NO_AGE, so the defaults are computed from own age and
                // gender.
                putInt(EXTRA_MIN_AGE, minAge ?: NO_AGE)
                putInt(EXTRA_MAX_AGE, maxAge ?: NO_AGE)
                putInt(EXTRA_MY_AGE, myAge)
                putBoolean(EXTRA_MY_GENDER, isMyGenderMale)
            }
        }

        /**
         * A result without this key yields 0.
         */
        fun unpackMinAge(data: Bundle): Int = data.getInt(EXTRA_MIN_AGE, 0)

        fun unpackMaxAge(data: Bundle): Int = data.getInt(EXTRA_MAX_AGE, 0)
    }
}
