/*
 * Drives a birth-date editing screen: it loads the current user's birth date into day, month and
 * year fields, checks the entered date after every edit, and saves it through the profiles
 * repository. All state lives in one MutableStateFlow of UiState, which each handler replaces with
 * a modified copy. Each input handler ends with validate(), which sets the error text and decides
 * whether the save button is enabled. The button needs a valid date and the accept flag, and stays
 * off while loading.
 */
package ru.dalmenix.search2.activities.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Period
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.repositories.ProfilesRepository

class SettingsBirthDateViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Day and year are kept as typed text; month is a zero-based index into months, with -1
     * meaning none chosen.
     */
    data class DateUiState(
        val day: String = "",
        val month: Int = -1,
        val months: List<String> = emptyList(),
        val year: String = ""
    )

    data class UiState(
        val loading: Boolean = false,
        val date: DateUiState = DateUiState(),
        val accept: Boolean = false,
        val buttonEnabled: Boolean = false,
        val birthDateError: String? = null,
        val changeError: Throwable? = null,
        val changeSuccessful: Boolean = false,
    )

    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    val uiState = MutableStateFlow(
        UiState()
    )

    init {
        uiState.value = uiState.value.copy(
            date = uiState.value.date.copy(
                months = application.resources.getStringArray(R.array.month_names).toList()
            )
        )
        /**
         * A failed profile load is reported through changeError, the same field a failed save
         * uses.
         */
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> uiState.value = uiState.value.copy(changeError = e) }) {
            val profile = profilesRepository.loadProfile(profilesRepository.getCurrentUserId())
            val birthdate = profile.profileInfo.birthdate
            // Joda's monthOfYear runs from 1 to 12, so subtracting 1 gives the list index; for
            // example, March (3) is stored as 2.
            uiState.value = uiState.value.copy(
                date = uiState.value.date.copy(
                    day = birthdate.dayOfMonth.toString(),
                    month = birthdate.monthOfYear - 1,
                    year = birthdate.year.toString(),
                )
            )
        }
    }

    /**
     * Throws when day or year is empty or not a number, or when the fields form no real date.
     * Examples are day 31 with month index 1, or month -1, which becomes 0 and is out of range.
     * Year "85" becomes 1985, while "5" or "2005" is used as typed.
     */
    private fun buildBirthDate(): LocalDate {
        // A two-digit year is taken as 19xx
        val year = if (uiState.value.date.year.length == 2) {
            "19${uiState.value.date.year}"
        } else {
            uiState.value.date.year
        }
        return LocalDate(
            year.toInt(),
            uiState.value.date.month + 1,
            uiState.value.date.day.toInt(),
        )
    }

    private fun validate() {
        val date = try {
            buildBirthDate()
        } catch (e: Exception) {
            uiState.value = uiState.value.copy(
                buttonEnabled = false,
                birthDateError = getApplication<Application>().resources.getString(R.string.emptyBirthDateError)
            )
            return
        }
        // Period.years counts full years from the start of the birth day to now, so someone born
        // 2000-06-10 is 23 on 2024-06-09.
        if (Period(date.toDateTimeAtStartOfDay(), DateTime.now()).years < AgeGroup.getMin()) {
            uiState.value = uiState.value.copy(
                buttonEnabled = false,
                birthDateError = getApplication<Application>().resources.getString(R.string.youngManBirthDateError)
            )
            return
        }
        if (Period(date.toDateTimeAtStartOfDay(), DateTime.now()).years > AgeGroup.getMax()) {
            uiState.value = uiState.value.copy(
                buttonEnabled = false,
                birthDateError = getApplication<Application>().resources.getString(R.string.oldManBirthDateError)
            )
            return
        }
        // Reached only after the date has passed both age checks.
        if (uiState.value.birthDateError != null) uiState.value =
            uiState.value.copy(birthDateError = null)

        uiState.value = uiState.value.copy(
            buttonEnabled = uiState.value.accept && !uiState.value.loading
        )
    }

    fun dayChanged(day: String) {
        // Non-numeric text is ignored and the previous value is kept. Empty text is allowed so the
        // field can be cleared, and validate then reports it as an error.
        if (day.isNotEmpty() && day.toIntOrNull() == null) return
        uiState.value = uiState.value.copy(
            date = uiState.value.date.copy(day = day)
        )
        validate()
    }

    fun monthChanged(month: Int) {
        uiState.value = uiState.value.copy(
            date = uiState.value.date.copy(month = month)
        )
        validate()
    }

    fun yearChanged(year: String) {
        if (year.isNotEmpty() && year.toIntOrNull() == null) return
        uiState.value = uiState.value.copy(
            date = uiState.value.date.copy(year = year)
        )
        validate()
    }

    fun acceptChanged(accept: Boolean) {
        uiState.value = uiState.value.copy(accept = accept)
        validate()
    }

    fun change() {
        viewModelScope.launch {
            try {
                // Loading is set before validate, so the button is disabled for the whole request.
                uiState.value = uiState.value.copy(loading = true)
                validate()
                // A date that cannot be built throws here and ends up in changeError.
                profilesRepository.setBirthDate(buildBirthDate())
                uiState.value = uiState.value.copy(changeSuccessful = true)
            } catch (e: Throwable) {
                uiState.value = uiState.value.copy(changeError = e)
            } finally {
                // Resetting loading and validating again re-enables the button if the date and the
                // accept flag still allow it.
                uiState.value = uiState.value.copy(loading = false)
                validate()
            }
        }
    }

    /**
     * Clears the error after the screen has shown it, so it is not shown a second time.
     */
    fun changeErrorShown() {
        uiState.value = uiState.value.copy(changeError = null)
    }
}
