/*
 * Runs a multi-step registration form (name, gender, birth date, city, password, phone) and keeps
 * its progress across process restarts. Most inputs, errors and flags are MutableStateFlows whose
 * values start from a private SharedPreferences file, and a collector in viewModelScope writes
 * each new value back; the two password fields stay in memory only. Setter methods validate input
 * and update three things for their step: an error value, a show-error flag and a per-step Next
 * flag. goNext and goBack read those flags and the repository's registrationStage to move between
 * steps, skip the gender step, or jump to the phone step in country-change mode. Leaving the last
 * step submits through RegistrationRepository, and step changes are signalled to the UI through
 * navigationEvents.
 */
package ru.dalmenix.search2.activities.registration2

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.PasswordChecker
import app.delegates.ServiceDelegate
import app.delegates.keepDigits
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.joda.time.Years
import ru.dalmenix.search2.repositories.LocationRepository
import ru.dalmenix.search2.repositories.NamesRepository
import ru.dalmenix.search2.repositories.RegistrationRepository
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.widgets.PhoneCodes
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.max

/**
 * Countries are matched by their localized display name, taken from the Application resources
 * through PhoneCodes.nameResIds. The mapping back to a Country constant therefore depends on the
 * saved raw country list and on the current string resources.
 */
class RegistrationViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Declaration order is the wizard order. goNext and goBack move by ordinal ±1, and an ordinal
     * past Tel triggers submission, so reordering entries changes navigation.
     */
    enum class Step {
        Name,
        Sex,
        Birth,
        City,
        Pass,
        Tel,
    }

    private val locationRepository: LocationRepository by ServiceDelegate(LocationRepository::class.java)
    private val metricaRepository: MetricaRepository by ServiceDelegate(MetricaRepository::class.java)
    private val namesRepository: NamesRepository by ServiceDelegate(NamesRepository::class.java)
    /**
     * registrationRepository is read while prefs is being initialised just below. Property
     * initialisers run in declaration order, so these delegates must stay above prefs, and prefs
     * above every persisted flow.
     */
    private val registrationRepository: RegistrationRepository by ServiceDelegate(RegistrationRepository::class.java)

    // Saved state is dropped when a registration starts from the beginning
    private val prefs = application.getSharedPreferences("RegistrationViewModel", Context.MODE_PRIVATE).also {
        if (registrationRepository.registrationStage == 0) {
            it.edit(commit = true) { clear() }
        }
    }

    /**
     * The initial value comes from prefs, with value as the default when the key is missing. The
     * collector then writes every emitted value back asynchronously with apply(), and that
     * includes the restored value it receives first. StateFlow skips equal values, so repeated
     * identical assignments cause no writes.
     */
    private fun persistBoolean(key: String, value: Boolean): MutableStateFlow<Boolean> {
        return MutableStateFlow(prefs.getBoolean(key, value)).also { flow ->
            viewModelScope.launch {
                flow.collect { prefs.edit().putBoolean(key, it).apply() }
            }
        }
    }

    private fun persistInt(key: String, value: Int): MutableStateFlow<Int> {
        return MutableStateFlow(prefs.getInt(key, value)).also { flow ->
            viewModelScope.launch {
                flow.collect { prefs.edit().putInt(key, it).apply() }
            }
        }
    }

    private fun persistString(key: String, value: String): MutableStateFlow<String> {
        return MutableStateFlow(prefs.getString(key, value) ?: value).also { flow ->
            viewModelScope.launch {
                flow.collect { prefs.edit().putString(key, it).apply() }
            }
        }
    }

    /**
     * The list is stored as one string joined by a separator character. A missing or empty stored
     * string becomes an empty list, because splitting "" would give a one-element list holding an
     * empty string.
     */
    private fun persistStringList(key: String): MutableStateFlow<List<String>> {
        return MutableStateFlow(
            prefs.getString(key, null)
                ?.takeIf { it.isNotEmpty() }
                ?.split('\u0001')
                ?: emptyList()
        ).also { flow ->
            viewModelScope.launch {
                flow.collect { prefs.edit().putString(key, it.joinToString("\u0001")).apply() }
            }
        }
    }

    /**
     * libphonenumber instance used by setTel to parse and validate the number against the region
     * in code.
     */
    private val phoneUtil = PhoneNumberUtil.getInstance()
    val stepsVisible = persistBoolean("stepsVisible", true)
    /**
     * The step is restored by enum name. A missing key or a name that no longer matches a constant
     * falls back to Name.
     */
    val step = run {
        val restoredStep = runCatching {
            Step.valueOf(prefs.getString("step", Step.Name.name) ?: Step.Name.name)
        }.getOrDefault(Step.Name)
        MutableStateFlow(restoredStep).also { flow ->
            viewModelScope.launch {
                flow.collect { prefs.edit { putString("step", it.name) } }
            }
        }
    }
    /**
     * stepIndex is the position shown to the user and is one lower than the ordinal when the
     * gender step is skipped. stepsCount switches between 5 and 6 in goNext and goBack.
     */
    val stepIndex = persistInt("stepIndex", 0)
    val stepsCount = persistInt("stepsCount", 5)
    /**
     * One persisted Next flag per step, stored under "nextEnabled_" plus the step name.
     * associateWith covers every Step entry. Each setter updates only the flag of its own step.
     */
    private val nextEnabledByStep = Step.entries.associateWith { persistBoolean("nextEnabled_${it.name}", false) }

    /**
     * Switches to the Next flag of whichever step is current. Because the map holds every step,
     * the flowOf(false) fallback is not reached.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val nextEnabled = step.flatMapLatest { nextEnabledByStep[it] ?: flowOf(false) }
    val name = persistString("name", "")
    enum class NameError {
        Empty,
        Short,
        Long,
        Numbers,
        SpecialCharacters,
        TwoWords,
        LatinAndCyr,
        Forbidden,
    }

    /**
     * A missing or unreadable saved value restores as Empty, so a fresh name step starts invalid;
     * null means the name passed every check. ageError, passwordError and telError follow the same
     * pattern, while cityError and phoneExistsError restore to null.
     */
    val nameError = run {
        val restoredError = prefs.getString("nameError", null)?.let { runCatching { NameError.valueOf(it) }.getOrNull() }
            ?: NameError.Empty
        MutableStateFlow<NameError?>(restoredError).also { flow ->
            viewModelScope.launch {
                flow.collect { prefs.edit { putString("nameError", it?.name) } }
            }
        }
    }
    val showNameError = persistBoolean("showNameError", false)
    val gender = run {
        val restoredGender = runCatching {
            Gender.valueOf(prefs.getString("gender", Gender.Unknown.name) ?: Gender.Unknown.name)
        }.getOrDefault(Gender.Unknown)
        MutableStateFlow(restoredGender).also { flow ->
            viewModelScope.launch {
                flow.collect { prefs.edit { putString("gender", it.name) } }
            }
        }
    }
    val showGenderError = persistBoolean("showGenderError", false)
    val age = persistInt("age", 0)
    enum class AgeError {
        Empty,
        Young,
        Old,
    }

    val ageError = run {
        val restoredError = prefs.getString("ageError", null)?.let { runCatching { AgeError.valueOf(it) }.getOrNull() }
            ?: AgeError.Empty
        MutableStateFlow<AgeError?>(restoredError).also { flow ->
            viewModelScope.launch {
                flow.collect { prefs.edit { putString("ageError", it?.name) } }
            }
        }
    }
    val showAgeError = persistBoolean("showAgeError", false)
    val day = persistString("day", "")
    val month = persistString("month", "")
    val year = persistString("year", "")
    val countryList = persistStringList("countryList")
    enum class CityError {
        NotFound,
    }

    val cityList = persistStringList("cityList")
    val cityError = run {
        val restoredError = prefs.getString("cityError", null)?.let { runCatching { CityError.valueOf(it) }.getOrNull() }
        MutableStateFlow<CityError?>(restoredError).also { flow ->
            viewModelScope.launch {
                flow.collect { prefs.edit { putString("cityError", it?.name) } }
            }
        }
    }
    val canChangeCountry = persistBoolean("canChangeCountry", true)
    val country = persistString("country", "")
    val city = persistString("city", "")
    /**
     * canChangeGender is read from prefs on every access and written by setGenderChangeEnabled. It
     * is not a flow, so changing it notifies no observer.
     */
    val canChangeGender: Boolean get() = prefs.getBoolean("changeGenderEnabled", false)
    /**
     * Holds the enum names written by saveCountries; countryListSnapshot parses them back.
     */
    private val rawCountryList get() = prefs.getString("rawCountryList", null)
    /**
     * The id of the confirmed city. setCity and setCountry reset it to 0 whenever the city text or
     * the country changes.
     */
    private val selectedCity get() = prefs.getInt("selectedCity", 0)
    // The passwords stay in memory only: the saved state on disk never holds them.
    val password = MutableStateFlow("")
    val repeatPassword = MutableStateFlow("")
    enum class PasswordError {
        Empty,
        Short,
        Long,
        NoLatin,
        Weak,
        NotEquals,
    }

    val passwordError = run {
        val restoredError = prefs.getString("passwordError", null)?.let { runCatching { PasswordError.valueOf(it) }.getOrNull() }
            ?: PasswordError.Empty
        MutableStateFlow<PasswordError?>(restoredError).also { flow ->
            viewModelScope.launch {
                flow.collect { prefs.edit { putString("passwordError", it?.name) } }
            }
        }
    }
    val showPasswordError = persistBoolean("showPasswordError", false)
    val code = persistString("code", "")
    val tel = persistString("tel", "")
    enum class TelError {
        Empty,
        Exists,
        Invalid,
    }

    val telError = run {
        val restoredError = prefs.getString("telError", null)?.let { runCatching { TelError.valueOf(it) }.getOrNull() }
            ?: TelError.Empty
        MutableStateFlow<TelError?>(restoredError).also { flow ->
            viewModelScope.launch {
                flow.collect { prefs.edit { putString("telError", it?.name) } }
            }
        }
    }
    val showTelError = persistBoolean("showTelError", false)
    /**
     * Receives any failure left uncaught by submitRegistration's coroutine.
     */
    val error = MutableStateFlow<Throwable?>(null)
    /**
     * Set when the repository is already at stage 3, or after activatePhone returns.
     */
    val loading = MutableStateFlow(false)
    /**
     * Set by goBack when the user backs out of the first step while registrationStage is 0.
     */
    val submitting = MutableStateFlow(false)
    val showPhoneExists = MutableStateFlow(false)
    /**
     * True while submitRegistration runs. goNext and goBack return at once while it is set.
     */
    val busy = MutableStateFlow(false)
    val canBack = persistBoolean("canBack", true)
    enum class PhoneExistsError {
        Unknown,
        Tabor,
        Mint,
    }

    val phoneExistsError = run {
        val restoredError = prefs.getString("phoneExistsError", null)?.let { runCatching { PhoneExistsError.valueOf(it) }.getOrNull() }
        MutableStateFlow<PhoneExistsError?>(restoredError).also { flow ->
            viewModelScope.launch {
                flow.collect { prefs.edit { putString("phoneExistsError", it?.name) } }
            }
        }
    }
    /**
     * The one extra buffer slot lets tryEmit succeed without suspending. While a signal is still
     * pending, DROP_LATEST discards any further ones, so the UI gets at most one queued event.
     */
    val navigationEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    init {
        viewModelScope.launch {
            // StateFlow replays its current value to a new collector, so one event is emitted at
            // start and then one per step change.
            step.collectLatest {
                navigationEvents.emit(Unit)
            }
        }

        viewModelScope.launch {
            // At stage 3 only the loading flag is set. Step visibility, the stage-2 prefill and
            // country-list loading are all skipped.
            if (registrationRepository.registrationStage == 3) {
                loading.value = true
                return@launch
            }
            stepsVisible.value = isStepsVisible()
            // At stage 2 only the phone step is redone. Country and dialling region are filled
            // from the repository's country, and the wizard jumps straight to Tel.
            if (registrationRepository.registrationStage == 2) {
                country.value = PhoneCodes.nameResIds[registrationRepository.country]
                    ?.let { getApplication<Application>().resources.getString(it) }.orEmpty()
                canChangeCountry.value = true
                code.value = PhoneCodes.isoCodes[registrationRepository.country].orEmpty()
                step.value = Step.Tel
            }
            // Reruns whenever a non-empty country list or countryFlow emits. The enum names are
            // saved first so that countryListSnapshot can later turn a display name back into a
            // Country.
            combine(
                locationRepository.countriesState.filter { it.isNotEmpty() },
                locationRepository.countryFlow,
            ) { countries, _ -> countries }.collectLatest { countries ->
                saveCountries(countries)
                countryList.value = countries.map {
                    getApplication<Application>().resources.getString(PhoneCodes.nameResIds[it]!!)
                }
            }
        }
    }

    /**
     * Checks run in order and the first failure wins. For example, "A1" passes both length checks
     * and stops at Numbers, while "Ann Mary Lee" has no digits or listed symbols and splits into
     * three parts, giving TwoWords.
     */
    fun setName(value: String) {
        name.value = value

        showNameError.value = false

        // Cancels a detection started by an earlier keystroke, so a stale result cannot overwrite
        // the gender picked for the current name.
        nameCheckJob?.cancel()

        nameError.value = when {
            value.isEmpty() -> NameError.Empty
            value.length < 2 -> NameError.Short
            value.length > 16 -> NameError.Long
            value.matches(Regex(".*[0-9].*")) -> NameError.Numbers
            value.matches(Regex(".*[" + Pattern.quote("!@#$%^&*()_{}[]?.,/\\\\|-=+\\\"\\'\\'~:;<>") + "].*")) -> NameError.SpecialCharacters
            value.split(" ").size > 2 -> NameError.TwoWords
            // Finally the whole name must consist of 2 to 16 letters, hyphens or whitespace.
            !value.matches(Regex("^([\\p{L}\\-\\s]{2,${16}})$")) -> NameError.LatinAndCyr
            !namesRepository.isNameAllowed(value) -> NameError.Forbidden
            else -> null
        }
        // Empty and too short names are not reported while typing
        if (nameError.value != null && nameError.value != NameError.Empty && nameError.value != NameError.Short) showNameError.value = true
        // Next is enabled only when every check passed, including the repository's allowed-name
        // check.
        nextEnabledByStep[Step.Name]?.value = nameError.value == null
        // Detection runs only for a valid name. A failure counts as an Unknown result, and an
        // Unknown result unlocks manual gender choice.
        if (nextEnabledByStep[Step.Name]?.value == true) {
            // Detection runs only for a valid name, and a failure counts as an Unknown result. An
            // Unknown result unlocks manual gender choice.
            nameCheckJob = viewModelScope.launch {
                (runCatching { this@RegistrationViewModel.namesRepository.detectGender(value) }
                    .onFailure { if (it is CancellationException) throw it }.getOrNull() ?: Gender.Unknown).let { gender ->
                    this@RegistrationViewModel.setGender(gender)
                    // A detected gender turns the flag off, which makes goNext and goBack skip the
                    // Sex step.
                    this@RegistrationViewModel.setGenderChangeEnabled(gender == Gender.Unknown)
                }
            }
        }
    }

    /**
     * Holding the running jobs keeps at most one gender detection and one city search in flight.
     */
    private var nameCheckJob: Job? = null
    private var citySearchJob: Job? = null

    fun setGenderChangeEnabled(enabled: Boolean) {
        prefs.edit { putBoolean("changeGenderEnabled", enabled) }
    }

    /**
     * Weak and NoLatin are shown at once while typing. A mismatch is shown only after the repeat
     * field has text. Empty, Short and Long stay hidden until validatePasswords or goNext reveals
     * them.
     */
    fun setPassword(value: String) {
        password.value = value
        showPasswordError.value = false
        updatePasswordError()
        if (passwordError.value in setOf(PasswordError.Weak, PasswordError.NoLatin)) showPasswordError.value = true
        if (passwordError.value == PasswordError.NotEquals && repeatPassword.value.length > 0) showPasswordError.value = true
    }

    fun setRepeatPassword(value: String) {
        repeatPassword.value = value

        showPasswordError.value = false
        updatePasswordError()
        if (passwordError.value == PasswordError.NotEquals && repeatPassword.value.length > 0) {
            showPasswordError.value = true
        }
    }

    /**
     * Reveals any current password error except a mismatch while the repeat field is still empty.
     */
    fun validatePasswords() {
        showPasswordError.value = false
        updatePasswordError()

        if (passwordError.value == PasswordError.NotEquals && repeatPassword.value.isEmpty()) return

        passwordError.value?.let {
            showPasswordError.value = true
        }
    }

    /**
     * Only the first code returned by PasswordChecker is reported, through the mapping below. When
     * the list is empty or holds an unmapped code, the result depends on whether both fields are
     * equal. Either way the Pass step's Next flag ends up true only when the error is null.
     */
    private fun updatePasswordError() {
        val rule = PasswordChecker.checkPassword(password.value).firstOrNull()
        passwordError.value = when (rule) {
            1 -> PasswordError.Empty
            3 -> PasswordError.Short
            5 -> PasswordError.Long
            4 -> PasswordError.Weak
            2 -> PasswordError.NoLatin
            else -> if (password.value != repeatPassword.value) PasswordError.NotEquals else null
        }

        nextEnabledByStep[Step.Pass]?.let { flow -> flow.value = passwordError.value == null }
    }

    /**
     * The number is parsed against the region in code. If the library reports TOO_LONG, the method
     * returns before tel is stored, so extra digits are not accepted. A value that fails to parse
     * leaves phone null, isValidNumber then fails or returns false, and the result is Invalid.
     */
    fun setTel(value: String) {
        showTelError.value = false

        val phone = runCatching { phoneUtil.parse(value, this@RegistrationViewModel.code.value) }.getOrNull()

        if (phone != null && phoneUtil.isPossibleNumberWithReason(phone) == PhoneNumberUtil.ValidationResult.TOO_LONG) return

        tel.value = value

        val correct = runCatching { phoneUtil.isValidNumber(phone) }.getOrDefault(false)

        when {
            value.isEmpty() -> telError.value = TelError.Empty
            !correct -> telError.value = TelError.Invalid
            else -> telError.value = null
        }

        nextEnabledByStep[Step.Tel]?.let { flow -> flow.value = telError.value == null }
    }

    /**
     * Non-empty, non-numeric input returns before anything changes. Numeric input outside 0 to
     * 9999 leaves the stored year as it was but is still used for the date checks below.
     */
    fun setYear(value: String) {
        val oldValue = year.value
        val yearInt = if (value.isNotEmpty()) value.toIntOrNull() ?: return else null
        year.update { prev ->
            if (value.isEmpty() || (value.toIntOrNull()?.let { it >= 0 && it < 10000 } == true)) value else prev
        }

        // Two-digit years up to 50 are read as 20xx, the rest as 19xx
        val big1 = if (value.length == 4) parseDate(day.value, month.value, value) else null
        val big20 = if (value.length == 2 && yearInt != null && yearInt in 0..50 && yearInt != 19 && yearInt != 20) parseDate(
            day.value,
            month.value,
            "20$value"
        ) else null
        val big19 = if (value.length == 2 && yearInt != null && yearInt in 51..99) parseDate(
            day.value,
            month.value,
            "19$value"
        ) else null
        val bd = big1 ?: (big20 ?: big19)
        setAge(bd)
        // A valid date replaces the typed year with its four-digit form and signals the UI. This
        // also happens when no date was built, because then setAge has already set Empty.
        if (ageError.value == null) {
            if (bd != null) {
                this@RegistrationViewModel.year.value = bd.year.toString()
            }
            navigationEvents.tryEmit(Unit)
        }

        // A complete date that fails the age bounds is rolled back to the previous year text with
        // age 0. ageError stays set, so Next stays disabled.
        if (bd != null && ageError.value != null) {
            year.value = oldValue
            age.value = 0
        }

        nextEnabledByStep[Step.Birth]?.let { flow -> flow.value = ageError.value == null }
    }

    /**
     * Counts whole years from the birth date to today's date in the default time zone.
     */
    private fun ageInYears(bd: LocalDate): Int {
        val current = LocalDate.now()
        return Years.yearsBetween(bd, current).years
    }

    /**
     * Any non-numeric part or impossible date, such as day 31 of month 2, yields null.
     */
    private fun parseDate(day: String, month: String, year: String): LocalDate? {
        return try {
            LocalDate(year.toInt(), month.toInt(), day.toInt())
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Expands a two-digit year the same way setYear does. Non-numeric text is returned unchanged
     * and then fails in parseDate; any other length, such as three digits, becomes "".
     */
    private fun fullYear(value: String): String {
        val y = value.toIntOrNull() ?: return value
        return when {
            value.length == 4 -> value
            value.length == 2 && y in 0..50 && y != 19 && y != 20 -> "20$value"
            value.length == 2 && y in 51..99 -> "19$value"
            else -> ""
        }
    }

    /**
     * A missing date, or an age of zero or less (a future date or one less than a year ago),
     * counts as Empty. Otherwise the age is kept and checked against the AgeGroup bounds. Unlike
     * the name step, any age error is shown immediately.
     */
    private fun setAge(bd: LocalDate?) {
        showAgeError.value = false
        if (bd == null) {
            age.value = 0
            ageError.value = AgeError.Empty
            return
        }

        val years = ageInYears(bd)
        if (years <= 0) {
            age.value = 0
            ageError.value = AgeError.Empty
        } else {
            age.value = years
            ageError.value = when {
                years < AgeGroup.getMin() -> AgeError.Young
                years > AgeGroup.getMax() -> AgeError.Old
                else -> null
            }
        }
        showAgeError.value = ageError.value != null
    }

    private fun isStepsVisible() = registrationRepository.registrationStage == 0 || registrationRepository.registrationStage == 1

    /**
     * When the current step's Next flag is false, its error is revealed instead of moving. On City
     * nothing is revealed and the step stays.
     */
    fun goNext() {
        if (busy.value) return

        if (nextEnabledByStep[step.value]?.value != true) {
            when (step.value) {
                Step.Name -> showNameError.value = true
                Step.Sex -> showGenderError.value = true
                Step.Birth -> showAgeError.value = true
                Step.City -> return
                Step.Pass -> showPasswordError.value = true
                Step.Tel -> showTelError.value = true
            }

            return
        }

        navigationEvents.tryEmit(Unit)

        // Tel is the last step, so from Tel this index equals the entry count.
        val nextStep = step.value.ordinal + 1
        var nextStepAfterCountryChange = nextStep
        // In country-change mode, or at stage 2, any step before Tel jumps straight to Tel. The
        // flag is cleared, and the phone is emptied so it is entered and validated again for the
        // new dialling region.
        if (isCountryChangeMode() || registrationRepository.registrationStage == 2) {
            if (nextStep < Step.Tel.ordinal) {
                saveCountryChangeMode(false)
                nextStepAfterCountryChange = Step.Tel.ordinal
                tel.value = ""
                showTelError.value = false
                telError.value = TelError.Empty
                stepsVisible.value = isStepsVisible()
            }
        }
        // Moving past Tel submits instead of changing step.
        if (nextStepAfterCountryChange >= Step.entries.size) {
            submitRegistration()
        } else {
            // The trimmed name is stored in the repository when leaving Name. Validation runs on
            // the untrimmed text.
            if (step.value == Step.Name) {
                name.value = name.value.trim()
                registrationRepository.setName(name.value)
            }
            var newStep = Step.entries[nextStepAfterCountryChange]
            // Sex is skipped when gender was detected, and a shown Sex step raises the count to 6.
            if (newStep == Step.Sex && !canChangeGender) newStep = Step.Birth
            if (newStep == Step.Sex) {
                stepsCount.value = 6
            }
            step.value = newStep
        }
        // For example, Birth has ordinal 2; with gender change disabled the displayed index is 1.
        stepIndex.value = max(0, step.value.ordinal - (if (canChangeGender) 0 else 1))
    }

    /**
     * At stage 2 the phone step is the only step, so going back from it shows the phone-exists
     * prompt instead.
     */
    fun goBack() {
        if (busy.value) return
        if (registrationRepository.registrationStage == 2 && step.value == Step.Tel) {
            showPhoneExists.value = true
            return
        }
        val prevStep = step.value.ordinal - 1

        var newStepIndex = prevStep
        // Leaving country-change mode restores the country, city and city id saved by
        // completeCountryStep. setCountry runs first because it clears city and the selected id,
        // which are then put back. The wizard returns to Tel.
        if (isCountryChangeMode() || registrationRepository.registrationStage == 2) {
            saveCountryChangeMode(false)
            newStepIndex = Step.Tel.ordinal
            lastCountry()?.let { setCountry(it) }
            lastCity()?.let { city.value = it }
            lastCityId()?.let { saveSelectedCity(it) }
            stepsVisible.value = isStepsVisible()
        }
        // Going back from the first step resets the repository. Stage 0 then sets submitting and
        // stage 1 shows the phone-exists prompt.
        if (newStepIndex < 0) {
            val registrationMode = registrationRepository.registrationStage
            registrationRepository.reset()
            if (registrationMode == 0) {
                submitting.value = true
            } else if (registrationMode == 1) {
                showPhoneExists.value = true
            }
        } else {
            var newStep = Step.entries[newStepIndex]
            // Going back past a skipped Sex step lands on Name, which resets the count to 5.
            if (newStep == Step.Sex && !canChangeGender) newStep = Step.Name
            if (newStep == Step.Name) {
                stepsCount.value = 5
            }
            step.value = newStep
        }
        stepIndex.value = max(0, step.value.ordinal - (if (canChangeGender) 0 else 1))
        navigationEvents.tryEmit(Unit)
    }

    /**
     * The handler passes uncaught failures to error, and finally clears busy whether or not the
     * calls succeed. Stage 1 sends the full profile and stage 2 only the new country and city.
     * Both then activate the phone using its digits only, and loading is set only if every call
     * returned.
     */
    private fun submitRegistration() {
        val handler = CoroutineExceptionHandler { _, throwable -> error.value = throwable }
        viewModelScope.launch(handler) {
            try {
                busy.value = true

                // The selected country is found by comparing each saved Country's localized name
                // with the displayed country text.
                val cl = countryListSnapshot()
                val cCurrent = cl.firstOrNull {
                    getApplication<Application>().resources.getString(PhoneCodes.nameResIds[it]!!) == country.value
                }

                if (registrationRepository.registrationStage == 1) {
                    registrationRepository.register(
                        RegistrationRepository.Info(
                            cCurrent!!,
                            selectedCity,
                            name.value,
                            gender.value,
                            parseDate(day.value, month.value, fullYear(year.value))!!,
                            password.value,
                        )
                    )
                } else if (registrationRepository.registrationStage == 2) {
                    registrationRepository.changeCountryAndCity(cCurrent!!, selectedCity)
                }
                stepsVisible.value = false
                canChangeCountry.value = true
                registrationRepository.activatePhone(tel.value.keepDigits())
                loading.value = true
            } finally {
                busy.value = false
            }
        }
    }

    private fun lastCountry() = prefs.getString("lastCountry", null)
    private fun lastCity() = prefs.getString("lastCity", null)
    /**
     * Returns null when the key is absent, so a stored 0 is not confused with "never saved".
     */
    private fun lastCityId() = prefs.contains("lastCityId").takeIf { it }?.let { prefs.getInt("lastCityId", 0) }

    private fun saveLastCountry(value: String?) {
        prefs.edit { if (value == null) remove("lastCountry") else putString("lastCountry", value) }
    }

    private fun saveLastCity(value: String?) {
        prefs.edit { if (value == null) remove("lastCity") else putString("lastCity", value) }
    }

    private fun saveLastCityId(value: Int?) {
        prefs.edit { if (value == null) remove("lastCityId") else putInt("lastCityId", value) }
    }

    /**
     * Set by completeCountryStep and cleared by goNext and goBack, so the next move jumps back to
     * Tel.
     */
    private fun isCountryChangeMode() = prefs.getBoolean("countryChangeMode", false)
    private fun saveCountryChangeMode(value: Boolean) {
        prefs.edit { putBoolean("countryChangeMode", value) }
    }

    private fun saveSelectedCity(value: Int) {
        prefs.edit { putInt("selectedCity", value) }
    }

    /**
     * Tokens that no longer match a Country constant are dropped, and a missing key gives an empty
     * list.
     */
    private fun countryListSnapshot(): MutableList<Country> {
        val raw = rawCountryList ?: return mutableListOf()
        return raw.split("|").mapNotNull { token -> runCatching { Country.valueOf(token) }.getOrNull() }.toMutableList()
    }

    private fun saveCountries(value: List<Country>) {
        prefs.edit { putString("rawCountryList", value.joinToString("|") { it.name }) }
    }

    /**
     * grew separates typing forward from deleting. The selected id is reset and Next disabled
     * until a search confirms a city, and text shorter than 2 characters clears the suggestions
     * without searching. A failed search or an unmatched country returns early and leaves the
     * previous suggestions in place.
     */
    fun setCity(value: String) {
        val grew = value.length > city.value.length
        city.value = value
        saveSelectedCity(0)
        nextEnabledByStep[Step.City]?.value = false
        citySearchJob?.cancel()
        if (value.length < 2) {
            cityList.value = emptyList()
            return
        }
        citySearchJob = viewModelScope.launch {
            val cities = runCatching {
                val selectedCountry = countryListSnapshot().firstOrNull {
                    getApplication<Application>().resources.getString(PhoneCodes.nameResIds[it]!!) == country.value
                } ?: return@launch
                locationRepository.fetchCities(selectedCountry, value)
            }.getOrNull() ?: return@launch

            // An exact match ignores case, compared under Locale.ROOT.
            var match = cities.firstOrNull { it.name.lowercase(Locale.ROOT) == value.lowercase(Locale.ROOT) }
            // While typing forward, a single suggestion is taken as the chosen city
            if (grew && cities.size == 1) {
                match = cities[0]
            }
            // A match enables Next, replaces the text with the city's own spelling, stores its id
            // and clears the suggestions. Without a match, the distinct names are offered instead.
            nextEnabledByStep[Step.City]?.value = match != null
            if (match != null) {
                navigationEvents.tryEmit(Unit)
                city.value = match.name
            }
            cityList.value = if (match != null) {
                saveSelectedCity(match.id)
                emptyList()
            } else {
                cities.map { it.name }.distinct()
            }
            // NotFound is set only when the search itself returned no cities.
            cityError.value = if (cities.isEmpty()) CityError.NotFound else null
        }
    }

    /**
     * The dialling region comes from the Country whose localized name equals value and is empty
     * when none matches. Changing country also discards the chosen city and disables the City
     * step's Next.
     */
    fun setCountry(value: String) {
        country.value = value
        code.value = countryListSnapshot().firstOrNull {
            getApplication<Application>().resources.getString(PhoneCodes.nameResIds[it]!!) == value
        }?.let { PhoneCodes.isoCodes[it] }.orEmpty()
        saveSelectedCity(0)
        city.value = ""
        cityList.value = emptyList()
        nextEnabledByStep[Step.City]?.value = false
    }

    fun onEmptyAction() {
    }

    /**
     * Accepts an empty value, "0" so a leading zero can be typed, or 1 to 31. Other input keeps
     * the previous day. The age is then recomputed and the Birth step's Next flag updated.
     */
    fun setDay(value: String) {
        day.update { prev ->
            if (value.isEmpty() || value == "0" || (value.toIntOrNull()?.let { 0 < it && it < 32 } == true)) value else prev
        }
        val bd = parseDate(value, month.value, fullYear(year.value))
        setAge(bd)
        nextEnabledByStep[Step.Birth]?.value = ageError.value == null
    }

    /**
     * Same rules as setDay, with 1 to 12 as the range.
     */
    fun setMonth(value: String) {
        month.update { prev ->
            if (value.isEmpty() || value == "0" || (value.toIntOrNull()?.let { 0 < it && it < 13 } == true)) value else prev
        }
        val bd = parseDate(day.value, value, fullYear(year.value))
        setAge(bd)
        nextEnabledByStep[Step.Birth]?.value = ageError.value == null
    }

    /**
     * Unknown keeps the Sex step's Next disabled.
     */
    fun setGender(value: Gender) {
        gender.value = value
        showGenderError.value = false
        nextEnabledByStep[Step.Sex]?.value = value != Gender.Unknown
    }

    fun clearErrors() {
        error.value = null
        phoneExistsError.value = null
    }

    fun hidePhoneExists() {
        showPhoneExists.value = false
    }

    /**
     * Records the current country, city and city id so goBack can restore them. It then enters
     * country-change mode and opens the City step with the step indicator hidden.
     */
    fun completeCountryStep() {
        saveLastCountry(country.value)
        saveLastCity(city.value)
        saveLastCityId(selectedCity)
        saveCountryChangeMode(true)
        step.value = Step.City
        canBack.value = true
        stepsVisible.value = false
    }
}
