package app.di2

import kotlin.Lazy

// Holds the app's services lazily and exposes each one through a read-only property.
class ServiceRegistry {
    /**
     * Each service is built on the first read of its Lazy's value, not when the registry is
     * created. The order of these declarations therefore sets no build order: services come into
     * being in the order callers first ask for them. The default lazy mode is synchronized, so the
     * initializer runs at most once per registry even when several threads read first at the same
     * time, and the other threads wait until it returns.
     */
    private val textStylesLazy = lazy { TextStyles(this) }

    /**
     * Inside these lambdas "this" is the registry itself, so every service is handed the registry
     * that holds it and can reach its own dependencies through it. No lambda runs during the
     * registry's constructor, so a service always receives a fully constructed registry.
     */
    private val ecoSubscriptionItemLazy = lazy { EcoSubscriptionItem(this) }

    /**
     * If a constructor throws, the lazy keeps no value and the next read runs the constructor
     * again. A failed build is retried on every later read rather than remembered.
     */
    private val baseFriendsListFragmentLazy = lazy { BaseFriendsListFragment(this) }

    /**
     * A constructor must not read, directly or through other services, the value of the Lazy that
     * is being built. On one thread that re-enters the same initializer and recurses until the
     * stack overflows. With two services that need each other and are first read on different
     * threads, each thread can hold one lock while waiting for the other, and both block.
     */
    private val vipStatusStoreLazy = lazy { VipStatusStore(this) }

    /**
     * Instances belong to one registry. Two ServiceRegistry objects build and hold two separate
     * sets, and a service from one never reaches the other. Each built service stays referenced
     * for as long as its registry is reachable.
     */
    private val vipEventLazy = lazy { VipEvent(this) }

    private val visibleRangeTrackerLazy = lazy { VisibleRangeTracker(this) }

    private val iconLoaderLazy = lazy { IconLoader(this) }

    private val galleryRepositoryLazy = lazy { GalleryRepository(this) }

    private val galleryInteractorLazy = lazy { GalleryInteractor(this) }

    private val feedRepositoryLazy = lazy { FeedRepository(this) }

    private val feedInteractorLazy = lazy { FeedInteractor(this) }

    private val feedPresenterLazy = lazy { FeedPresenter(this) }

    private val geoRepositoryLazy = lazy { GeoRepository(this) }

    private val geoInteractorLazy = lazy { GeoInteractor(this) }

    private val giftsRepositoryLazy = lazy { GiftsRepository(this) }

    private val callsSourceLazy = lazy { CallsModule.Source(this) }

    private val callsStoreLazy = lazy { CallsModule.Store(this) }

    private val callsRepositoryLazy = lazy { CallsModule.Repository(this) }

    private val cardsStoreLazy = lazy { CardsModule.Store(this) }

    private val cardsRepositoryLazy = lazy { CardsModule.Repository(this) }

    private val cardsInteractorLazy = lazy { CardsModule.Interactor(this) }

    private val catalogStoreLazy = lazy { CatalogModule.Store(this) }

    private val catalogRepositoryLazy = lazy { CatalogModule.Repository(this) }

    private val catalogInteractorLazy = lazy { CatalogModule.Interactor(this) }

    private val likesRepositoryLazy = lazy { LikesRepository(this) }

    private val likesInteractorLazy = lazy { LikesInteractor(this) }

    private val likesPresenterLazy = lazy { LikesPresenter(this) }

    private val datesRepositoryLazy = lazy { DatesModule.Repository(this) }

    private val datesInteractorLazy = lazy { DatesModule.Interactor(this) }

    private val datesPresenterLazy = lazy { DatesModule.Presenter(this) }

    private val devicesTrackerLazy = lazy { DevicesModule.Tracker(this) }

    private val devicesMapperLazy = lazy { DevicesModule.Mapper(this) }

    private val devicesValidatorLazy = lazy { DevicesModule.Validator(this) }

    private val draftsSourceLazy = lazy { DraftsModule.Source(this) }

    private val notificationsRepositoryLazy = lazy { NotificationsRepository(this) }

    private val notificationsInteractorLazy = lazy { NotificationsInteractor(this) }

    private val notificationsPresenterLazy = lazy { NotificationsPresenter(this) }

    private val onboardingRepositoryLazy = lazy { OnboardingRepository(this) }

    private val onboardingInteractorLazy = lazy { OnboardingInteractor(this) }

    private val onboardingPresenterLazy = lazy { OnboardingPresenter(this) }

    private val filtersSourceLazy = lazy { FiltersModule.Source(this) }

    private val filtersStoreLazy = lazy { FiltersModule.Store(this) }

    private val filtersRepositoryLazy = lazy { FiltersModule.Repository(this) }

    private val followersSourceLazy = lazy { FollowersModule.Source(this) }

    private val photosRepositoryLazy = lazy { PhotosRepository(this) }

    private val photosInteractorLazy = lazy { PhotosInteractor(this) }

    private val preferencesRepositoryLazy = lazy { PreferencesRepository(this) }

    private val preferencesInteractorLazy = lazy { PreferencesInteractor(this) }

    private val preferencesPresenterLazy = lazy { PreferencesPresenter(this) }

    private val privacyRepositoryLazy = lazy { PrivacyRepository(this) }

    private val privacyInteractorLazy = lazy { PrivacyInteractor(this) }

    private val privacyPresenterLazy = lazy { PrivacyPresenter(this) }

    private val promoRepositoryLazy = lazy { PromoRepository(this) }

    private val promoInteractorLazy = lazy { PromoInteractor(this) }

    private val promoPresenterLazy = lazy { PromoPresenter(this) }

    private val inboxPresenterLazy = lazy { InboxModule.Presenter(this) }

    private val referralRepositoryLazy = lazy { ReferralRepository(this) }

    private val referralInteractorLazy = lazy { ReferralInteractor(this) }

    private val referralPresenterLazy = lazy { ReferralPresenter(this) }

    private val reportsRepositoryLazy = lazy { ReportsRepository(this) }

    private val reportsInteractorLazy = lazy { ReportsInteractor(this) }

    private val reportsPresenterLazy = lazy { ReportsPresenter(this) }

    private val invitesStoreLazy = lazy { InvitesModule.Store(this) }

    private val searchRepositoryLazy = lazy { SearchRepository(this) }

    private val searchInteractorLazy = lazy { SearchInteractor(this) }

    private val settingsRepositoryLazy = lazy { SettingsRepository(this) }

    private val settingsInteractorLazy = lazy { SettingsInteractor(this) }

    private val settingsPresenterLazy = lazy { SettingsPresenter(this) }

    private val storiesRepositoryLazy = lazy { StoriesRepository(this) }

    private val storiesInteractorLazy = lazy { StoriesInteractor(this) }

    private val storiesPresenterLazy = lazy { StoriesPresenter(this) }

    private val mapsStoreLazy = lazy { MapsModule.Store(this) }

    private val mapsRepositoryLazy = lazy { MapsModule.Repository(this) }

    private val momentsSourceLazy = lazy { MomentsModule.Source(this) }

    private val momentsStoreLazy = lazy { MomentsModule.Store(this) }

    private val momentsRepositoryLazy = lazy { MomentsModule.Repository(this) }

    private val offersInteractorLazy = lazy { OffersModule.Interactor(this) }

    private val offersPresenterLazy = lazy { OffersModule.Presenter(this) }

    private val streamsRepositoryLazy = lazy { StreamsRepository(this) }

    private val streamsInteractorLazy = lazy { StreamsInteractor(this) }

    private val streamsPresenterLazy = lazy { StreamsPresenter(this) }

    private val subscriptionsRepositoryLazy = lazy { SubscriptionsRepository(this) }

    private val subscriptionsInteractorLazy = lazy { SubscriptionsInteractor(this) }

    private val subscriptionsPresenterLazy = lazy { SubscriptionsPresenter(this) }

    private val pollsPresenterLazy = lazy { PollsModule.Presenter(this) }

    private val pollsControllerLazy = lazy { PollsModule.Controller(this) }

    private val pollsCoordinatorLazy = lazy { PollsModule.Coordinator(this) }

    private val uploadsRepositoryLazy = lazy { UploadsRepository(this) }

    private val uploadsInteractorLazy = lazy { UploadsInteractor(this) }

    private val uploadsPresenterLazy = lazy { UploadsPresenter(this) }

    private val rewardsSourceLazy = lazy { RewardsModule.Source(this) }

    private val rewardsRepositoryLazy = lazy { RewardsModule.Repository(this) }

    private val roomsSourceLazy = lazy { RoomsModule.Source(this) }

    private val roomsStoreLazy = lazy { RoomsModule.Store(this) }

    private val roomsRepositoryLazy = lazy { RoomsModule.Repository(this) }

    private val safetySourceLazy = lazy { SafetyModule.Source(this) }

    private val safetyStoreLazy = lazy { SafetyModule.Store(this) }

    private val safetyRepositoryLazy = lazy { SafetyModule.Repository(this) }

    private val sessionsFormatterLazy = lazy { SessionsModule.Formatter(this) }

    private val sessionsLoaderLazy = lazy { SessionsModule.Loader(this) }

    private val sessionsRendererLazy = lazy { SessionsModule.Renderer(this) }

    private val stickersControllerLazy = lazy { StickersModule.Controller(this) }

    private val tagsInteractorLazy = lazy { TagsModule.Interactor(this) }

    private val walletRepositoryLazy = lazy { WalletRepository(this) }

    private val walletInteractorLazy = lazy { WalletInteractor(this) }

    private val accountRepositoryLazy = lazy { AccountRepository(this) }

    private val accountInteractorLazy = lazy { AccountInteractor(this) }

    private val accountPresenterLazy = lazy { AccountPresenter(this) }

    private val authRepositoryLazy = lazy { AuthRepository(this) }

    private val authInteractorLazy = lazy { AuthInteractor(this) }

    private val authPresenterLazy = lazy { AuthPresenter(this) }

    private val themesSourceLazy = lazy { ThemesModule.Source(this) }

    private val themesStoreLazy = lazy { ThemesModule.Store(this) }

    private val themesRepositoryLazy = lazy { ThemesModule.Repository(this) }

    private val ticketsCoordinatorLazy = lazy { TicketsModule.Coordinator(this) }

    /**
     * The properties hand out the Lazy wrapper instead of the service. Holding one or passing it
     * on builds nothing, and whoever first reads its value pays the cost of construction. Each
     * getter returns the same Lazy object on every call, so isInitialized() on it tells whether
     * that service has already been built in this registry.
     */
    val textStyles: Lazy<TextStyles>
        get() = textStylesLazy

    val ecoSubscriptionItem: Lazy<EcoSubscriptionItem>
        get() = ecoSubscriptionItemLazy

    val baseFriendsListFragment: Lazy<BaseFriendsListFragment>
        get() = baseFriendsListFragmentLazy

    val vipStatusStore: Lazy<VipStatusStore>
        get() = vipStatusStoreLazy

    val vipEvent: Lazy<VipEvent>
        get() = vipEventLazy

    val visibleRangeTracker: Lazy<VisibleRangeTracker>
        get() = visibleRangeTrackerLazy

    val iconLoader: Lazy<IconLoader>
        get() = iconLoaderLazy

    val icons: Lazy<Icons>
        get() = iconsLazy

    val iconCache: Lazy<IconCache>
        get() = iconCacheLazy

    val sympathyViewModelHolder: Lazy<SympathyViewModelHolder>
        get() = sympathyViewModelHolderLazy

    val chatInputTarget: Lazy<ChatInputTarget>
        get() = chatInputTargetLazy

    val emptyPlaceholderKt: Lazy<EmptyPlaceholderKt>
        get() = emptyPlaceholderKtLazy

    val buttonsScreen: Lazy<ButtonsScreen>
        get() = buttonsScreenLazy

    val registrationStatuses: Lazy<RegistrationStatuses>
        get() = registrationStatusesLazy

    val loadingIndicator: Lazy<LoadingIndicator>
        get() = loadingIndicatorLazy

    val scopeUtilsKt: Lazy<ScopeUtilsKt>
        get() = scopeUtilsKtLazy

    val profileCardKt: Lazy<ProfileCardKt>
        get() = profileCardKtLazy

    val galleryRepository: Lazy<GalleryRepository>
        get() = galleryRepositoryLazy

    val galleryInteractor: Lazy<GalleryInteractor>
        get() = galleryInteractorLazy

    val feedRepository: Lazy<FeedRepository>
        get() = feedRepositoryLazy

    val feedInteractor: Lazy<FeedInteractor>
        get() = feedInteractorLazy

    val feedPresenter: Lazy<FeedPresenter>
        get() = feedPresenterLazy

    val geoRepository: Lazy<GeoRepository>
        get() = geoRepositoryLazy

    val geoInteractor: Lazy<GeoInteractor>
        get() = geoInteractorLazy

    val geoPresenter: Lazy<GeoPresenter>
        get() = geoPresenterLazy

    val itemRepository: Lazy<ItemRepository>
        get() = itemRepositoryLazy

    val itemInteractor: Lazy<ItemInteractor>
        get() = itemInteractorLazy

    val itemBinding: Lazy<ItemBinding>
        get() = itemBindingLazy

    val giftsRepository: Lazy<GiftsRepository>
        get() = giftsRepositoryLazy

    val callsSource: Lazy<CallsModule.Source>
        get() = callsSourceLazy

    val callsStore: Lazy<CallsModule.Store>
        get() = callsStoreLazy

    val callsRepository: Lazy<CallsModule.Repository>
        get() = callsRepositoryLazy

    val cardsStore: Lazy<CardsModule.Store>
        get() = cardsStoreLazy

    val cardsRepository: Lazy<CardsModule.Repository>
        get() = cardsRepositoryLazy

    val cardsInteractor: Lazy<CardsModule.Interactor>
        get() = cardsInteractorLazy

    val catalogStore: Lazy<CatalogModule.Store>
        get() = catalogStoreLazy

    val catalogRepository: Lazy<CatalogModule.Repository>
        get() = catalogRepositoryLazy

    val catalogInteractor: Lazy<CatalogModule.Interactor>
        get() = catalogInteractorLazy

    val likesRepository: Lazy<LikesRepository>
        get() = likesRepositoryLazy

    val likesInteractor: Lazy<LikesInteractor>
        get() = likesInteractorLazy

    val likesPresenter: Lazy<LikesPresenter>
        get() = likesPresenterLazy

    val channelsRepository: Lazy<ChannelsModule.Repository>
        get() = channelsRepositoryLazy

    val channelsInteractor: Lazy<ChannelsModule.Interactor>
        get() = channelsInteractorLazy

    val channelsPresenter: Lazy<ChannelsModule.Presenter>
        get() = channelsPresenterLazy

    val matchesRepository: Lazy<MatchesRepository>
        get() = matchesRepositoryLazy

    val matchesInteractor: Lazy<MatchesInteractor>
        get() = matchesInteractorLazy

    val matchesPresenter: Lazy<MatchesPresenter>
        get() = matchesPresenterLazy

    val commentsSource: Lazy<CommentsModule.Source>
        get() = commentsSourceLazy

    val commentsStore: Lazy<CommentsModule.Store>
        get() = commentsStoreLazy

    val commentsRepository: Lazy<CommentsModule.Repository>
        get() = commentsRepositoryLazy

    val mediaRepository: Lazy<MediaRepository>
        get() = mediaRepositoryLazy

    val datesRepository: Lazy<DatesModule.Repository>
        get() = datesRepositoryLazy

    val datesInteractor: Lazy<DatesModule.Interactor>
        get() = datesInteractorLazy

    val datesPresenter: Lazy<DatesModule.Presenter>
        get() = datesPresenterLazy

    val devicesTracker: Lazy<DevicesModule.Tracker>
        get() = devicesTrackerLazy

    val devicesMapper: Lazy<DevicesModule.Mapper>
        get() = devicesMapperLazy

    val devicesValidator: Lazy<DevicesModule.Validator>
        get() = devicesValidatorLazy

    val draftsSource: Lazy<DraftsModule.Source>
        get() = draftsSourceLazy

    val draftsStore: Lazy<DraftsModule.Store>
        get() = draftsStoreLazy

    val draftsRepository: Lazy<DraftsModule.Repository>
        get() = draftsRepositoryLazy

    val eventsSource: Lazy<EventsModule.Source>
        get() = eventsSourceLazy

    val eventsStore: Lazy<EventsModule.Store>
        get() = eventsStoreLazy

    val eventsRepository: Lazy<EventsModule.Repository>
        get() = eventsRepositoryLazy

    val messagesRepository: Lazy<MessagesRepository>
        get() = messagesRepositoryLazy

    val messagesInteractor: Lazy<MessagesInteractor>
        get() = messagesInteractorLazy

    val messagesPresenter: Lazy<MessagesPresenter>
        get() = messagesPresenterLazy

    val moderationRepository: Lazy<ModerationRepository>
        get() = moderationRepositoryLazy

    val moderationInteractor: Lazy<ModerationInteractor>
        get() = moderationInteractorLazy

    val notificationsRepository: Lazy<NotificationsRepository>
        get() = notificationsRepositoryLazy

    val notificationsInteractor: Lazy<NotificationsInteractor>
        get() = notificationsInteractorLazy

    val notificationsPresenter: Lazy<NotificationsPresenter>
        get() = notificationsPresenterLazy

    val filtersSource: Lazy<FiltersModule.Source>
        get() = filtersSourceLazy

    val filtersStore: Lazy<FiltersModule.Store>
        get() = filtersStoreLazy

    val filtersRepository: Lazy<FiltersModule.Repository>
        get() = filtersRepositoryLazy

    val followersSource: Lazy<FollowersModule.Source>
        get() = followersSourceLazy

    val followersStore: Lazy<FollowersModule.Store>
        get() = followersStoreLazy

    val followersRepository: Lazy<FollowersModule.Repository>
        get() = followersRepositoryLazy

    val gamesSource: Lazy<GamesModule.Source>
        get() = gamesSourceLazy

    val gamesStore: Lazy<GamesModule.Store>
        get() = gamesStoreLazy

    val gamesRepository: Lazy<GamesModule.Repository>
        get() = gamesRepositoryLazy

    val groupsStore: Lazy<GroupsModule.Store>
        get() = groupsStoreLazy

    val groupsRepository: Lazy<GroupsModule.Repository>
        get() = groupsRepositoryLazy

    val groupsInteractor: Lazy<GroupsModule.Interactor>
        get() = groupsInteractorLazy

    val paymentsRepository: Lazy<PaymentsRepository>
        get() = paymentsRepositoryLazy

    val paymentsInteractor: Lazy<PaymentsInteractor>
        get() = paymentsInteractorLazy

    val preferencesRepository: Lazy<PreferencesRepository>
        get() = preferencesRepositoryLazy

    val preferencesInteractor: Lazy<PreferencesInteractor>
        get() = preferencesInteractorLazy

    val preferencesPresenter: Lazy<PreferencesPresenter>
        get() = preferencesPresenterLazy

    val privacyRepository: Lazy<PrivacyRepository>
        get() = privacyRepositoryLazy

    val privacyInteractor: Lazy<PrivacyInteractor>
        get() = privacyInteractorLazy

    val privacyPresenter: Lazy<PrivacyPresenter>
        get() = privacyPresenterLazy

    val promoRepository: Lazy<PromoRepository>
        get() = promoRepositoryLazy

    val promoInteractor: Lazy<PromoInteractor>
        get() = promoInteractorLazy

    val promoPresenter: Lazy<PromoPresenter>
        get() = promoPresenterLazy

    val pushRepository: Lazy<PushRepository>
        get() = pushRepositoryLazy

    val pushInteractor: Lazy<PushInteractor>
        get() = pushInteractorLazy

    val pushPresenter: Lazy<PushPresenter>
        get() = pushPresenterLazy

    val historyFormatter: Lazy<HistoryModule.Formatter>
        get() = historyFormatterLazy

    val historyLoader: Lazy<HistoryModule.Loader>
        get() = historyLoaderLazy

    val historyRenderer: Lazy<HistoryModule.Renderer>
        get() = historyRendererLazy

    val ratingsRepository: Lazy<RatingsRepository>
        get() = ratingsRepositoryLazy

    val ratingsInteractor: Lazy<RatingsInteractor>
        get() = ratingsInteractorLazy

    val ratingsPresenter: Lazy<RatingsPresenter>
        get() = ratingsPresenterLazy

    val referralRepository: Lazy<ReferralRepository>
        get() = referralRepositoryLazy

    val referralInteractor: Lazy<ReferralInteractor>
        get() = referralInteractorLazy

    val referralPresenter: Lazy<ReferralPresenter>
        get() = referralPresenterLazy

    val reportsRepository: Lazy<ReportsRepository>
        get() = reportsRepositoryLazy

    val reportsInteractor: Lazy<ReportsInteractor>
        get() = reportsInteractorLazy

    val reportsPresenter: Lazy<ReportsPresenter>
        get() = reportsPresenterLazy

    val invitesStore: Lazy<InvitesModule.Store>
        get() = invitesStoreLazy

    val invitesRepository: Lazy<InvitesModule.Repository>
        get() = invitesRepositoryLazy

    val invitesInteractor: Lazy<InvitesModule.Interactor>
        get() = invitesInteractorLazy

    val languagesStore: Lazy<LanguagesModule.Store>
        get() = languagesStoreLazy

    val languagesRepository: Lazy<LanguagesModule.Repository>
        get() = languagesRepositoryLazy

    val languagesInteractor: Lazy<LanguagesModule.Interactor>
        get() = languagesInteractorLazy

    val searchRepository: Lazy<SearchRepository>
        get() = searchRepositoryLazy

    val searchInteractor: Lazy<SearchInteractor>
        get() = searchInteractorLazy

    val searchPresenter: Lazy<SearchPresenter>
        get() = searchPresenterLazy

    val locationCoordinator: Lazy<LocationModule.Coordinator>
        get() = locationCoordinatorLazy

    val locationTracker: Lazy<LocationModule.Tracker>
        get() = locationTrackerLazy

    val locationMapper: Lazy<LocationModule.Mapper>
        get() = locationMapperLazy

    val settingsRepository: Lazy<SettingsRepository>
        get() = settingsRepositoryLazy

    val settingsInteractor: Lazy<SettingsInteractor>
        get() = settingsInteractorLazy

    val settingsPresenter: Lazy<SettingsPresenter>
        get() = settingsPresenterLazy

    val storiesRepository: Lazy<StoriesRepository>
        get() = storiesRepositoryLazy

    val storiesInteractor: Lazy<StoriesInteractor>
        get() = storiesInteractorLazy

    val storiesPresenter: Lazy<StoriesPresenter>
        get() = storiesPresenterLazy

    val mapsStore: Lazy<MapsModule.Store>
        get() = mapsStoreLazy

    val mapsRepository: Lazy<MapsModule.Repository>
        get() = mapsRepositoryLazy

    val mapsInteractor: Lazy<MapsModule.Interactor>
        get() = mapsInteractorLazy

    val momentsSource: Lazy<MomentsModule.Source>
        get() = momentsSourceLazy

    val momentsStore: Lazy<MomentsModule.Store>
        get() = momentsStoreLazy

    val momentsRepository: Lazy<MomentsModule.Repository>
        get() = momentsRepositoryLazy

    val musicSource: Lazy<MusicModule.Source>
        get() = musicSourceLazy

    val musicStore: Lazy<MusicModule.Store>
        get() = musicStoreLazy

    val musicRepository: Lazy<MusicModule.Repository>
        get() = musicRepositoryLazy

    val nearbyStore: Lazy<NearbyModule.Store>
        get() = nearbyStoreLazy

    val nearbyRepository: Lazy<NearbyModule.Repository>
        get() = nearbyRepositoryLazy

    val nearbyInteractor: Lazy<NearbyModule.Interactor>
        get() = nearbyInteractorLazy

    val offersInteractor: Lazy<OffersModule.Interactor>
        get() = offersInteractorLazy

    val offersPresenter: Lazy<OffersModule.Presenter>
        get() = offersPresenterLazy

    val subscriptionsRepository: Lazy<SubscriptionsRepository>
        get() = subscriptionsRepositoryLazy

    val subscriptionsInteractor: Lazy<SubscriptionsInteractor>
        get() = subscriptionsInteractorLazy

    val subscriptionsPresenter: Lazy<SubscriptionsPresenter>
        get() = subscriptionsPresenterLazy

    val pollsPresenter: Lazy<PollsModule.Presenter>
        get() = pollsPresenterLazy

    val pollsController: Lazy<PollsModule.Controller>
        get() = pollsControllerLazy

    val pollsCoordinator: Lazy<PollsModule.Coordinator>
        get() = pollsCoordinatorLazy

    val supportRepository: Lazy<SupportRepository>
        get() = supportRepositoryLazy

    val supportInteractor: Lazy<SupportInteractor>
        get() = supportInteractorLazy

    val supportPresenter: Lazy<SupportPresenter>
        get() = supportPresenterLazy

    val questsSource: Lazy<QuestsModule.Source>
        get() = questsSourceLazy

    val questsStore: Lazy<QuestsModule.Store>
        get() = questsStoreLazy

    val questsRepository: Lazy<QuestsModule.Repository>
        get() = questsRepositoryLazy

    val syncRepository: Lazy<SyncRepository>
        get() = syncRepositoryLazy

    val quizStore: Lazy<QuizModule.Store>
        get() = quizStoreLazy

    val quizRepository: Lazy<QuizModule.Repository>
        get() = quizRepositoryLazy

    val quizInteractor: Lazy<QuizModule.Interactor>
        get() = quizInteractorLazy

    val uploadsRepository: Lazy<UploadsRepository>
        get() = uploadsRepositoryLazy

    val uploadsInteractor: Lazy<UploadsInteractor>
        get() = uploadsInteractorLazy

    val uploadsPresenter: Lazy<UploadsPresenter>
        get() = uploadsPresenterLazy

    val rewardsSource: Lazy<RewardsModule.Source>
        get() = rewardsSourceLazy

    val rewardsStore: Lazy<RewardsModule.Store>
        get() = rewardsStoreLazy

    val rewardsRepository: Lazy<RewardsModule.Repository>
        get() = rewardsRepositoryLazy

    val roomsSource: Lazy<RoomsModule.Source>
        get() = roomsSourceLazy

    val safetySource: Lazy<SafetyModule.Source>
        get() = safetySourceLazy

    val verificationRepository: Lazy<VerificationRepository>
        get() = verificationRepositoryLazy

    val verificationInteractor: Lazy<VerificationInteractor>
        get() = verificationInteractorLazy

    val verificationPresenter: Lazy<VerificationPresenter>
        get() = verificationPresenterLazy

    val sessionsFormatter: Lazy<SessionsModule.Formatter>
        get() = sessionsFormatterLazy

    val sessionsLoader: Lazy<SessionsModule.Loader>
        get() = sessionsLoaderLazy

    val sessionsRenderer: Lazy<SessionsModule.Renderer>
        get() = sessionsRendererLazy

    val sharingController: Lazy<SharingModule.Controller>
        get() = sharingControllerLazy

    val sharingCoordinator: Lazy<SharingModule.Coordinator>
        get() = sharingCoordinatorLazy

    val sharingTracker: Lazy<SharingModule.Tracker>
        get() = sharingTrackerLazy

    val stickersController: Lazy<StickersModule.Controller>
        get() = stickersControllerLazy

    val authRepository: Lazy<AuthRepository>
        get() = authRepositoryLazy

    val authInteractor: Lazy<AuthInteractor>
        get() = authInteractorLazy

    val authPresenter: Lazy<AuthPresenter>
        get() = authPresenterLazy

    val themesSource: Lazy<ThemesModule.Source>
        get() = themesSourceLazy

    val themesStore: Lazy<ThemesModule.Store>
        get() = themesStoreLazy

    val themesRepository: Lazy<ThemesModule.Repository>
        get() = themesRepositoryLazy

    val ticketsCoordinator: Lazy<TicketsModule.Coordinator>
        get() = ticketsCoordinatorLazy

    val topicsSource: Lazy<TopicsModule.Source>
        get() = topicsSourceLazy

    val topicsStore: Lazy<TopicsModule.Store>
        get() = topicsStoreLazy

    val topicsRepository: Lazy<TopicsModule.Repository>
        get() = topicsRepositoryLazy

    val billingRepository: Lazy<BillingRepository>
        get() = billingRepositoryLazy

    val billingInteractor: Lazy<BillingInteractor>
        get() = billingInteractorLazy

    val billingPresenter: Lazy<BillingPresenter>
        get() = billingPresenterLazy

    val videoStore: Lazy<VideoModule.Store>
        get() = videoStoreLazy

    val videoRepository: Lazy<VideoModule.Repository>
        get() = videoRepositoryLazy

    val videoInteractor: Lazy<VideoModule.Interactor>
        get() = videoInteractorLazy

    val contactsRepository: Lazy<ContactsRepository>
        get() = contactsRepositoryLazy

    val contactsInteractor: Lazy<ContactsInteractor>
        get() = contactsInteractorLazy

}
