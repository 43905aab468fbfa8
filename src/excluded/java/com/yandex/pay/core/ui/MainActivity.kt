/*
 * Hosts the payment flow as a bottom-sheet activity. Its AppComponent, store and router are built
 * lazily from the initialized PaySdk dependencies. The view model's factory reads component, so
 * the first viewModel access builds the whole graph. onCreate inflates and checks the layout,
 * expands the sheet and seeds checkoutState from the saved bundle or the launching intent. The
 * router's navigator is attached in onResumeFragments and detached in onPause, and checkoutState
 * round-trips through instance state under one key.
 */
package com.yandex.pay.core.ui

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ck.Store
import dk.AccountEpic
import dk.AnalyticsEpic
import dk.NavigationEpic
import dk.PaymentEpic
import dk.PreferencesEpic
import dk.SetupEpic
import dk.UserInfoEpic
import fk.ActivityNavigator
import fk.Router
import j.d_2
import jk.RootReducer
import app.binding.o_2
import lk.SheetCallback
import payment.flow.PaySdk
import qj.NoFriendBuyAction
import ru.dalmenix.search.R
import ru.dalmenix.search2.features.profile_day.CommandExecutor
import payment.ui.MainViewModel
import vj.YandexpayMainActivity
import app.di.SdkEnvironment
import app.component.AppComponent
import app.component.AppComponentImpl
import app.viewmodel2.ComponentLazy
import app.viewmodel2.ComponentProvider

internal class MainActivity : d_2(), ComponentProvider {

    lateinit var binding: YandexpayMainActivity

    /**
     * Not synchronized. The first read, from componentLazy or the view model factory, runs
     * CoreComponentGetter, which throws if ProviderModuleHolder is empty.
     */
    private val coreComponentLazy = lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = ::CoreComponentGetter,
    )

    /**
     * Builds the AppComponent once and throws if PaySdk.instance is null. One Router instance is
     * shared by NavigationEpic, PaymentEpic, AccountEpic and AppComponentImpl, so epics and the
     * view model drive the same router.
     */
    private val componentLazy: ComponentLazy<AppComponent> = ComponentLazy(this) {
        val coreComponent = coreComponentLazy.value
        val router = Router(CommandExecutor())
        val sdk = PaySdk.instance
            ?: throw IllegalStateException("Yandex Pay must be initialized before use.")
        val dependencies = sdk.dependencies()
        val reducer = RootReducer()
        val middlewares = dependencies.middlewares
        val tokenProvider = dependencies.tokenProvider
        val dependenciesCore = dependencies.coreComponent
        val epics = listOf(
            SetupEpic(SdkEnvironment.DEFAULT),
            NavigationEpic(router, tokenProvider),
            PaymentEpic(
                tokenProvider,
                dependencies.api,
                dependencies.cardsStorage,
                dependencies.network,
                router,
                dependenciesCore.analytics()
            ),
            AccountEpic(dependenciesCore.analytics(), router, dependencies.accountProvider),
            UserInfoEpic(dependencies.userInfoProvider),
            PreferencesEpic(dependencies.preferences),
            AnalyticsEpic(dependenciesCore.analytics(), dependenciesCore.eventTracker),
        )
        val store = Store(reducer, middlewares, epics)
        AppComponentImpl(coreComponent, application, store, router)
    }

    private val navigator = ActivityNavigator(this)

    /**
     * The factory runs only when the ViewModelStore has no MainViewModel yet. It reads component,
     * which forces componentLazy, and passes a DelayedMainPoster so the view model can post
     * delayed work on the main looper.
     */
    private val viewModelLazy = androidx.lifecycle.ViewModelLazy(
        viewModelClass = MainViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = {
            MainViewModel.MainViewModelFactory(
                application,
                component.store,
                component.router,
                DelayedMainPoster(this),
                coreComponentLazy.value.analytics()
            )
        },
    )

    val viewModel: MainViewModel by viewModelLazy

    override val component: AppComponent by componentLazy

    /**
     * Fails fast with IllegalStateException before the base context is attached if the SDK was not
     * initialized.
     */
    override fun attachBaseContext(newBase: Context) {
        val sdk = PaySdk.instance
            ?: throw IllegalStateException("Yandex Pay must be initialized before use.")
        sdk.dependencies()
        super.attachBaseContext(newBase)
    }

    /**
     * Back press goes to the view model instead of the default finish.
     */
    override fun onBackPressed() {
        viewModel.closeContainer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binds views by hand. missingId tracks the first required view not found, so the
        // NullPointerException at the end names it; the successful path returns early.
        val view = layoutInflater.inflate(R.layout.yandexpay_main_activity, null, false)
        var missingId = R.id.yandexpay_container
        if ((o_2.b(R.id.yandexpay_container, view) as FragmentContainerView?) != null) {
            val layout = view as CoordinatorLayout
            val windowWithHandle = o_2.b(R.id.yandexpay_window_with_handle, view) as LinearLayout?
            if (windowWithHandle != null) {
                binding = YandexpayMainActivity(layout, layout, windowWithHandle)

                setContentView(layout)

                BottomSheetBehavior.from(binding.yandexpayWindowWithHandle).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED

                    addBottomSheetCallback(SheetCallback(this@MainActivity))
                }

                binding.yandexpayCancel.setOnClickListener { viewModel.router.back() }

                // A restored activity takes checkoutState from its own saved bundle and does not
                // dispatch NoFriendBuyAction again. A fresh start requires the intent extra, and
                // !! throws if it is absent.
                if (savedInstanceState != null) {
                    viewModel.checkoutState = savedInstanceState.getParcelable("com.yandex.pay.OrderDetails")!!
                } else {
                    viewModel.checkoutState = intent.getParcelableExtra("com.yandex.pay.OrderDetails")!!
                    viewModel.store.dispatch(NoFriendBuyAction)
                }
                return
            }
            missingId = R.id.yandexpay_window_with_handle
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPause() {
        super.onPause()
        // Detaching the navigator while paused keeps router commands off a paused activity;
        // onResumeFragments replays them.
        viewModel.router.listener = null
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        val router = viewModel.router
        router.listener = navigator
        // Replays the commands queued while no navigator was attached.
        val pendingCommands = router.pendingCommands
        for (commands in pendingCommands) {
            router.executeCommands(commands)
        }
        // Clearing after the loop keeps the same commands from running again on the next resume.
        pendingCommands.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onCreate reads back on restore.
        outState.putParcelable("com.yandex.pay.OrderDetails", viewModel.checkoutState)
    }

    companion object {

        const val INITIAL: Int = 0
    }
}
