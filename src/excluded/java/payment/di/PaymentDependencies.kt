/*
 * Wires the checkout store. It builds collaborators lazily from the given storages and the
 * CoreComponent, assembles an eager middleware chain and a reducer list, and creates stores on
 * demand. Several collaborators receive the lambda { paymentSession } instead of a client, so they
 * read the cached PayApiClient each time they use it and pick up a rebuilt one after reset.
 * paymentSession and localizedStrings cache their objects in nullable fields, and reset clears
 * both.
 */
package payment.di

import android.content.Context
import android.util.Log
import app.localization.ResourceProvider
import app.localization.ResourcesProvider
import middleware.AuthorizationGuardMiddleware
import middleware.CardSelectionMiddleware
import middleware.LoggingMiddleware
import middleware.MetricaSessionMiddleware
import app.middleware.MiddlewareChain
import middleware.PaymentMiddleware
import middleware.SessionMiddleware
import middleware.UserCardsMiddleware
import app.navigation.ScreenRouter
import app.resources.PayApiClient
import app.resources.PayConfig
import app.storage.CardChanger
import app.storage.Storage
import app.store.ActionStore
import app.store.Middleware
import app.store.Reducer
import checkout.CheckoutDefaults
import checkout.LastUsedCard
import checkout.OAuthToken
import checkout.SympathyViewModelHolder
import checkout.state.CheckoutStateHolder
import payment.challenge.CardChallenge
import payment.session.CardChecker
import payment.session.PaymentInterceptor
import payment.session.SessionInterceptor
import payment.session.UserInfoRepository
import profile.avatar.AvatarStorage
import profile.avatar.AvatarUpdater
import reducers.CardListReducer
import reducers.CardsReducer
import reducers.FilterReducer
import reducers.MainReducer
import reducers.OptionReducer
import reducers.ProgressReducer
import validation.MainThreadRunner

/**
 * Central DI holder for payment SDK flow.
 */
@Deprecated("Use new approach to get dependencies")
class PaymentDependencies(
    private val currentCardStorage: Storage<LastUsedCard>,
    private val currentCardChanger: CardChanger,
    coreComponent: CoreComponent,
    private val applicationContext: Context,
    private val userProfileStorage: Storage<SympathyViewModelHolder.UserProfile>,
    private val avatarLoader: AvatarStorage,
    val config: PayConfig,
    val authTokenStorage: Storage<OAuthToken>,
    val mainThreadRunner: MainThreadRunner
) {
    /**
     * Keeps the constructor argument as a field so that createMiddlewares and the cached getters
     * can reach it after construction.
     */
    private val coreComponent = coreComponent

    /**
     * Stays null until paymentSession is first read, and again after reset.
     */
    private var paymentSessionInstance: PayApiClient? = null

    private var cardChallengeInstance: CardChallenge? = null

    /**
     * AvatarUpdater gets a lambda rather than a client, so it always reaches the currently cached
     * PayApiClient.
     */
    private val avatarRepositoryLazy = lazy {
        AvatarUpdater(
            applicationContext,
            userProfileStorage,
            avatarLoader,
            { paymentSession }
        )
    }

    private val avatarRepository
        get() = avatarRepositoryLazy.value

    private val resourceProviderLazy = lazy { 
        ResourcesProvider(applicationContext.resources)
    }
    
    private val resourceProvider: ResourceProvider
        get() = resourceProviderLazy.value

    private val sessionInterceptorLazy = lazy {
        SessionInterceptor(sessionProvider = { paymentSession })
    }
    private val sessionInterceptor
        get() = sessionInterceptorLazy.value

    private val paymentInterceptorLazy = lazy {
        PaymentInterceptor(
            sessionProvider = { paymentSession },
            authTokenStorage = authTokenStorage
        )
    }
    private val paymentInterceptor
        get() = paymentInterceptorLazy.value

    /**
     * The session lambda is resolved on each use, while merchantDetails is read once from config
     * when the checker is first built.
     */
    private val cardCheckerLazy = lazy {
        CardChecker(
            sessionProvider = { paymentSession }, config.merchantDetails
        )
    }

    private val cardChecker
        get() = cardCheckerLazy.value

    /**
     * The first read also forces avatarRepository, and with it the AvatarUpdater, into existence.
     */
    private val cardResolverLazy = lazy {
        UserInfoRepository(avatarRepository, authTokenStorage)
    }
    val cardResolver
        get() = cardResolverLazy.value

    /**
     * Built eagerly during construction. This creates resourceProvider, cardResolver,
     * avatarRepository, paymentInterceptor, cardChecker and the CoreComponent analytics sink at
     * once, and it depends on their lazy fields being declared above.
     */
    val middlewareChain = MiddlewareChain(
        resourceProvider,
        coreComponent.metrica,
        cardResolver,
        paymentInterceptor,
        cardChecker,
        avatarRepository,
        currentCardChanger,
    )

    /**
     * Reducers handed to every store in this order. The same list is shared by all stores that
     * createStore builds.
     */
    private val middlewares: List<Reducer> = listOf(
        OptionReducer(),
        ProgressReducer(),
        CardListReducer(),
        MainReducer(),
        FilterReducer(),
        CardsReducer()
    )

    /**
     * Each call builds a fresh CheckoutStateHolder and a fresh middleware list bound to the given
     * router, so stores never share state.
     */
    fun createStore(router: ScreenRouter): ActionStore {
        return ActionStore(
            CheckoutStateHolder(), middlewares, createMiddlewares(router)
        )
    }

    /**
     * The list order is the order in which ActionStore receives the middlewares. Only the
     * authorization guard, session and user-cards middlewares get the router.
     */
    private fun createMiddlewares(router: ScreenRouter): List<Middleware> {
        return listOf(
            LoggingMiddleware(config.logging) { Log.d("TRACING_MIDDLEWARE", it) },
            AuthorizationGuardMiddleware(router, authTokenStorage),
            SessionMiddleware(
                authTokenStorage,
                userProfileStorage,
                avatarLoader,
                currentCardStorage,
                router,
                coreComponent.metrica
            ),
            UserCardsMiddleware(coreComponent.metrica, router, paymentInterceptor),
            PaymentMiddleware(sessionInterceptor),
            CardSelectionMiddleware(currentCardChanger),
            MetricaSessionMiddleware(coreComponent.metrica, coreComponent.sessionHolder)
        )
    }

    /**
     * On a cache miss this builds a PayApiClient with the stored token, or OAuthToken.emptyValue()
     * when storage has none, and caches it. The token is read only at that moment, so a token
     * saved later is not used until reset clears the cache.
     */
    val paymentSession
        get() = paymentSessionInstance
            ?: PayApiClient(
                authTokenStorage.get()?.value ?: OAuthToken.emptyValue(),
                coreComponent.networkConfig,
                config.environment,
                config.merchantDetails,
                mainThreadRunner,
                null,
            ).also {
                paymentSessionInstance = it
            }

    /**
     * Builds and caches a CardChallenge. If storage is empty, it falls back to an empty token and
     * to CheckoutDefaults.defaultUserId() for the user id. Like paymentSession, it keeps the
     * values it read until reset.
     */
    val localizedStrings
        get() =
            cardChallengeInstance ?: CardChallenge(
                authTokenStorage.get()?.value ?: OAuthToken.emptyValue(),
                userProfileStorage.get()?.userId ?: CheckoutDefaults.defaultUserId(),
                applicationContext.resources,
                coreComponent.networkConfig,
                false,
                null
            ).also {
                cardChallengeInstance = it
            }

    /**
     * Clears both caches, so the next read rebuilds each object from current storage. The
     * lambda-based collaborators then reach the new client without being rebuilt.
     */
    fun reset() {
        paymentSessionInstance = null
        cardChallengeInstance = null
    }
}
