/*
 * Keeps the state of a birth-date form in a StateFlow and checks the typed date against age
 * bounds. On creation it fills in the month names from resources, then loads the user's profile in
 * viewModelScope and copies its birthdate into the day, month and year fields. getBirthDate turns
 * those fields into a LocalDate. validateBirthDate calls it, sets birthDateError for a date that
 * cannot be built, is too young or is too old, and decides buttonEnabled. Any exception thrown
 * while loading the profile ends up in changeError.
 */
package app.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.links.LazyService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Period
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.repositories.ProfilesRepository

class BirthDateViewModel(application: Application) : AndroidViewModel(application) {
    private val profilesRepository: ProfilesRepository by LazyService(ProfilesRepository::class.java)


    /**
     * A whole snapshot of the form: every update replaces it with a copy, so collectors of state
     * get a new value for each change.
     */
    data class UiState(
        val loading: Boolean = false,
        val date: DateUiState = DateUiState("", -1, emptyList(), ""),
        val accept: Boolean = false,
        val buttonEnabled: Boolean = false,
        val birthDateError: String? = null,
        val changeError: Throwable? = null,
        val changeSuccessful: Boolean = false,
    )

    /**
     * month is a zero-based index into months, and -1 means no month is chosen. day and year stay
     * as typed strings and are only parsed in getBirthDate.
     */
    data class DateUiState(
        val day: String,
        val month: Int,
        val months: List<String>,
        val year: String
    )

    val state: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    init {
        val initialState: UiState = state.value
        // The month names are set before the load starts, so they are present even if the profile
        // load fails or is slow.
        val monthNames = application.resources.getStringArray(R.array.month_names);
        val date = initialState.date
        val dateState =
            initialState.copy(date = date.copy(months = monthNames.toList()))
        state.value = dateState
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> state.value = state.value.copy(changeError = e) }) {
            // A null profile makes the !! below throw, and that exception, like any other from the
            // load, is stored in changeError by the handler.
            val profile = profilesRepository.loadProfile(profilesRepository.session.userId())
            val birthdayDateTime: LocalDate = profile!!.profileInfo.birthdate
            val currentState: UiState = state.value
            val dateUiState =
                currentState.copy(
                    date = currentState.date.copy(
                        day = birthdayDateTime.dayOfMonth.toString(),
                        month = birthdayDateTime.monthOfYear - 1,
                        year = birthdayDateTime.year.toString()
                    )
                )
            state.value = dateUiState
        }
    }

    fun getBirthDate(): LocalDate {
        val date: DateUiState = state.value.date
        // Two-digit years are taken as 19xx.
        val realYear: String = if (date.year.length == 2) {
            "19" + date.year
        } else {
            date.year
        }
        // An empty or non-numeric year or day makes parseInt throw NumberFormatException, and
        // validateBirthDate turns that into emptyBirthDateError.
        val y: Int = Integer.parseInt(realYear)
        val month: Int = date.month + 1
        val d: Int = Integer.parseInt(date.day)
        // LocalDate throws for month 0, which comes from index -1, and for a day the month lacks,
        // such as day 30 with index 1. These cases also end in emptyBirthDateError.
        return LocalDate(y, month, d)
    }

    fun validateBirthDate() {
        val dateTime = try {
            getBirthDate()
        } catch (exception: Exception) {
            val newState = state.value.copy(
                birthDateError = getApplication<Application>().resources.getString(R.string.emptyBirthDateError),
                buttonEnabled = false
            )
            state.value = newState
            return
        }
        // Age is the whole years from the start of the birth day to now, so a date 17 years and 11
        // months ago counts as 17. Ages exactly equal to getMin() or getMax() pass.
        if (Period(dateTime.toDateTimeAtStartOfDay(), DateTime.now()).years < AgeGroup.getMin()) {
            val newState = state.value.copy(
                birthDateError = getApplication<Application>().resources.getString(R.string.youngManBirthDateError),
                buttonEnabled = false,
            )
            state.value = newState
        } else if (Period(dateTime.toDateTimeAtStartOfDay(), DateTime.now()).years > AgeGroup.getMax()) {
            val newState = state.value.copy(
                birthDateError = getApplication<Application>().resources.getString(R.string.oldManBirthDateError),
                buttonEnabled = false,
            )
            state.value = newState
        } else {
            // The error is cleared only when one is set, which avoids emitting an extra copy.
            if (state.value.birthDateError != null) {
                val newState = state.value.copy(birthDateError = null)
                state.value = newState
            }
            // A valid date alone does not enable the button: accept must be true and loading
            // false.
            val newState = state.value.copy(buttonEnabled = state.value.accept == true && state.value.loading == false)
            state.value = newState
        }
    }

}
