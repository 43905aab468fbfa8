/*
 * Drives a VIP paywall screen by holding Compose states and StateFlows for the screen, the info
 * dialog, the subscription list and text, and by sending metric events for screen and plan clicks.
 * Subclasses implement loadSubscriptions and pass their results to updateSubscriptions. That
 * method marks a default plan, stores the list in subscriptionsFlow, then starts subscribeAndLoad.
 * subscribeAndLoad sets a loading state, publishes the dialog titles to infoFlow, then combines
 * the badge pages with the subscription flow into a completed VipScreenState, or a failed one
 * through setLoadingError when the flow throws. Navigation to the settings and payment screens
 * goes through transitionManager, with a boolean flag.
 */
package app.vip

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import app.delegates.totalDays
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.transition.TransitionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import resources.R
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.utils.LoadingState
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.RemoteResult
import ru.dalmenix.search2.utils.utils.SharedDataService
import ui.model.DialogItemModel
import ui.model.PagingModel
import vip.compose.DialogScreenState
import vip.compose.VipScreenState

/**
 * Abstract base whose services are resolved lazily through ServiceDelegate; subclasses only add
 * loadSubscriptions.
 */
abstract class VipViewModel : ViewModel() {
    private val sharedDataService by ServiceDelegate(SharedDataService::class.java)
    private val metricaRepository: MetricaRepository by ServiceDelegate(MetricaRepository::class.java)
    private val profilesRepo: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val authRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    /**
     * Compose state written only by showProgress and hideProgress.
     */
    val progressState: MutableState<Boolean> by lazy { mutableStateOf(false) }
    val dialogState: MutableState<Boolean> by lazy { mutableStateOf(false) }
    /**
     * Set in updateSubscriptions from the VipFirstLaunch preference, which reads as true when the
     * key is absent; nothing in this class writes that preference.
     */
    val firstLaunchState: MutableState<Boolean> by lazy { mutableStateOf(false) }
    /**
     * Every write below replaces the whole state with a new VipScreenState, so any field not
     * passed falls back to that class's defaults.
     */
    private val vipStateFlow = MutableStateFlow(VipScreenState())
    val vipState = vipStateFlow.asStateFlow()
    private val infoFlow = MutableStateFlow(DialogScreenState())
    val infoState = infoFlow.asStateFlow()
    /**
     * Same infoFlow data, exposed for LiveData observers.
     */
    val infoLiveData: LiveData<DialogScreenState> = infoFlow.asLiveData()
    /**
     * Passed as a Flow to subscribeAndLoad, so later writes here flow into the running combine and
     * rebuild the screen state.
     */
    protected val subscriptionsFlow = MutableStateFlow(emptyList<Subscription>())
    private val subscriptionsState = subscriptionsFlow.asStateFlow()

    protected val textFlow = MutableStateFlow("")
    private  val textState = textFlow.asStateFlow()
    val cloudsBillingRepository: CloudsBillingRepository by ServiceDelegate(CloudsBillingRepository::class.java)

    abstract fun loadSubscriptions(fragment: Fragment, isGooglePay: Boolean)

    /**
     * Cancels the whole viewModelScope, so anything launched in it afterwards, such as
     * subscribeAndLoad or loadVipInfo, is cancelled at once.
     */
    fun cancelJobs() {
        viewModelScope.cancel()
    }

    fun startBilling(activity: Activity) {
        transitionManager.openVipSettings(activity, false)
    }

    fun sendSubscriptionClick(subscription: Subscription) {
        // strategy is true for the Eco version and picks the OLD keys; for example, a 30-day
        // period on ByWeek sends BUTTON_VIP_30D_NEW, while a 14-day period sends nothing.
        val strategy = vipState.value.vipScreenVersion == PlanPeriod.Eco
        val event = when (subscription.period.totalDays) {
            7 -> if (strategy) PaywallKey.BUTTON_VIP_7D_OLD else PaywallKey.BUTTON_VIP_7D_NEW
            30 -> if (strategy) PaywallKey.BUTTON_VIP_30D_OLD else PaywallKey.BUTTON_VIP_30D_NEW
            90 -> if (strategy) PaywallKey.BUTTON_VIP_90D_OLD else PaywallKey.BUTTON_VIP_90D_NEW
            else -> null
        }
        event?.run {
            sendVipEvent(this)
        }
    }

    fun sendScreenClick() {
        // Eco maps to the OLD screen event and ByWeek to the NEW one; completed states built in
        // subscribeAndLoad always carry Eco.
        val event = when (vipState.value.vipScreenVersion) {
            PlanPeriod.Eco -> PaywallKey.SCREEN_VIP_OLD
            PlanPeriod.ByWeek -> PaywallKey.SCREEN_VIP_NEW
        }
        sendVipEvent(event)
    }

    fun openPaymentScreen(activity: Activity) {
        transitionManager.openVipSettings(activity, true)
    }

    fun showProgress() {
        progressState.value = true
    }

    fun hideProgress() {
        progressState.value = false
    }

    /**
     * Runs in the owner's lifecycleScope, so if the owner is destroyed within the one-second
     * delay, the coroutine is cancelled and finish is never called.
     */
    fun finishAfterDelay(lifecycleOwner: LifecycleOwner, activity: Activity) {
        lifecycleOwner.lifecycleScope.launch {
            Log.d("VipDataSource", "Finish subscription")
            delay(1000L)
            activity.finish()
        }
    }

    /**
     * Picks the first Trial item, else the item with id cloudsubsvip30, else nothing. The flag is
     * set on the item itself and other items keep their flags; for example, [plan A (Trial),
     * cloudsubsvip30] selects plan A only.
     */
    fun selectDefaultSubscription(items: List<Subscription>, isPayRusCard: Boolean = false) {
        val itemId = items.find { it.special == Subscription.Special.Trial }?.id
            ?: items.find { it.id == "cloudsubsvip30" }?.id ?: ""
        if (itemId.isNotEmpty()) {
            items.find { it.id == itemId }?.isSelected = true
        }
    }

    /**
     * Private-mode preferences file named VipHandler, read for the first-launch flag.
     */
    protected fun Context.getVipPreferences(): SharedPreferences {
        return getSharedPreferences("VipHandler", Context.MODE_PRIVATE)
    }

    /**
     * Replaces the state with a Failed one whose message is the noCountriesData string, a
     * semicolon and text; an empty text leaves a trailing semicolon.
     */
    fun Context.setLoadingError(text: String) {
        var oldValue: VipScreenState
        do {
            oldValue = vipStateFlow.value

            val newValue = VipScreenState(
                loading = LoadingState.Failed(
                    RemoteResult.invalidResult(
                        getString(R.string.noCountriesData) + ";" + text
                    )
                )
            )
        } while (!vipStateFlow.compareAndSet(
                oldValue, newValue
            )
        )
    }

    /**
     * Collector started by the latest subscribeAndLoad call, kept so the next call can cancel it.
     */
    private var subscribeJob: Job? = null

    protected fun subscribeAndLoad(
        context: Context,
        isPayRusCard: Boolean,
        subs: Flow<List<Subscription>>
    ) {
        // Runs on IO, and the state writes below use compareAndSet loops because other threads may
        // write the same flows. A new call replaces the collector of the one before.
        subscribeJob?.cancel()
        subscribeJob = viewModelScope.launch(Dispatchers.IO) {
            // Resets to InProgress with every other field at its default, which clears items from
            // an earlier load.
            run {
                var oldValue: VipScreenState
                do {
                    oldValue = vipStateFlow.value

                    val newValue = VipScreenState(
                        loading = LoadingState.InProgress(null)
                    )
                } while (!vipStateFlow.compareAndSet(
                        oldValue, newValue
                    )
                )
            }

            // loadTitles emits once and then completes, so collectLatest returns and the code
            // below runs.
            loadTitles(context).collectLatest {
                infoFlow.emit(
                    DialogScreenState(
                        title = resolveString(context, R.string.vipDetails),
                        items = it,
                        btnOk = resolveString(context, R.string.close)
                    )
                )
            }

            // The gender comes from the cached profile of the current user and picks the badge
            // order in loadBadges.
            val profile = profilesRepo.loadCachedProfile(authRepo.userId)
            val gender = profile?.profileInfo?.gender
            // combine emits whenever either source emits. The badges emit only once, so each new
            // subscription list rebuilds the state. If either list is empty, the state stays
            // InProgress.
            combine(
                loadBadges(context, gender!!),
                subs
            ) { itemsData, cards ->
                if (itemsData.isNotEmpty() && cards.isNotEmpty()) {
                    var oldValue: VipScreenState
                    do {
                        oldValue = vipStateFlow.value
                        // The bottom texts switch to the RusCard strings when isPayRusCard is
                        // true.
                        val newValue = VipScreenState(
                            loading = LoadingState.Completed,
                            pagingItems = itemsData,
                            subItems = cards,
                            bottom = VipScreenState.Bottom(
                                bottomText = resolveString(
                                    context,
                                    if (!isPayRusCard) R.string.vipPriceDescription else R.string.vipRusCardPriceDescription
                                ),
                                bottomActionText = resolveString(
                                    context,
                                    if (!isPayRusCard) R.string.vipPriceButton else R.string.vipRusCardPriceButton
                                ),
                                btnActionText = resolveString(context, R.string.vipBottomAction)
                            ),
                            vipScreenVersion = PlanPeriod.Eco
                        )

                    } while (!vipStateFlow.compareAndSet(
                            oldValue, newValue
                        )
                    )
                }
            }.catch { errorNetWork ->
                val message = errorNetWork.message ?: ""
                // catch sees only exceptions from the upstream flows and this block; a null
                // message is turned into an empty string.
                context.setLoadingError(message)
            }.collect()
        }
    }

    /**
     * Publishes the same dialog content as subscribeAndLoad, but without touching the screen state
     * and on the scope's default dispatcher.
     */
    fun loadVipInfo(context: Context) {
        viewModelScope.launch {
            loadTitles(context).collectLatest {
                infoFlow.emit(
                    DialogScreenState(
                        title = resolveString(context, R.string.vipDetails),
                        items = it,
                        btnOk = resolveString(context, R.string.close)
                    )
                )
            }
        }
    }

    /**
     * Single emission of one DialogItemModel for each titleArray entry, in array order.
     */
    private fun loadTitles(context: Context) = flow {
        val itemsArray = context.resources.getStringArray(R.array.titleArray)
        val listData = itemsArray.map {
            DialogItemModel(it)
        }
        emit(listData)
    }

    /**
     * Emits once a list of five pages; the title texts do not follow the gender reordering, only
     * the images do.
     */
    private fun loadBadges(context: Context, gender: Gender) = flow {
        // the order of the badge icons depends on the gender
        val items = when (gender) {
            Gender.Female -> {
                listOf(
                    R.drawable.vipBadgeFavorites,
                    R.drawable.vipBadgeLike,
                    R.drawable.vipBadgeMessage,
                    R.drawable.vipBadgeRating,
                    R.drawable.vipBadgeChats
                )
            }

            else -> {
                listOf(
                    R.drawable.vipBadgeMessage,
                    R.drawable.vipBadgeLike,
                    R.drawable.vipBadgeFavorites,
                    R.drawable.vipBadgeRating,
                    R.drawable.vipBadgeChats
                )
            }
        }

        // id is the 1-based position, not the drawable id, e.g. 1..5. The text comes from
        // titleArray at the same index, so that array needs at least five entries. image is null
        // when the drawable cannot be loaded.
        val pagingItems = items.mapIndexed { index: Int, resId: Int ->
            PagingModel(
                id = (index + 1).toLong(),
                text = context.resources.getStringArray(R.array.titleArray)[index],
                image = ContextCompat.getDrawable(context, resId)?.toBitmap()
            )
        }
        emit(pagingItems)
    }

    /**
     * Reads the string for the context's current configuration.
     */
    private fun resolveString(context: Context, idRes: Int): String {
        return ContextCompat.getString(context, idRes)
    }

    /**
     * Sends the event's key string through postEventToAll.
     */
    private fun sendVipEvent(event: PaywallKey) {
        metricaRepository.postEventToAll(event.key)
    }

    /**
     * Reloads only when the list is non-empty and its ids differ in content or order from the
     * stored ones; for example, [a,b] after [b,a] reloads, while [a,b] again does nothing.
     */
    protected fun updateSubscriptions(fragment: Fragment, items: List<Subscription>) {
        val context = fragment.requireContext()
        val eq = items.map { it.id } == subscriptionsFlow.value.map { it.id }
        if (items.isNotEmpty() && !eq) {
            firstLaunchState.value =
                context.getVipPreferences().getBoolean("VipFirstLaunch", true)
            // Runs before storing, so the stored items already carry the default selection when
            // the screen state is built.
            selectDefaultSubscription(items)
            var oldValue: List<Subscription>
            do {
                oldValue = subscriptionsFlow.value
                val newValue = items
            } while (!subscriptionsFlow.compareAndSet(
                    oldValue, newValue
                )
            )
            // Always passes true, so the bottom texts use the RusCard strings on this path.
            subscribeAndLoad(context, true, subscriptionsFlow)
        }
    }

    companion object
}
