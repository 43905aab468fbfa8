/*
 * Holds the app-wide dependencies and builds a ProfilesRepository during construction. Five lazily
 * created parts, plus the metrica reporter from ProviderModule, go into that repository. The two
 * payment objects are built on first request and kept in nullable fields, so later calls return
 * the same instance. Each one reads the stored user id through preferences only when it is first
 * built, and uses an empty string when no user is stored. Construction therefore needs providers
 * to be fully initialized, since init reaches into it immediately.
 */
package app.di

import android.content.Context
import app.async.NetworkConfig
import app.callbacks.Storage
import app.config.ApiConfig
import app.config.ImageCache
import app.lazyinit.LazyFactory
import app.lazyinit.TrackedScreen
import app.userdata.RequestTracker
import app.userdata.UserCardsLoader
import app.userdata.UserProfileLoader
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.reducer.Reducer
import app.resources.ResourceProvider
import checkout.model.AvatarModel
import checkout.model.StoredUser
import checkout.ui.AuthRepository
import checkout.ui.ImageDeps
import com.google.android.gms.internal.measurement.j7_2
import payment.PayClientBuilder
import payment.flow.AppSettings
import payment.flow.PaymentController
import reducers.ErrorReducer
import reducers.FilterReducer
import reducers.FormReducer
import reducers.ItemReducer
import reducers.LoadingReducer
import reducers.MediaReducer
import ru.dalmenix.search2.features.profile_day.DayProfileStore

@TrackedScreen
class AppDependencies(
    val apiConfig: ApiConfig,
    val storage: Storage,
    val providers: ProviderModule,
    val appContext: Context,
    val session: ImageCache,
    val authRepository: AuthRepository,
    val settings: AppSettings,
    private val preferences: j7_2,
    val dayProfileStore: DayProfileStore
) {
    /**
     * Each factory receives this instance and is passed to LazyFactory.create; the values are read
     * and cast to concrete types in init.
     */
    private val sessionLazy = LazyFactory.create(AlertViewDialog(this))
    private val resourcesLazy = LazyFactory.create(ResourcesFactory(this))
    private val networkLazy = LazyFactory.create(Clearable(this))
    private val analyticsLazy = LazyFactory.create(StickerRow(this))
    private val requestTrackerLazy = LazyFactory.create(ColorSet(this))
    private val metricsLazy = LazyFactory.create(CardBrand(this))
    private var userProfileStore: PaymentController? = null
    private var localizedStrings: PayClientBuilder? = null
    /**
     * A val with no initializer, so init must assign it before construction completes.
     */
    private val repository: ProfilesRepository

    init {
        // Lazy values are resolved in this order before the metrica is requested
        val resources = resourcesLazy.value as ResourceProvider
        // Each as cast throws ClassCastException if the lazy's factory produced a different type.
        val cardsLoader = analyticsLazy.value as UserCardsLoader
        val profileLoader = metricsLazy.value as UserProfileLoader
        val requestTracker = requestTrackerLazy.value as RequestTracker
        val imageDeps = sessionLazy.value as ImageDeps
        repository = ProfilesRepository(
            resources,
            providers.getMetrica(),
            profileLoader,
            cardsLoader,
            requestTracker,
            imageDeps,
            storage
        )
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this list is
     * built after init; code in init must not read it.
     */
    @JvmField
    val interceptors: List<Reducer> = listOf(
        ErrorReducer(),
        LoadingReducer(),
        MediaReducer(),
        FormReducer(),
        ItemReducer(),
        FilterReducer()
    )

    fun getLocalizedStrings(): PayClientBuilder {
        return localizedStrings ?: run {
            // b() may yield null when no user is stored; the id then becomes an empty string, and
            // it is read only once because the result is cached.
            val stored = preferences.b() as StoredUser?
            val userId = stored?.id ?: ""
            // A missing profile gives an empty avatar url rather than null.
            val profile = session.load() as AvatarModel.Profile?
            val avatar = if (profile != null) profile.url else ""
            // also stores the new builder, so the next call returns it without running this block
            // again.
            PayClientBuilder(
                userId,
                avatar,
                appContext.resources,
                providers.networkConfigLazy.value as NetworkConfig
            ).also { localizedStrings = it }
        }
    }

    fun getUserProfileStore(): PaymentController {
        return userProfileStore ?: run {
            val stored = preferences.b() as StoredUser?
            val userId = stored?.id ?: ""
            // Environment and sheet params come from settings at first call; later changes to
            // settings do not reach the cached controller.
            PaymentController(
                userId,
                providers.networkConfigLazy.value as NetworkConfig,
                this.settings.environment,
                this.settings.sheetParams,
                dayProfileStore
            ).also { userProfileStore = it }
        }
    }
}
