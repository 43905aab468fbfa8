/*
 * Base view model for the VIP subscription screen: it turns bundled resource arrays and a stream
 * of subscription lists into Compose-facing state flows. Subclasses call bind, which is expected
 * to feed bindCardPayment. bindCardPayment picks a default plan, stores the list and starts
 * subscription. subscription sets the state to loading, publishes the dialog content, then joins
 * the paging pages with the subscription flow into a completed screen state, or a failed one on
 * error. Help-dialog and first-launch flags are Compose states toggled by the screen, with the
 * first-launch flag persisted in private shared preferences.
 */
package ru.dalmenix.search2.activities.vip

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.vip.compose.DialogScreenState
import ru.dalmenix.search2.activities.vip.compose.VipScreenState
import ru.dalmenix.search2.activities.vip.model.DialogItemModel
import ru.dalmenix.search2.activities.vip.model.PagingModel
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.LanguageInfo
import ru.dalmenix.search2.utils.LoadingState
import ru.dalmenix.search2.utils.RemoteResult

/**
Viewmodel экрана VIP аккаунта
 */

abstract class AbstractVipViewModel : ViewModel() {

    private val transitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * Set true by clickHelpDialog and false by closeHelpDialog.
     */
    val isHelpListener by lazy { mutableStateOf(false) }
    val isSubscribeOpening by lazy { mutableStateOf(false) }

    /**
     * Loaded from preferences in bindCardPayment, where an absent key counts as true, and cleared
     * by setFirstLaunchDone.
     */
    val isFirstLaunch by lazy { mutableStateOf(false) }

    abstract fun bind(fragment: Fragment,isGooglePay:Boolean)

    private val _state = MutableStateFlow(VipScreenState())
    val state = _state.asStateFlow()

    private val _stateDialog = MutableStateFlow(DialogScreenState())
    val stateDialog = _stateDialog.asStateFlow()
    val stateDialogAsLiveData = _stateDialog.asLiveData()

    val mutableSubscriptionItems =
        MutableStateFlow<List<Subscription>>(value = emptyList())
    val subscriptionItems = mutableSubscriptionItems.asStateFlow()

    val mutableTextHint: MutableStateFlow<String> =
        MutableStateFlow(value = "")
    val textHint = mutableTextHint.asStateFlow()

    val cloudsBillingRepository by ServiceDelegate(CloudsBillingRepository::class.java)
    /**
     * Backs the first-launch flag in bindCardPayment and setFirstLaunchDone.
     */
    protected fun Context.sharedPreferences(): SharedPreferences {
        return getSharedPreferences(
            "VipHandler",
            Context.MODE_PRIVATE
        )
    }

    private fun allPagingDataItemsAsFlow(context: Context): Flow<List<PagingModel>> =
        flow {
            // The drawable and text arrays are read by the same index, so the text array needs at
            // least as many entries as the drawable array.
            val arrayID = context.resources.obtainTypedArray(R.array.vip_paging_drawable)
            val arrText = context.resources.getStringArray(R.array.vip_paging_text)
            // Ids are one-based: index 0 becomes id 1.
            val arrayV = (0 until  arrayID.length()).map { idx ->
                PagingModel(
                    id = idx.toLong() + 1L,
                    title = (arrText[idx]),
                    image = arrayID.getDrawable(idx)?.toBitmap()
                )
            }

            emit(arrayV)
            // The typed array is released only after the single emission has been handled
            // downstream.
            arrayID.recycle()
        }

    private fun allDialogItemsAsFlow(context: Context): Flow<List<DialogItemModel>> =
        flow {
            val arrText = context.resources.getStringArray(R.array.vip_paging_text)
            val arrDialog = arrText.map { item ->
                DialogItemModel(
                    title = (item)
                )
            }

            emit(arrDialog)
        }

    internal fun getStringResource(context: Context, idRes: Int): String {
        return ContextCompat.getString(context, idRes)
    }

    private var subscriptionJob: Job? = null

    protected fun subscription(
        context: Context,
        isCloud: Boolean,
        subs: Flow<List<Subscription>>
    ) {
        // Cancelling the previous job keeps two loads from racing to write the same state.
        subscriptionJob?.cancel()
        subscriptionJob = viewModelScope.launch(Dispatchers.IO) {
            _state.update {
                VipScreenState(
                    loadingState = LoadingState.InProgress(null),
                )
            }
            // This flow emits once and completes, so collection ends and the code goes on to the
            // paging stage.
            allDialogItemsAsFlow(context).collectLatest { list ->
                _stateDialog.emit(
                    DialogScreenState(
                        title = getStringResource(context, R.string.vip_dialog_title),
                        list,
                        okText = getStringResource(context, R.string.vip_dialog_ok)
                    )
                )
            }
            // combine runs again each time either side emits. When subs is a StateFlow, collect
            // keeps running and each new plan list rebuilds the screen.
            allPagingDataItemsAsFlow(context)
                .combine(subs) { pages, subscriptions ->
                    if (pages.isEmpty() || subscriptions.isEmpty()) {
                        return@combine
                    }
                    _state.update {
                        VipScreenState(
                            LoadingState.Completed,
                            pages,
                            subscriptions,
                            VipScreenState.Bottom(
                                title = getStringResource(context, if (!isCloud) R.string.vip_other_bottom_text else R.string.vip_rus_bottom_text),
                                action = getStringResource(context, if (!isCloud) R.string.vip_other_bottom_action_text else R.string.vip_rus_bottom_action_text),
                                button = getStringResource(context, R.string.vip_btn_action_text)
                            )
                        )
                    }
                }
                .catch { cause ->
                    context.showTextError(cause.message ?: "")
                }
                .collect()
        }
    }

    /**
     * Publishes the same dialog content as subscription without touching the screen state.
     */
    fun alertDialogItems(context: Context) {
        viewModelScope.launch {
            allDialogItemsAsFlow(context).collectLatest { list ->
                _stateDialog.emit(
                    DialogScreenState(
                        title = getStringResource(context, R.string.vip_dialog_title),
                        list,
                        okText = getStringResource(context, R.string.vip_dialog_ok)
                    )
                )
            }
        }
    }

    /**
     * Replaces the whole state, dropping pages and plans. The message is the error title joined to
     * the text by a semicolon, so an empty text leaves a trailing semicolon.
     */
    fun Context.showTextError(text: String) {
        _state.update {
            VipScreenState(
                loadingState = LoadingState.Failed(
                    RemoteResult.invalidResult(
                        "${getString(R.string.billing_error_title)};${text}"
                    )
                ),
            )
        }
    }


    fun bindCardPayment(fragment: Fragment, items: List<Subscription>) {
        val context = fragment.requireContext()

        // This is true when the incoming ids match the stored ones in the same order, and then the
        // call does nothing.
        val isFlowChanges = items.map { it.id } == mutableSubscriptionItems.value.map { it.id }

        if (items.isNotEmpty() && !isFlowChanges) {
            isFirstLaunch.value =
                context.sharedPreferences().getBoolean(VIP_FIRST_LAUNCH, true)
            // A Russian interface language switches setSelected to the fixed-id rule.
            val type = LanguageInfo.getCurrentLanguage() == LanguageInfo.Language.Russian
            // This runs before the list is published, so the first emission already has a selected
            // plan.
            setSelected(items, type)

            mutableSubscriptionItems.update {
                items
            }

            // isCloud is passed as true here, so the Russian-card bottom texts are used.
            subscription(context, true, mutableSubscriptionItems)

        }
    }

    /**
     * A trial plan is chosen first. Otherwise the fixed-id plan is chosen when isPayRusCard is
     * true, or else the cheapest plan. For example, with no trial, isPayRusCard false and prices 3
     * and 5, the price-3 plan is marked. The items are changed in place, and only that one flag is
     * set, so flags already on other items are left as they are.
     */
    fun setSelected(items: List<Subscription>, isPayRusCard: Boolean = false) {
        val selected =
            items.find { it.special == Subscription.Special.Trial }?.id ?: if (isPayRusCard) {
                items.find { it.id == "cloudsubsvip30" }?.id ?: ""
            } else {
                items.minByOrNull { it.price }?.id ?: ""
            }
        // An empty id means no plan matched, for example an empty list, and nothing is marked.
        if (selected.isNotEmpty()) {
            items.find { it.id == selected }?.isSelected = true
        }
    }

    /**
     * Writes to preferences and memory, so the flag stays false for later bindCardPayment calls.
     */
    fun setFirstLaunchDone(context: Context) {
        context.sharedPreferences().edit {
            putBoolean(VIP_FIRST_LAUNCH, false)
        }
        isFirstLaunch.value = false
    }

    fun finishSubscription(lifecycleOwner: LifecycleOwner, activity: Activity) {
        // The delay runs in the owner's lifecycle scope, so finish is skipped if that owner is
        // destroyed within the second.
        lifecycleOwner.lifecycleScope.launch {
            Log.d(LOG_TAG, "Finish subscription")
            delay(1000)
            activity.finish()
        }
    }

    fun onOpenAgreement(activity: Activity) {
        transitionManager.openAgreement(activity)
    }

    fun openVipSettings(activity: Activity) {
        transitionManager.openVipSettings(activity)
    }

    fun clickHelpDialog() {
        isHelpListener.value = true
    }

    fun closeHelpDialog() {
        isHelpListener.value = false
    }


    fun unBind() {
        // Cancelling viewModelScope also stops subscriptionJob, and coroutines launched later in
        // this scope are cancelled at once.
        viewModelScope.cancel()
    }

    companion object {
        const val LOG_TAG = "VipDataSource"
        const val VIP_FIRST_LAUNCH = "VipFirstLaunch"
    }
}
