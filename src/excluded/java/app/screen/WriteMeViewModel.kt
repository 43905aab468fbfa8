/*
 * Runs the write-me purchase screen through the base class's action, change and effect cycle.
 * handleAction turns each action into either a state Change or a one-off Effect. reduce folds each
 * Change into a new ServiceWriteMeState through copy. The profile yields the country and age-group
 * options, and prices yield the purchase variants. The balance and current selections feed the Buy
 * and Extend effects, while Init and Retry start the country and balance loads on viewModelScope.
 */
package app.screen

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.links.LazyService
import app.writeme.AgeGroupOptionUi
import app.writeme.CountryOptionUi
import app.writeme.ServiceWriteMeState
import app.writeme.VariantUi
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.ServicesRepository
import kotlin.math.max

class WriteMeViewModel(application: Application) : BaseViewModel<ServiceWriteMeState, ServiceWriteMeState.Change, ServiceWriteMeState.Action, ServiceWriteMeState.Effect>(
    application, ServiceWriteMeState()
) {
    /**
     * The LazyService delegate resolves the repository. Because init reads it, the lookup happens
     * during construction.
     */
    private val servicesRepository: ServicesRepository by LazyService(ServicesRepository::class.java)

    /**
     * This is the fixed list and order of age groups offered on screen. G_UNKNOWN is not among
     * them.
     */
    private val ageGroups = listOf(
        AgeGroup.G_BEFORE_25,
        AgeGroup.G_20_30,
        AgeGroup.G_25_35,
        AgeGroup.G_30_35,
        AgeGroup.G_30_40,
        AgeGroup.G_35_45,
        AgeGroup.G_40_45,
        AgeGroup.G_45_OVER
    )

    /**
     * Seeds the loading flag and builds the options from the repository's current profile, so they
     * exist before any Init action arrives.
     */
    init {
        dispatch(ServiceWriteMeState.Change.Loading(isInitialLoading))
        dispatch(ServiceWriteMeState.Change.Profile(servicesRepository.profileRepository.profile))
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        dispatch(ServiceWriteMeState.Change.Loading(isLoading))
    }

    override fun handleAction(currentState: ServiceWriteMeState, action: ServiceWriteMeState.Action) {
        when (action) {
            is ServiceWriteMeState.Action.Init -> {
                dispatch(ServiceWriteMeState.Change.Profile(servicesRepository.profileRepository.profile))
                // The two loads run in separate coroutines, so neither waits for the other to
                // finish.
                viewModelScope.launch { findAllCountries() }
                viewModelScope.launch { requestBalance() }
            }

            is ServiceWriteMeState.Action.Retry -> {
                // Retry emits its effect first and then restarts the same two loads as Init. It
                // does not dispatch the profile again.
                emitEffect(ServiceWriteMeState.Effect.Retry)
                viewModelScope.launch { findAllCountries() }
                viewModelScope.launch { requestBalance() }
            }

            is ServiceWriteMeState.Action.Close -> {
                emitEffect(ServiceWriteMeState.Effect.Close)
            }

            is ServiceWriteMeState.Action.Buy -> {
                // Buy does nothing when the selected index has no variant, for example while
                // variants is still empty before prices arrive.
                val variant = currentState.variants.getOrNull(currentState.selectedVariant) ?: return
                
                // A selected id that matches no option falls back to Country.Unknown. Id 0 matches
                // the all-countries option, which carries Unknown as well.
                val country = currentState.countries.find { it.id == currentState.selectedCountryId }?.country ?: Country.Unknown
                
                emitEffect(
                    ServiceWriteMeState.Effect.Purchase(
                        country = country,
                        ageGroup = currentState.selectedAgeGroup,
                        count = variant.count
                    )
                )
            }

            is ServiceWriteMeState.Action.Extend -> {
                // Amount still missing on the balance to pay for the selected variant
                val variant = currentState.variants.getOrNull(currentState.selectedVariant)
                val delta = (variant?.price ?: 0) - currentState.balance
                // With a price of 150 and a balance of 100 this emits Extend(50). With a balance
                // of 200 it emits Extend(0). With no variant the price counts as 0, so the result
                // is clamped to 0.
                emitEffect(ServiceWriteMeState.Effect.Extend(max(delta, 0)))
            }

            is ServiceWriteMeState.Action.ShowSubmitting -> {
                dispatch(ServiceWriteMeState.Change.Submitting(true))
            }

            is ServiceWriteMeState.Action.HideSubmitting -> {
                dispatch(ServiceWriteMeState.Change.Submitting(false))
            }

            is ServiceWriteMeState.Action.AgeGroupSelected -> {
                dispatch(ServiceWriteMeState.Change.AgeGroupSelected(action.ageGroup))
            }

            is ServiceWriteMeState.Action.VariantSelected -> {
                dispatch(ServiceWriteMeState.Change.VariantSelected(action.index))
            }

            is ServiceWriteMeState.Action.ProfileLoaded -> {
                dispatch(ServiceWriteMeState.Change.Profile(action.profile))
            }

            is ServiceWriteMeState.Action.PricesLoaded -> {
                dispatch(ServiceWriteMeState.Change.Prices(action.prices))
            }

            is ServiceWriteMeState.Action.BalanceLoaded -> {
                dispatch(ServiceWriteMeState.Change.Balance(action.balance))
            }

            is ServiceWriteMeState.Action.Refresh -> {
                dispatch(ServiceWriteMeState.Change.Refreshing(action.value))
            }
        }
    }

    /**
     * Each branch returns a copied state and mutates nothing. Only the Profile branch reads app
     * resources.
     */
    override fun reduce(state: ServiceWriteMeState, change: ServiceWriteMeState.Change): ServiceWriteMeState {
        return when (change) {
            is ServiceWriteMeState.Change.Loading -> {
                state.copy(isLoading = change.value)
            }

            is ServiceWriteMeState.Change.Progress -> {
                state.copy(isProgress = change.value)
            }

            is ServiceWriteMeState.Change.Refreshing -> {
                state.copy(isRefreshing = change.value)
            }

            is ServiceWriteMeState.Change.Submitting -> {
                state.copy(isSubmitting = change.value)
            }

            is ServiceWriteMeState.Change.Profile -> {
                val profile = change.profile
                val balance = profile.profileInfo.balance
                val country = profile.profileInfo.country
                
                // Only these four countries get a second option for the user's own country. For
                // any other country the list holds only the all-countries entry.
                val haveNeighboringCountry = Country.Russia == country ||
                        Country.Ukraine == country ||
                        Country.Belarus == country ||
                        Country.Kazakhstan == country

                val options = mutableListOf<CountryOptionUi>()
                
                val allCountries = application.getString(R.string.all_countries_item)
                // Id 0 is reserved for the all-countries entry. CountryChosen falls back to this
                // id when its country is not listed.
                options.add(CountryOptionUi(0, allCountries, Country.Unknown))

                if (haveNeighboringCountry) {
                    val idName = CountryMap.instance().idNameByCountry(country)
                    options.add(CountryOptionUi(idName.id, idName.name, country))
                }

                // Titles are indexed from the first known age group, hence ordinal - 1
                val ageGroupTitles = application.resources.getStringArray(R.array.age_groups)
                val ageGroups = this.ageGroups.map {
                    val index = it.ordinal - 1
                    // A title index outside the array gives an empty title instead of throwing.
                    val title = if (index in ageGroupTitles.indices) ageGroupTitles[index] else ""
                    AgeGroupOptionUi(title, it)
                }

                // The avatar and hint target the opposite gender: Male gets the female drawable
                // and text. Any other gender value gets the male ones.
                state.copy(
                    balance = balance,
                    countries = options.toList(),
                    ageGroups = ageGroups,
                    avatarRes = if (profile.profileInfo.gender == Gender.Male) R.drawable.ui_gender_female else R.drawable.ui_gender_male,
                    hintText = if (profile.profileInfo.gender == Gender.Male) R.string.service_write_me_for_female_text else R.string.service_write_me_for_male_text
                )
            }

            is ServiceWriteMeState.Change.Prices -> {
                // Only the first writeMe entry's cost is used, multiplied by each count. With a
                // cost of 20, the count 3 costs 60 and the count 30 costs 600.
                val variants = if (change.prices.writeMe.isEmpty()) emptyList() else {
                    listOf(3, 5, 10, 15, 20, 25, 30).map {
                        VariantUi(change.prices.writeMe[0].cost * it, it)
                    }
                }
                // The old selection is clamped into the new list. With an empty list it becomes 0,
                // which Buy's getOrNull then treats as no variant.
                state.copy(
                    variants = variants,
                    selectedVariant = state.selectedVariant.coerceIn(0, max(variants.size - 1, 0))
                )
            }

            is ServiceWriteMeState.Change.Balance -> {
                state.copy(balance = change.balance)
            }

            is ServiceWriteMeState.Change.AgeGroupSelected -> {
                state.copy(selectedAgeGroup = change.ageGroup)
            }

            is ServiceWriteMeState.Change.CountrySelected -> {
                state.copy(selectedCountryId = change.id)
            }

            is ServiceWriteMeState.Change.VariantSelected -> {
                // With seven variants, index 9 becomes 6 and index -2 becomes 0.
                state.copy(selectedVariant = change.index.coerceIn(0, max(state.variants.size - 1, 0)))
            }

            is ServiceWriteMeState.Change.CountryChosen -> {
                // A null or Unknown country maps to id 0. Any id that is not among the current
                // options also ends up as 0 in selectedCountryId. A G_UNKNOWN age group keeps the
                // previous selection. A count of 0 selects the buy button text and any other count
                // the extend text. This Change also clears isProgress.
                val countryId = if (change.country != null && change.country != Country.Unknown) Country.toId(change.country) else 0
                state.copy(
                    isProgress = false,
                    selectedCountryId = state.countries.find { it.id == countryId }?.id ?: 0,
                    selectedCountry = change.country ?: Country.Unknown,
                    selectedAgeGroup = if (change.ageGroup == AgeGroup.G_UNKNOWN) state.selectedAgeGroup else change.ageGroup,
                    count = change.count,
                    price = change.price,
                    priceDetails = change.details,
                    buttonText = if (change.count == 0) R.string.service_write_me_buy_button else R.string.service_write_me_extend_button
                )
            }
        }
    }

    fun onAction(action: ServiceWriteMeState.Action) {
        postAction(action)
    }

    /**
     * Both initial and later loading write the same isLoading flag, so the state cannot tell them
     * apart.
     */
    override fun onInitialLoadingChanged(isLoading: Boolean) {
        dispatch(ServiceWriteMeState.Change.Loading(isLoading))
    }
}
