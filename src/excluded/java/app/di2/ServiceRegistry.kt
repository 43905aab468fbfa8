/*
 * Hands out a large set of kotlin.Lazy dependency holders, unopened, through accessor functions
 * and read-only properties, so each service is created only when a caller first reads value on its
 * holder. Holders arrive as constructor arguments, sit in declared fields, or are made here with
 * lazy { Type(this) }. That last form passes the registry into each new service, so it can fetch
 * its own dependencies from the same registry. The registry itself never reads value. Accessors
 * named by a letter and digit often return a differently named field, by per-group letter shifts
 * noted below, so match them by returned type.
 */
package app.di2

import kotlin.Lazy

// Holds the app's services, each one created lazily on first use.
// Lazily created service handles used by the registry.
// Lazily created dependencies, exposed through accessors.
// Holds the application's dependencies, each created lazily, and hands them out through accessors.
// Holds the app's services lazily and exposes each one through a read-only property.
class ServiceRegistry(
    private val jsonBoolean: Lazy<ConfigValues.JSONBoolean>,
    private val themePagingSource: Lazy<SearchScreen.ThemePagingSource>,
    private val appFeatures: Lazy<AppFeatures>,
    private val welcomeScreenChipsAdapter: Lazy<WelcomeScreen.ChipsAdapter>,
    private val paymentFlowThemePagingSource: Lazy<PaymentFlow.ThemePagingSource>,
    private val verificationFlowEmptyState: Lazy<VerificationFlow.EmptyState>,
    private val userFilters: Lazy<UserFilters>,
    private val zoomController: Lazy<ZoomController>,
    private val emojiProvider: Lazy<EmojiProvider>,
    private val feedLoader: Lazy<FeedLoader>,
    private val quickReplies: Lazy<QuickReplies>,
    private val videoFeedButtonStyle: Lazy<VideoFeed.ButtonStyle>,
    private val videoFeedChipsAdapter: Lazy<VideoFeed.ChipsAdapter>,
    private val videoFeedThemePagingSource: Lazy<VideoFeed.ThemePagingSource>,
    private val discoverGridThemePagingSource: Lazy<DiscoverGrid.ThemePagingSource>,
    private val typingIndicator: Lazy<TypingIndicator>,
    private val winkSender: Lazy<WinkSender>,
    private val giftSender: Lazy<GiftSender>,
    private val badgeCounter: Lazy<BadgeCounter>,
    private val countryList: Lazy<CountryList>,
    private val jobQueue: Lazy<JobQueue>,
    private val messageSender: Lazy<MessageSender>,
    private val networkMonitor: Lazy<NetworkMonitor>,
    private val settingsGroupButtonStyle: Lazy<SettingsGroup.ButtonStyle>,
    private val wallpaperStore: Lazy<WallpaperStore>,
    private val blockList: Lazy<BlockList>,
    private val chatHistory: Lazy<ChatHistory>,
    private val favoritesStore: Lazy<FavoritesStore>,
    private val locationProvider: Lazy<LocationProvider>,
    private val photoUploader: Lazy<PhotoUploader>,
    private val quotaTracker: Lazy<QuotaTracker>,
    private val reportSender: Lazy<ReportSender>,
    private val buttonStyle: Lazy<ButtonStyle>,
    private val chipsAdapter: Lazy<ChipsAdapter>,
    private val themePagingSource2: Lazy<ThemePagingSource>,
    private val jsonBoolean2: Lazy<JSONBoolean>,
    authRepository: Lazy<AuthRepository>,
    private val actionButtons: Lazy<ActionButtons>,
    private val vipDialogComponent: Lazy<VipDialogComponent>,
    private val mediaCache: Lazy<MediaCache>,
    private val notificationCenter: Lazy<NotificationCenter>,
    textStyles: Lazy<TextStyles>,
    private val ecoSubscriptionItem: Lazy<EcoSubscriptionItem>,
    private val baseFriendsListFragment: Lazy<BaseFriendsListFragment>,
    private val vipViewModel: Lazy<VipViewModel>,
    vipEvent: Lazy<VipEvent>,
    private val visibleRangeTracker: Lazy<VisibleRangeTracker>,
    private val avatarLoader: Lazy<AvatarLoader>,
    icons: Lazy<Icons>,
    private val contactsSync: Lazy<ContactsSync>,
    private val sympathyViewModelHolder: Lazy<SympathyViewModelHolder>,
    private val chatInputTarget: Lazy<ChatInputTarget>,
    private val emptyPlaceholderKt: Lazy<EmptyPlaceholderKt>,
    private val buttonsScreen: Lazy<ButtonsScreen>,
    private val registrationStatuses: Lazy<RegistrationStatuses>,
    private val loadingIndicator: Lazy<LoadingIndicator>,
    private val scopeUtilsKt: Lazy<ScopeUtilsKt>,
    private val profileCardKt: Lazy<ProfileCardKt>,
    private val profilesRepository: Lazy<ProfilesRepository>,
    private val vipStatusHolder: Lazy<VipStatusHolder>,
    private val welcomeBanner: Lazy<WelcomeBanner>,
    private val exitConfirmation: Lazy<ExitConfirmation>,
    private val jsonResultButtonStyle: Lazy<JSONResult.ButtonStyle>,
    private val jsonResultChipsAdapter: Lazy<JSONResult.ChipsAdapter>,
    private val jsonResultThemePagingSource: Lazy<JSONResult.ThemePagingSource>,
    private val inboxScreenChipsAdapter: Lazy<InboxScreen.ChipsAdapter>,
    private val inboxScreenThemePagingSource: Lazy<InboxScreen.ThemePagingSource>,
    private val inboxScreenEmptyState: Lazy<InboxScreen.EmptyState>,
    private val chatColorsThemePagingSource: Lazy<ChatColors.ThemePagingSource>,
    private val chatColorsEmptyState: Lazy<ChatColors.EmptyState>,
    private val chatColorsFilterOptions: Lazy<ChatColors.FilterOptions>,
    private val ratingStore: Lazy<RatingStore>,
    private val stickersDao: Lazy<StickersDao>,
    private val registrationViewModel: Lazy<RegistrationViewModel>,
    private val webSocketClient: Lazy<WebSocketClient>,
    private val localChatColors: Lazy<LocalChatColors>,
    private val callDurationFormatter: Lazy<CallDurationFormatter>,
    private val bannerRotator: Lazy<BannerRotator>,
    private val callHistory: Lazy<CallHistory>,
    private val draftStore: Lazy<DraftStore>,
    private val geoLocator: Lazy<GeoLocator>,
    private val profilePhotosFragment: Lazy<ProfilePhotosFragment>,
    private val imageCompressor: Lazy<ImageCompressor>,
    private val menuItemView: Lazy<MenuItemView>,
    private val trackerFactory: Lazy<TrackerFactory>,
    private val sqlDatabase: Lazy<SqlDatabase>,
    private val reactionsPanel: Lazy<ReactionsPanel>,
    private val sessionStore: Lazy<SessionStore>,
    private val themeStore: Lazy<ThemeStore>,
    private val confirmDialog: Lazy<ConfirmDialog>,
    private val widgetUpdater: Lazy<WidgetUpdater>,
    private val exportService: Lazy<ExportService>,
    private val appRating: Lazy<AppRating>,
    private val birthdayPicker: Lazy<BirthdayPicker>,
    private val cityPicker: Lazy<CityPicker>,
    private val feedbackForm: Lazy<FeedbackForm>,
    private val genderPicker: Lazy<GenderPicker>,
    private val heightPicker: Lazy<HeightPicker>,
    private val pinLock: Lazy<PinLock>,
    private val languagePicker: Lazy<LanguagePicker>,
    private val mediaPicker: Lazy<MediaPicker>,
    private val pushTokenStore: Lazy<PushTokenStore>,
    private val questionList: Lazy<QuestionList>,
    private val referralTracker: Lazy<ReferralTracker>,
    private val profileEditorChipsAdapter: Lazy<ProfileEditor.ChipsAdapter>,
    private val profileEditorThemePagingSource: Lazy<ProfileEditor.ThemePagingSource>,
    private val profileEditorEmptyState: Lazy<ProfileEditor.EmptyState>,
    private val boostTimer: Lazy<BoostTimer>,
    private val creditsBalance: Lazy<CreditsBalance>,
    private val deviceInfo: Lazy<DeviceInfo>,
    private val giftShopButtonStyle: Lazy<GiftShop.ButtonStyle>,
    private val giftShopChipsAdapter: Lazy<GiftShop.ChipsAdapter>,
    private val giftShopThemePagingSource: Lazy<GiftShop.ThemePagingSource>,
    private val eventsFeedButtonStyle: Lazy<EventsFeed.ButtonStyle>,
    private val eventsFeedChipsAdapter: Lazy<EventsFeed.ChipsAdapter>,
    private val eventsFeedThemePagingSource: Lazy<EventsFeed.ThemePagingSource>,
    private val matchNotifier: Lazy<MatchNotifier>,
    private val nicknameValidator: Lazy<NicknameValidator>,
    private val onlineStatus: Lazy<OnlineStatus>,
    private val recentSearches: Lazy<RecentSearches>,
    private val smileRenderer: Lazy<SmileRenderer>,
    private val timeFormatter: Lazy<TimeFormatter>,
    private val workScheduler: Lazy<WorkScheduler>,
    private val crashReporter: Lazy<CrashReporter>,
    private val yearPicker: Lazy<YearPicker>,
    private val backupManager: Lazy<BackupManager>,
    private val clipboardWatcher: Lazy<ClipboardWatcher>,
    private val deepLinkRouter: Lazy<DeepLinkRouter>,
    private val helpCenterChipsAdapter: Lazy<HelpCenter.ChipsAdapter>,
    private val helpCenterThemePagingSource: Lazy<HelpCenter.ThemePagingSource>,
    private val helpCenterEmptyState: Lazy<HelpCenter.EmptyState>,
    private val emailValidator: Lazy<EmailValidator>,
    private val fileCache: Lazy<FileCache>,
    private val galleryLoader: Lazy<GalleryLoader>,
    private val likesScreenChipsAdapter: Lazy<LikesScreen.ChipsAdapter>,
    private val likesScreenThemePagingSource: Lazy<LikesScreen.ThemePagingSource>,
    private val likesScreenEmptyState: Lazy<LikesScreen.EmptyState>,
    private val onboardingTips: Lazy<OnboardingTips>,
    private val phoneFormatter: Lazy<PhoneFormatter>,
    private val queueMonitor: Lazy<QueueMonitor>,
    private val userSearchButtonStyle: Lazy<UserSearch.ButtonStyle>,
    private val userSearchChipsAdapter: Lazy<UserSearch.ChipsAdapter>,
    private val userSearchThemePagingSource: Lazy<UserSearch.ThemePagingSource>,
    private val exploreScreenChipsAdapter: Lazy<ExploreScreen.ChipsAdapter>,
    private val exploreScreenThemePagingSource: Lazy<ExploreScreen.ThemePagingSource>,
    private val exploreScreenEmptyState: Lazy<ExploreScreen.EmptyState>,
    private val topUsersChipsAdapter: Lazy<TopUsers.ChipsAdapter>,
    private val topUsersThemePagingSource: Lazy<TopUsers.ThemePagingSource>,
    private val topUsersEmptyState: Lazy<TopUsers.EmptyState>,
    private val unreadCounter: Lazy<UnreadCounter>,
    private val voiceRecorder: Lazy<VoiceRecorder>,
    private val watermarkPainter: Lazy<WatermarkPainter>,
    private val guestsScreenThemePagingSource: Lazy<GuestsScreen.ThemePagingSource>,
    private val guestsScreenEmptyState: Lazy<GuestsScreen.EmptyState>,
    private val guestsScreenFilterOptions: Lazy<GuestsScreen.FilterOptions>,
    private val payloadParser: Lazy<PayloadParser>,
    private val keyValueStore: Lazy<KeyValueStore>,
    private val linkPreviewLoader: Lazy<LinkPreviewLoader>,
    private val photoViewerButtonStyle: Lazy<PhotoViewer.ButtonStyle>,
    private val photoViewerChipsAdapter: Lazy<PhotoViewer.ChipsAdapter>,
    private val photoViewerThemePagingSource: Lazy<PhotoViewer.ThemePagingSource>,
    private val soundPlayer: Lazy<SoundPlayer>,
    private val tokenRefresher: Lazy<TokenRefresher>,
    private val urlOpener: Lazy<UrlOpener>,
    private val storiesScreenButtonStyle: Lazy<StoriesScreen.ButtonStyle>,
    private val storiesScreenChipsAdapter: Lazy<StoriesScreen.ChipsAdapter>,
    private val storiesScreenThemePagingSource: Lazy<StoriesScreen.ThemePagingSource>,
    private val bubbleLayout: Lazy<BubbleLayout>,
    private val countdownTimer: Lazy<CountdownTimer>,
    private val dateFormatter: Lazy<DateFormatter>,
    private val onboardingScreenButtonStyle: Lazy<OnboardingScreen.ButtonStyle>,
    private val onboardingScreenChipsAdapter: Lazy<OnboardingScreen.ChipsAdapter>,
    private val onboardingScreenThemePagingSource: Lazy<OnboardingScreen.ThemePagingSource>,
    private val newsFeedButtonStyle: Lazy<NewsFeed.ButtonStyle>,
    private val newsFeedChipsAdapter: Lazy<NewsFeed.ChipsAdapter>,
    private val newsFeedThemePagingSource: Lazy<NewsFeed.ThemePagingSource>,
    private val streamScreenChipsAdapter: Lazy<StreamScreen.ChipsAdapter>,
    private val streamScreenThemePagingSource: Lazy<StreamScreen.ThemePagingSource>,
    private val streamScreenEmptyState: Lazy<StreamScreen.EmptyState>,
    private val walletScreenButtonStyle: Lazy<WalletScreen.ButtonStyle>,
    private val walletScreenChipsAdapter: Lazy<WalletScreen.ChipsAdapter>,
    private val walletScreenThemePagingSource: Lazy<WalletScreen.ThemePagingSource>,
    private val zipArchiver: Lazy<ZipArchiver>,
    private val audioFocusHandler: Lazy<AudioFocusHandler>,
    private val batteryMonitor: Lazy<BatteryMonitor>,
    private val profileDetailsButtonStyle: Lazy<ProfileDetails.ButtonStyle>,
    private val profileDetailsChipsAdapter: Lazy<ProfileDetails.ChipsAdapter>,
    private val profileDetailsThemePagingSource: Lazy<ProfileDetails.ThemePagingSource>,
    private val interestsScreenButtonStyle: Lazy<InterestsScreen.ButtonStyle>,
    private val interestsScreenChipsAdapter: Lazy<InterestsScreen.ChipsAdapter>,
    private val interestsScreenThemePagingSource: Lazy<InterestsScreen.ThemePagingSource>,
    private val mapScreenButtonStyle: Lazy<MapScreen.ButtonStyle>,
    private val mapScreenChipsAdapter: Lazy<MapScreen.ChipsAdapter>,
    private val mapScreenThemePagingSource: Lazy<MapScreen.ThemePagingSource>,
    private val nearbyScreenButtonStyle: Lazy<NearbyScreen.ButtonStyle>,
    private val nearbyScreenChipsAdapter: Lazy<NearbyScreen.ChipsAdapter>,
    private val nearbyScreenThemePagingSource: Lazy<NearbyScreen.ThemePagingSource>,
    private val supportScreenThemePagingSource: Lazy<SupportScreen.ThemePagingSource>,
    private val supportScreenEmptyState: Lazy<SupportScreen.EmptyState>,
    private val supportScreenFilterOptions: Lazy<SupportScreen.FilterOptions>,
    private val contactsScreenInfoBanner: Lazy<ContactsScreen.InfoBanner>,
    private val contactsScreenJumpButton: Lazy<ContactsScreen.JumpButton>,
    private val contactsScreenKeyboardHandler: Lazy<ContactsScreen.KeyboardHandler>,
    private val albumScreenButtonStyle: Lazy<AlbumScreen.ButtonStyle>,
    private val albumScreenChipsAdapter: Lazy<AlbumScreen.ChipsAdapter>,
    private val albumScreenThemePagingSource: Lazy<AlbumScreen.ThemePagingSource>,
    private val blockedUsersButtonStyle: Lazy<BlockedUsers.ButtonStyle>,
    private val blockedUsersChipsAdapter: Lazy<BlockedUsers.ChipsAdapter>,
    private val blockedUsersThemePagingSource: Lazy<BlockedUsers.ThemePagingSource>,
    private val messageFormatter: Lazy<MessageFormatter>,
    private val nameFormatter: Lazy<NameFormatter>,
    private val orientationListener: Lazy<OrientationListener>,
    private val retryPolicy: Lazy<RetryPolicy>,
    private val screenTracker: Lazy<ScreenTracker>,
    private val toastPresenter: Lazy<ToastPresenter>,
    private val accountScreenEmptyState: Lazy<AccountScreen.EmptyState>,
    private val accountScreenFilterOptions: Lazy<AccountScreen.FilterOptions>,
    private val accountScreenJsonBoolean: Lazy<AccountScreen.JSONBoolean>,
    private val emailSettingsChipsAdapter: Lazy<EmailSettings.ChipsAdapter>,
    private val emailSettingsThemePagingSource: Lazy<EmailSettings.ThemePagingSource>,
    private val emailSettingsEmptyState: Lazy<EmailSettings.EmptyState>,
    private val fontProvider: Lazy<FontProvider>,
    private val swipeDetector: Lazy<SwipeDetector>,
    private val hapticFeedback: Lazy<HapticFeedback>,
    private val complaintsScreenButtonStyle: Lazy<ComplaintsScreen.ButtonStyle>,
    private val complaintsScreenChipsAdapter: Lazy<ComplaintsScreen.ChipsAdapter>,
    private val complaintsScreenThemePagingSource: Lazy<ComplaintsScreen.ThemePagingSource>,
    private val notificationsScreenChipsAdapter: Lazy<NotificationsScreen.ChipsAdapter>,
    private val notificationsScreenThemePagingSource: Lazy<NotificationsScreen.ThemePagingSource>,
    private val notificationsScreenEmptyState: Lazy<NotificationsScreen.EmptyState>,
    private val topicsScreenButtonStyle: Lazy<TopicsScreen.ButtonStyle>,
    private val topicsScreenChipsAdapter: Lazy<TopicsScreen.ChipsAdapter>,
    private val topicsScreenThemePagingSource: Lazy<TopicsScreen.ThemePagingSource>,
    private val wakeLockHolder: Lazy<WakeLockHolder>,
    private val experimentStore: Lazy<ExperimentStore>,
    private val videoThumbnailLoader: Lazy<VideoThumbnailLoader>,
    private val purchaseVerifier: Lazy<PurchaseVerifier>,
    private val currencyFormatter: Lazy<CurrencyFormatter>,
    private val distanceFormatter: Lazy<DistanceFormatter>,
    private val messagesScreenChipsAdapter: Lazy<MessagesScreen.ChipsAdapter>,
    private val messagesScreenThemePagingSource: Lazy<MessagesScreen.ThemePagingSource>,
    private val messagesScreenEmptyState: Lazy<MessagesScreen.EmptyState>,
    private val quietHours: Lazy<QuietHours>,
    private val remindersStore: Lazy<RemindersStore>,
    private val shakeDetector: Lazy<ShakeDetector>,
    private val privacySettingsChipsAdapter: Lazy<PrivacySettings.ChipsAdapter>,
    private val privacySettingsThemePagingSource: Lazy<PrivacySettings.ThemePagingSource>,
    private val privacySettingsEmptyState: Lazy<PrivacySettings.EmptyState>,
    private val foregroundTracker: Lazy<ForegroundTracker>,
    private val greetingTemplates: Lazy<GreetingTemplates>,
    private val hintsStore: Lazy<HintsStore>,
    private val boostOffers: Lazy<BoostOffers>,
    private val chatArchive: Lazy<ChatArchive>,
    private val downloadQueue: Lazy<DownloadQueue>,
    private val matchesScreenButtonStyle: Lazy<MatchesScreen.ButtonStyle>,
    private val matchesScreenChipsAdapter: Lazy<MatchesScreen.ChipsAdapter>,
    private val matchesScreenThemePagingSource: Lazy<MatchesScreen.ThemePagingSource>,
    private val quizScreenButtonStyle: Lazy<QuizScreen.ButtonStyle>,
    private val quizScreenChipsAdapter: Lazy<QuizScreen.ChipsAdapter>,
    private val quizScreenThemePagingSource: Lazy<QuizScreen.ThemePagingSource>,
    private val translationSettingsButtonStyle: Lazy<TranslationSettings.ButtonStyle>,
    private val translationSettingsChipsAdapter: Lazy<TranslationSettings.ChipsAdapter>,
    private val translationSettingsThemePagingSource: Lazy<TranslationSettings.ThemePagingSource>,
    private val shareScreenChipsAdapter: Lazy<ShareScreen.ChipsAdapter>,
    private val shareScreenThemePagingSource: Lazy<ShareScreen.ThemePagingSource>,
    private val shareScreenEmptyState: Lazy<ShareScreen.EmptyState>,
    private val ageCalculator: Lazy<AgeCalculator>,
    private val blurRenderer: Lazy<BlurRenderer>,
    private val cropTool: Lazy<CropTool>,
    private val diskCleaner: Lazy<DiskCleaner>,
    private val editHistory: Lazy<EditHistory>,
    private val followList: Lazy<FollowList>,
    private val pingScheduler: Lazy<PingScheduler>,
    private val localeProvider: Lazy<LocaleProvider>,
    private val moderationQueue: Lazy<ModerationQueue>,
    private val passwordScreenButtonStyle: Lazy<PasswordScreen.ButtonStyle>,
    private val passwordScreenChipsAdapter: Lazy<PasswordScreen.ChipsAdapter>,
    private val passwordScreenThemePagingSource: Lazy<PasswordScreen.ThemePagingSource>,
    private val avatarPickerInfoBanner: Lazy<AvatarPicker.InfoBanner>,
    private val avatarPickerJumpButton: Lazy<AvatarPicker.JumpButton>,
    private val avatarPickerKeyboardHandler: Lazy<AvatarPicker.KeyboardHandler>,
    private val homeScreenHeaderView: Lazy<HomeScreen.HeaderView>,
    private val homeScreenInfoBanner: Lazy<HomeScreen.InfoBanner>,
    private val homeScreenJumpButton: Lazy<HomeScreen.JumpButton>,
    private val premiumScreenJsonBoolean: Lazy<PremiumScreen.JSONBoolean>,
    private val premiumScreenHeaderView: Lazy<PremiumScreen.HeaderView>,
    private val premiumScreenInfoBanner: Lazy<PremiumScreen.InfoBanner>,
    private val uploadScreenEmptyState: Lazy<UploadScreen.EmptyState>,
    private val uploadScreenFilterOptions: Lazy<UploadScreen.FilterOptions>,
    private val uploadScreenJsonBoolean: Lazy<UploadScreen.JSONBoolean>,
    private val audioCallInfoBanner: Lazy<AudioCall.InfoBanner>,
    private val audioCallJumpButton: Lazy<AudioCall.JumpButton>,
    private val audioCallKeyboardHandler: Lazy<AudioCall.KeyboardHandler>,
    private val frameScheduler: Lazy<FrameScheduler>,
    private val goalTracker: Lazy<GoalTracker>,
    private val holidayTheme: Lazy<HolidayTheme>,
    private val pollScreenFilterOptions: Lazy<PollScreen.FilterOptions>,
    private val pollScreenJsonBoolean: Lazy<PollScreen.JSONBoolean>,
    private val pollScreenHeaderView: Lazy<PollScreen.HeaderView>,
    private val statusUpdater: Lazy<StatusUpdater>,
    private val tagSuggester: Lazy<TagSuggester>,
    private val usernameChecker: Lazy<UsernameChecker>,
    private val zoomableImage: Lazy<ZoomableImage>,
    private val alarmScheduler: Lazy<AlarmScheduler>,
    private val bottomSheetHost: Lazy<BottomSheetHost>,
    private val highlightRenderer: Lazy<HighlightRenderer>,
    private val idleDetector: Lazy<IdleDetector>,
    private val scrollAnchor: Lazy<ScrollAnchor>,
    private val draftAutosaver: Lazy<DraftAutosaver>,
    private val emojiSuggester: Lazy<EmojiSuggester>,
    private val firstRunChecker: Lazy<FirstRunChecker>,
    private val expiryTracker: Lazy<ExpiryTracker>,
    private val viewCounter: Lazy<ViewCounter>,
    private val timeZoneProvider: Lazy<TimeZoneProvider>,
    private val hashtagScreenButtonStyle: Lazy<HashtagScreen.ButtonStyle>,
    private val hashtagScreenChipsAdapter: Lazy<HashtagScreen.ChipsAdapter>,
    private val hashtagScreenThemePagingSource: Lazy<HashtagScreen.ThemePagingSource>,
    private val ratingScreenButtonStyle: Lazy<RatingScreen.ButtonStyle>,
    private val ratingScreenChipsAdapter: Lazy<RatingScreen.ChipsAdapter>,
    private val ratingScreenThemePagingSource: Lazy<RatingScreen.ThemePagingSource>,
    private val qrScannerButtonStyle: Lazy<QrScanner.ButtonStyle>,
    private val qrScannerChipsAdapter: Lazy<QrScanner.ChipsAdapter>,
    private val qrScannerThemePagingSource: Lazy<QrScanner.ThemePagingSource>,
    private val muteList: Lazy<MuteList>,
    private val noteEditor: Lazy<NoteEditor>,
    private val offlineQueue: Lazy<OfflineQueue>,
    private val videoCallListState: Lazy<VideoCall.ListState>,
    private val videoCallMenuState: Lazy<VideoCall.MenuState>,
    private val videoCallNavigationState: Lazy<VideoCall.NavigationState>,
    private val badgeRenderer: Lazy<BadgeRenderer>,
    private val cameraPermission: Lazy<CameraPermission>,
    private val dataSaver: Lazy<DataSaver>,
    private val levelTracker: Lazy<LevelTracker>,
    private val streakCounter: Lazy<StreakCounter>,
    private val snoozeTimer: Lazy<SnoozeTimer>,
    private val inviteFriendsButtonStyle: Lazy<InviteFriends.ButtonStyle>,
    private val inviteFriendsChipsAdapter: Lazy<InviteFriends.ChipsAdapter>,
    private val inviteFriendsThemePagingSource: Lazy<InviteFriends.ThemePagingSource>,
    private val eventsScreenButtonStyle: Lazy<EventsScreen.ButtonStyle>,
    private val eventsScreenChipsAdapter: Lazy<EventsScreen.ChipsAdapter>,
    private val eventsScreenThemePagingSource: Lazy<EventsScreen.ThemePagingSource>,
    private val momentsScreenButtonStyle: Lazy<MomentsScreen.ButtonStyle>,
    private val momentsScreenChipsAdapter: Lazy<MomentsScreen.ChipsAdapter>,
    private val momentsScreenThemePagingSource: Lazy<MomentsScreen.ThemePagingSource>,
    private val pinnedChats: Lazy<PinnedChats>,
    private val quotedReply: Lazy<QuotedReply>,
    private val readReceipts: Lazy<ReadReceipts>,
    private val userAgentProvider: Lazy<UserAgentProvider>,
    private val vibrationPattern: Lazy<VibrationPattern>,
    private val warningBanner: Lazy<WarningBanner>,
    private val balanceScreenThemePagingSource: Lazy<BalanceScreen.ThemePagingSource>,
    private val balanceScreenEmptyState: Lazy<BalanceScreen.EmptyState>,
    private val balanceScreenFilterOptions: Lazy<BalanceScreen.FilterOptions>,
    private val emoticonPack: Lazy<EmoticonPack>,
    private val friendSuggestions: Lazy<FriendSuggestions>,
    private val groupChats: Lazy<GroupChats>,
    private val joinRequests: Lazy<JoinRequests>,
    private val kickList: Lazy<KickList>,
    private val lastSeenFormatter: Lazy<LastSeenFormatter>,
    private val wishlistScreenChipsAdapter: Lazy<WishlistScreen.ChipsAdapter>,
    private val wishlistScreenThemePagingSource: Lazy<WishlistScreen.ThemePagingSource>,
    private val wishlistScreenEmptyState: Lazy<WishlistScreen.EmptyState>,
    private val diaryScreenChipsAdapter: Lazy<DiaryScreen.ChipsAdapter>,
    private val diaryScreenThemePagingSource: Lazy<DiaryScreen.ThemePagingSource>,
    private val diaryScreenEmptyState: Lazy<DiaryScreen.EmptyState>,
    private val onlineUsers: Lazy<OnlineUsers>,
    private val profileViews: Lazy<ProfileViews>,
    private val quickFilters: Lazy<QuickFilters>,
    private val orderHistory: Lazy<OrderHistory>,
    private val promoCodes: Lazy<PromoCodes>,
    private val queuedUploads: Lazy<QueuedUploads>,
    private val musicScreenHeaderView: Lazy<MusicScreen.HeaderView>,
    private val musicScreenInfoBanner: Lazy<MusicScreen.InfoBanner>,
    private val musicScreenJumpButton: Lazy<MusicScreen.JumpButton>,
    private val statisticsScreenChipsAdapter: Lazy<StatisticsScreen.ChipsAdapter>,
    private val statisticsScreenThemePagingSource: Lazy<StatisticsScreen.ThemePagingSource>,
    private val statisticsScreenEmptyState: Lazy<StatisticsScreen.EmptyState>,
    private val updateChecker: Lazy<UpdateChecker>,
    private val visitorsList: Lazy<VisitorsList>,
    private val moodStatus: Lazy<MoodStatus>,
    private val cameraScreenButtonStyle: Lazy<CameraScreen.ButtonStyle>,
    private val cameraScreenChipsAdapter: Lazy<CameraScreen.ChipsAdapter>,
    private val cameraScreenThemePagingSource: Lazy<CameraScreen.ThemePagingSource>,
    private val faqList: Lazy<FaqList>,
    private val galleryGrid: Lazy<GalleryGrid>,
    private val hiddenChats: Lazy<HiddenChats>,
    private val languageSettingsChipsAdapter: Lazy<LanguageSettings.ChipsAdapter>,
    private val languageSettingsThemePagingSource: Lazy<LanguageSettings.ThemePagingSource>,
    private val languageSettingsEmptyState: Lazy<LanguageSettings.EmptyState>,
    private val recentChats: Lazy<RecentChats>,
    private val spamFilter: Lazy<SpamFilter>,
    private val ticketList: Lazy<TicketList>,
    private val newcomersList: Lazy<NewcomersList>,
    private val outgoingLikes: Lazy<OutgoingLikes>,
    private val pendingGifts: Lazy<PendingGifts>,
    private val superLikes: Lazy<SuperLikes>,
    private val voteCounter: Lazy<VoteCounter>,
    private val welcomeBonus: Lazy<WelcomeBonus>,
    private val dailyRewards: Lazy<DailyRewards>,
    private val earningsReport: Lazy<EarningsReport>,
    private val fanList: Lazy<FanList>,
    private val keyboardSettingsChipsAdapter: Lazy<KeyboardSettings.ChipsAdapter>,
    private val keyboardSettingsThemePagingSource: Lazy<KeyboardSettings.ThemePagingSource>,
    private val keyboardSettingsEmptyState: Lazy<KeyboardSettings.EmptyState>,
    private val questionOfDay: Lazy<QuestionOfDay>,
    private val recommendationFeed: Lazy<RecommendationFeed>,
    private val savedMessages: Lazy<SavedMessages>,
    private val verificationBadge: Lazy<VerificationBadge>,
    private val waitingList: Lazy<WaitingList>,
    private val extraFilters: Lazy<ExtraFilters>,
    private val aboutScreenChipsAdapter: Lazy<AboutScreen.ChipsAdapter>,
    private val aboutScreenThemePagingSource: Lazy<AboutScreen.ThemePagingSource>,
    private val aboutScreenEmptyState: Lazy<AboutScreen.EmptyState>,
    private val amberService: Lazy<AmberBindings.Service>,
    private val amberProvider: Lazy<AmberBindings.Provider>,
    private val amberFactory: Lazy<AmberBindings.Factory>,
    private val birchService: Lazy<BirchBindings.Service>,
    private val birchProvider: Lazy<BirchBindings.Provider>,
    private val birchFactory: Lazy<BirchBindings.Factory>,
    private val cedarService: Lazy<CedarBindings.Service>,
    private val cedarProvider: Lazy<CedarBindings.Provider>,
    private val cedarFactory: Lazy<CedarBindings.Factory>,
    private val duneService: Lazy<DuneBindings.Service>,
    private val duneProvider: Lazy<DuneBindings.Provider>,
    private val duneFactory: Lazy<DuneBindings.Factory>,
    private val emberService: Lazy<EmberBindings.Service>,
    private val emberProvider: Lazy<EmberBindings.Provider>,
    private val emberFactory: Lazy<EmberBindings.Factory>,
    private val fernService: Lazy<FernService>,
    private val fernProvider: Lazy<FernProvider>,
    private val fernFactory: Lazy<FernFactory>,
    private val garnetService: Lazy<GarnetBindings.Service>,
    private val garnetProvider: Lazy<GarnetBindings.Provider>,
    private val garnetFactory: Lazy<GarnetBindings.Factory>,
    private val harborService: Lazy<HarborBindings.Service>,
    private val harborProvider: Lazy<HarborBindings.Provider>,
    private val harborFactory: Lazy<HarborBindings.Factory>,
    private val irisService: Lazy<IrisBindings.Service>,
    private val irisProvider: Lazy<IrisBindings.Provider>,
    private val irisFactory: Lazy<IrisBindings.Factory>,
    private val jadeService: Lazy<JadeService>,
    private val jadeProvider: Lazy<JadeProvider>,
    private val jadeFactory: Lazy<JadeFactory>,
    private val kelpService: Lazy<KelpService>,
    private val kelpProvider: Lazy<KelpProvider>,
    private val kelpFactory: Lazy<KelpFactory>,
    private val lagoonService: Lazy<LagoonService>,
    private val lagoonProvider: Lazy<LagoonProvider>,
    private val lagoonFactory: Lazy<LagoonFactory>,
    private val mapleService: Lazy<MapleBindings.Service>,
    private val mapleProvider: Lazy<MapleBindings.Provider>,
    private val mapleFactory: Lazy<MapleBindings.Factory>,
    private val nectarService: Lazy<NectarBindings.Service>,
    private val nectarProvider: Lazy<NectarBindings.Provider>,
    private val nectarFactory: Lazy<NectarBindings.Factory>,
    private val onyxService: Lazy<OnyxBindings.Service>,
    private val onyxProvider: Lazy<OnyxBindings.Provider>,
    private val onyxFactory: Lazy<OnyxBindings.Factory>,
    private val pebbleService: Lazy<PebbleService>,
    private val pebbleProvider: Lazy<PebbleProvider>,
    private val pebbleFactory: Lazy<PebbleFactory>,
    private val quartzService: Lazy<QuartzService>,
    private val quartzProvider: Lazy<QuartzProvider>,
    private val quartzFactory: Lazy<QuartzFactory>,
    private val reefService: Lazy<ReefBindings.Service>,
    private val reefProvider: Lazy<ReefBindings.Provider>,
    private val reefFactory: Lazy<ReefBindings.Factory>,
    private val sageService: Lazy<SageService>,
    private val sageProvider: Lazy<SageProvider>,
    private val sageFactory: Lazy<SageFactory>,
    private val tundraService: Lazy<TundraBindings.Service>,
    private val tundraProvider: Lazy<TundraBindings.Provider>,
    private val tundraFactory: Lazy<TundraBindings.Factory>,
    private val umberService: Lazy<UmberService>,
    private val umberProvider: Lazy<UmberProvider>,
    private val umberFactory: Lazy<UmberFactory>,
    private val valleyService: Lazy<ValleyService>,
    private val valleyProvider: Lazy<ValleyProvider>,
    private val valleyFactory: Lazy<ValleyFactory>,
    private val willowService: Lazy<WillowService>,
    private val willowProvider: Lazy<WillowProvider>,
    private val willowFactory: Lazy<WillowFactory>,
    private val yarrowService: Lazy<YarrowBindings.Service>,
    private val yarrowProvider: Lazy<YarrowBindings.Provider>,
    private val yarrowFactory: Lazy<YarrowBindings.Factory>,
    private val zephyrService: Lazy<ZephyrBindings.Service>,
    private val zephyrProvider: Lazy<ZephyrBindings.Provider>,
    private val zephyrFactory: Lazy<ZephyrBindings.Factory>,
    private val acornService: Lazy<AcornBindings.Service>,
    private val acornProvider: Lazy<AcornBindings.Provider>,
    private val acornFactory: Lazy<AcornBindings.Factory>,
    private val basaltService: Lazy<BasaltBindings.Service>,
    private val basaltProvider: Lazy<BasaltBindings.Provider>,
    private val basaltFactory: Lazy<BasaltBindings.Factory>,
    private val canyonService: Lazy<CanyonBindings.Service>,
    private val canyonProvider: Lazy<CanyonBindings.Provider>,
    private val canyonFactory: Lazy<CanyonBindings.Factory>,
    private val deltaService: Lazy<DeltaService>,
    private val deltaProvider: Lazy<DeltaProvider>,
    private val deltaFactory: Lazy<DeltaFactory>,
    private val estuaryService: Lazy<EstuaryService>,
    private val estuaryProvider: Lazy<EstuaryProvider>,
    private val estuaryFactory: Lazy<EstuaryFactory>,
    private val fjordService: Lazy<FjordService>,
    private val fjordProvider: Lazy<FjordProvider>,
    private val fjordFactory: Lazy<FjordFactory>,
    private val glacierService: Lazy<GlacierBindings.Service>,
    private val glacierProvider: Lazy<GlacierBindings.Provider>,
    private val glacierFactory: Lazy<GlacierBindings.Factory>,
    private val heathService: Lazy<HeathBindings.Service>,
    private val heathProvider: Lazy<HeathBindings.Provider>,
    private val heathFactory: Lazy<HeathBindings.Factory>,
    private val indigoService: Lazy<IndigoBindings.Service>,
    private val indigoProvider: Lazy<IndigoBindings.Provider>,
    private val indigoFactory: Lazy<IndigoBindings.Factory>,
    private val juniperService: Lazy<JuniperBindings.Service>,
    private val juniperProvider: Lazy<JuniperBindings.Provider>,
    private val juniperFactory: Lazy<JuniperBindings.Factory>,
    private val kestrelService: Lazy<KestrelService>,
    private val kestrelProvider: Lazy<KestrelProvider>,
    private val kestrelFactory: Lazy<KestrelFactory>,
    private val lichenService: Lazy<LichenBindings.Service>,
    private val lichenProvider: Lazy<LichenBindings.Provider>,
    private val lichenFactory: Lazy<LichenBindings.Factory>,
    private val meadowService: Lazy<MeadowBindings.Service>,
    private val meadowProvider: Lazy<MeadowBindings.Provider>,
    private val meadowFactory: Lazy<MeadowBindings.Factory>,
    private val nimbusService: Lazy<NimbusBindings.Service>,
    private val nimbusProvider: Lazy<NimbusBindings.Provider>,
    private val nimbusFactory: Lazy<NimbusBindings.Factory>,
    private val orchidService: Lazy<OrchidBindings.Service>,
    private val orchidProvider: Lazy<OrchidBindings.Provider>,
    private val orchidFactory: Lazy<OrchidBindings.Factory>,
    private val prairieService: Lazy<PrairieService>,
    private val prairieProvider: Lazy<PrairieProvider>,
    private val prairieFactory: Lazy<PrairieFactory>,
    private val quillService: Lazy<QuillBindings.Service>,
    private val quillProvider: Lazy<QuillBindings.Provider>,
    private val quillFactory: Lazy<QuillBindings.Factory>,
    private val ridgeService: Lazy<RidgeService>,
    private val ridgeProvider: Lazy<RidgeProvider>,
    private val ridgeFactory: Lazy<RidgeFactory>,
    private val spruceService: Lazy<SpruceService>,
    private val spruceProvider: Lazy<SpruceProvider>,
    private val spruceFactory: Lazy<SpruceFactory>,
    private val thistleService: Lazy<ThistleService>,
    private val thistleProvider: Lazy<ThistleProvider>,
    private val thistleFactory: Lazy<ThistleFactory>,
    private val uplandService: Lazy<UplandBindings.Service>,
    private val uplandProvider: Lazy<UplandBindings.Provider>,
    private val uplandFactory: Lazy<UplandBindings.Factory>,
    private val vortexService: Lazy<VortexBindings.Service>,
    private val vortexProvider: Lazy<VortexBindings.Provider>,
    private val vortexFactory: Lazy<VortexBindings.Factory>,
    private val walnutService: Lazy<WalnutBindings.Service>,
    private val walnutProvider: Lazy<WalnutBindings.Provider>,
    private val walnutFactory: Lazy<WalnutBindings.Factory>,
    private val yewService: Lazy<YewService>,
    private val yewProvider: Lazy<YewProvider>,
    private val yewFactory: Lazy<YewFactory>,
    private val zincService: Lazy<ZincService>,
    private val zincProvider: Lazy<ZincProvider>,
    private val zincFactory: Lazy<ZincFactory>,
    private val alderService: Lazy<AlderService>,
    private val alderProvider: Lazy<AlderProvider>,
    private val alderFactory: Lazy<AlderFactory>,
    private val brambleService: Lazy<BrambleBindings.Service>,
    private val brambleProvider: Lazy<BrambleBindings.Provider>,
    private val brambleFactory: Lazy<BrambleBindings.Factory>,
    private val cobaltService: Lazy<CobaltBindings.Service>,
    private val cobaltProvider: Lazy<CobaltBindings.Provider>,
    private val cobaltFactory: Lazy<CobaltBindings.Factory>,
    private val dewService: Lazy<DewBindings.Service>,
    private val dewProvider: Lazy<DewBindings.Provider>,
    private val dewFactory: Lazy<DewBindings.Factory>,
    private val elmService: Lazy<ElmService>,
    private val elmProvider: Lazy<ElmProvider>,
    private val elmFactory: Lazy<ElmFactory>,
    private val flintService: Lazy<FlintBindings.Service>,
    private val flintProvider: Lazy<FlintBindings.Provider>,
    private val flintFactory: Lazy<FlintBindings.Factory>,
    private val groveService: Lazy<GroveService>,
    private val groveProvider: Lazy<GroveProvider>,
    private val groveFactory: Lazy<GroveFactory>,
    private val hollowService: Lazy<HollowService>,
    private val hollowProvider: Lazy<HollowProvider>,
    private val hollowFactory: Lazy<HollowFactory>,
    private val isletService: Lazy<IsletBindings.Service>,
    private val isletProvider: Lazy<IsletBindings.Provider>,
    private val isletFactory: Lazy<IsletBindings.Factory>,
    private val jettyService: Lazy<JettyService>,
    private val jettyProvider: Lazy<JettyProvider>,
    private val jettyFactory: Lazy<JettyFactory>,
    private val kilnService: Lazy<KilnService>,
    private val kilnProvider: Lazy<KilnProvider>,
    private val kilnFactory: Lazy<KilnFactory>,
    private val lotusService: Lazy<LotusService>,
    private val lotusProvider: Lazy<LotusProvider>,
    private val lotusFactory: Lazy<LotusFactory>,
    private val marshService: Lazy<MarshService>,
    private val marshProvider: Lazy<MarshProvider>,
    private val marshFactory: Lazy<MarshFactory>,
    private val nutmegService: Lazy<NutmegBindings.Service>,
    private val nutmegProvider: Lazy<NutmegBindings.Provider>,
    private val nutmegFactory: Lazy<NutmegBindings.Factory>,
    private val oakService: Lazy<OakService>,
    private val oakProvider: Lazy<OakProvider>,
    private val oakFactory: Lazy<OakFactory>,
    private val pineService: Lazy<PineService>,
    private val pineProvider: Lazy<PineProvider>,
    private val pineFactory: Lazy<PineFactory>,
    private val quarryService: Lazy<QuarryService>,
    private val quarryProvider: Lazy<QuarryProvider>,
    private val quarryFactory: Lazy<QuarryFactory>,
    private val rapidsService: Lazy<RapidsService>,
    private val rapidsProvider: Lazy<RapidsProvider>,
    private val rapidsFactory: Lazy<RapidsFactory>,
    private val slateService: Lazy<SlateService>,
    private val slateProvider: Lazy<SlateProvider>,
    private val slateFactory: Lazy<SlateFactory>
) {
    /**
     * Each dependency is held as a Lazy, so nothing is built until its value is first read. The
     * fields are vals, so each accessor hands out the same Lazy for the life of this registry.
     * Several field names (B1, C1, M9, O9, P9) also name types held here, and each such field is
     * unrelated to the type of the same name.
     */
    private val A: Lazy<S_2>
    // The bare-letter fields A to G are each returned by the accessor with the same letter, A() to
    // G(), and H() to R() keep that rule. The digit-suffixed groups below mostly do not, so check
    // each group's note before renaming a field or an accessor.
    private val B: Lazy<V_2>
    private val C: Lazy<W_2>
    private val D: Lazy<X_2>
    private val E: Lazy<f0_2.b_2>
    private val F: Lazy<f0_2.c_2>
    private val G: Lazy<f0_2.d>
    // u0, v0, w0, x0, y0, z0 and then A0 to G0 are returned in that order by A0() to M0(). In the
    // sequence u, v, w, x, y, z, A, B and so on, each accessor's letter lies six places after its
    // field's, so v0 comes from B0(), C0 from I0() and G0 from M0(). N0() to R0() continue the
    // shift and return H0 to L0.
    private val u0: Lazy<y1_2.c_2>
    private val v0: Lazy<y1_2.d>
    private val w0: Lazy<y1_2.e>
    private val x0: Lazy<B1>
    private val y0: Lazy<C1>
    private val z0: Lazy<D1_2>
    private val A0: Lazy<G1_2.b_2>
    private val B0: Lazy<G1_2.c_2>
    private val C0: Lazy<G1_2.d>
    private val D0: Lazy<J1.b_2>
    private val E0: Lazy<J1.c_2>
    private val F0: Lazy<J1.d>
    private val G0: Lazy<M1_2>
    // From A1 to G1 each field comes back through the accessor of its own name, and H1() to R1()
    // keep that rule, so this group has no shift. J1() returns a j3_2.c_2, while the type named J1
    // is the outer type of the fields D0, E0 and F0, which J0(), K0() and L0() return.
    private val A1: Lazy<T2_2>
    private val B1: Lazy<U2_2>
    private val C1: Lazy<Y2_2.b_2>
    private val D1: Lazy<Y2_2.c_2>
    private val E1: Lazy<Y2_2.d>
    private val F1: Lazy<b3_2>
    private val G1: Lazy<c3_2>
    // A2 to E2 are returned by A2() to E2() under their own names. F2 and G2, holding E4_2.d and
    // E4_2.e, break the pattern: from F2() onward each 2-suffixed accessor returns the field two
    // letters later, so F2() gives H2, G2() gives I2 and R2() gives T2.
    private val A2: Lazy<t4_2>
    private val B2: Lazy<A4_2.e>
    private val C2: Lazy<A4_2.f>
    private val D2: Lazy<A4_2.g>
    private val E2: Lazy<E4_2.c_2>
    private val F2: Lazy<E4_2.d>
    private val G2: Lazy<E4_2.e>
    private val H2: Lazy<F4_2>
    private val I2: Lazy<G4_2>
    // Field A3 is not what A3() returns. The 3-suffixed accessors are shifted by two throughout:
    // A3() returns C3, G3() returns I3, and the shift runs on through R3(), which returns T3.
    private val A3: Lazy<a6_2>
    private val B3: Lazy<b6_2>
    private val C3: Lazy<c6_2>
    private val D3: Lazy<d6>
    private val E3: Lazy<e6_2>
    private val F3: Lazy<f6_2>
    private val G3: Lazy<k6_2>
    private val H3: Lazy<l6_2>
    private val I3: Lazy<m6_2>
    private val w4: Lazy<h8_2.b_2>
    // z4, A4 and B4 hold the three nested types of k8_2 and are returned, in that order, by B4(),
    // C4() and D4().
    private val z4: Lazy<k8_2.b_2>
    private val A4: Lazy<k8_2.c_2>
    private val B4: Lazy<k8_2.d>
    // C4, D4 and E4 hold q8_2's nested types and come back through H4(), I4() and J4(). The
    // accessors named C4(), D4() and E4() return A4, B4 and F4.
    private val C4: Lazy<q8_2.b_2>
    private val D4: Lazy<q8_2.c_2>
    private val E4: Lazy<q8_2.d>
    // F4, G4 and H4 are each read through the accessor one letter earlier: E4(), F4() and G4().
    // Later in the group, N4() to P4() return O4 to Q4, again one letter on, and Q4() returns U4.
    private val F4: Lazy<m8_2>
    private val G4: Lazy<n8_2>
    private val H4: Lazy<o8_2>
    private val y5: Lazy<O9>
    private val z5: Lazy<P9>
    // A5 holds a Q9 and is returned by C5(), so y5, z5 and A5 go out through A5(), B5() and C5().
    private val A5: Lazy<Q9>
    private val B5: Lazy<M9.h>
    private val C5: Lazy<M9.i>
    private val D5: Lazy<M9.j>
    // E5 and F5 hold Y9's nested types. E5 is read through G5(), while E5() itself returns I5.
    private val E5: Lazy<Y9.c_2>
    private val F5: Lazy<Y9.d>
    // H5, I5 and J5, holding the types U9, V9 and W9, go out through D5(), E5() and F5(). The
    // fields named U9, V9 and W9 further down hold Jg, Mg and Ng instead and are read through
    // M9(), N9() and O9().
    private val H5: Lazy<U9>
    private val I5: Lazy<V9>
    private val J5: Lazy<W9>
    // d6 holds an Ea and shares its name with the type held by D3, which B3() returns.
    private val d6: Lazy<Ea>
    private val A6: Lazy<mb.c_2>
    private val B6: Lazy<mb.d>
    private val C6: Lazy<mb.e>
    // D6, E6 and F6, xb's three nested types, are read through A6(), B6() and C6(), and G6, H6 and
    // I6 through D6(), E6() and F6(). Each accessor sits three letters before its field.
    private val D6: Lazy<xb.g>
    private val E6: Lazy<xb.h>
    private val F6: Lazy<xb.i>
    private val G6: Lazy<yb>
    private val H6: Lazy<zb>
    private val I6: Lazy<Ab>
    // A7 and B7 come back through A7() and B7(). The next two triples are swapped: C7, D7 and E7
    // (fd, gd, hd) are read through F7(), G7() and H7(), and F7, G7 and H7 (bd, cd, dd) through
    // C7(), D7() and E7().
    private val A7: Lazy<Yc>
    private val B7: Lazy<Zc>
    private val C7: Lazy<fd>
    private val D7: Lazy<gd>
    private val E7: Lazy<hd>
    private val F7: Lazy<bd>
    private val G7: Lazy<cd>
    private val H7: Lazy<dd>
    // n8 and o8, Ie's nested types, are read through A8() and B8(), and p8, q8 and r8, Le's nested
    // types, through C8(), D8() and E8(). The lower-case names therefore fill the first five
    // 8-suffixed accessors.
    private val n8: Lazy<Ie.c_2>
    private val o8: Lazy<Ie.d>
    private val p8: Lazy<Le.b_2>
    private val q8: Lazy<Le.c_2>
    private val r8: Lazy<Le.d>
    private val A8: Lazy<ye.i>
    private val B8: Lazy<Yd.e>
    private val C8: Lazy<Yd.f>
    private val D8: Lazy<Yd.g>
    private val E8: Lazy<Wd.b_2>
    private val F8: Lazy<Wd.c_2>
    // K8 goes out through F8(); K8() returns Y8 instead.
    private val K8: Lazy<Se.b_2>
    private val A9: Lazy<hg.c_2>
    private val B9: Lazy<hg.d>
    private val C9: Lazy<hg.e>
    private val D9: Lazy<t8_2>
    private val E9: Lazy<u8_2>
    private val F9: Lazy<v8_2>
    // The 9-suffixed group uses an offset of eight letters. I9 to L9 are read through A9() to
    // D9(), M9 to Q9 through E9() to I9(), and U9, V9 and W9 through M9(), N9() and O9().
    private val I9: Lazy<pg>
    private val J9: Lazy<tg.b_2>
    private val K9: Lazy<tg.c_2>
    private val L9: Lazy<tg.d>
    private val M9: Lazy<wg>
    private val N9: Lazy<xg>
    private val O9: Lazy<yg>
    private val P9: Lazy<Bg>
    private val Q9: Lazy<Cg>
    private val U9: Lazy<Jg>
    private val V9: Lazy<Mg>
    private val W9: Lazy<Ng>

    /**
     * Accessors return the Lazy, not its value, so a caller decides when construction happens and
     * can check isInitialized without forcing it. Once a Lazy has produced its value it keeps
     * returning that same instance, so all callers of one accessor share it.
     */
    fun A(): Lazy<S_2> = A

    /**
     * Accessor names do not follow field names: A0() returns u0, while the field named A0 is
     * returned by G0(). Before editing either, match an accessor to its field by the returned
     * type.
     */
    fun A0(): Lazy<y1_2.c_2> = u0

    /**
     * Here the names line up, and A1() returns the field A1. That happens for some pairs only and
     * is not something to rely on.
     */
    fun A1(): Lazy<T2_2> = A1

    fun A2(): Lazy<t4_2> = A2

    fun A3(): Lazy<c6_2> = C3

    /**
     * A4() returns w4, and the field A4 is exposed through C4().
     */
    fun A4(): Lazy<h8_2.b_2> = w4

    /**
     * A5() returns y5, whose type is O9. The field named O9 holds a yg and is exposed through
     * G9().
     */
    fun A5(): Lazy<O9> = y5

    fun A6(): Lazy<xb.g> = D6

    fun A7(): Lazy<Yc> = A7

    fun A8(): Lazy<Ie.c_2> = n8

    fun A9(): Lazy<pg> = I9

    fun B(): Lazy<V_2> = B

    fun B0(): Lazy<y1_2.d> = v0

    fun B1(): Lazy<U2_2> = B1

    fun B2(): Lazy<A4_2.e> = B2

    fun B3(): Lazy<d6> = D3

    fun B4(): Lazy<k8_2.b_2> = z4

    /**
     * Type P9 comes from z5 here. The field P9 is a Bg reached through H9().
     */
    fun B5(): Lazy<P9> = z5

    fun B6(): Lazy<xb.h> = E6

    fun B7(): Lazy<Zc> = B7

    fun B8(): Lazy<Ie.d> = o8

    fun B9(): Lazy<tg.b_2> = J9

    fun C(): Lazy<W_2> = C

    fun C0(): Lazy<y1_2.e> = w0

    fun C1(): Lazy<Y2_2.b_2> = C1

    fun C2(): Lazy<A4_2.f> = C2

    fun C3(): Lazy<e6_2> = E3

    fun C4(): Lazy<k8_2.c_2> = A4

    fun C5(): Lazy<Q9> = A5

    fun C6(): Lazy<xb.i> = F6

    fun C7(): Lazy<bd> = F7

    fun C8(): Lazy<Le.b_2> = p8

    fun C9(): Lazy<tg.c_2> = K9

    fun D(): Lazy<X_2> = D

    /**
     * Type B1 is served from x0. The field B1 holds a U2_2 and is returned by B1().
     */
    fun D0(): Lazy<B1> = x0

    fun D1(): Lazy<Y2_2.c_2> = D1

    fun D2(): Lazy<A4_2.g> = D2

    fun D3(): Lazy<f6_2> = F3

    fun D4(): Lazy<k8_2.d> = B4

    fun D5(): Lazy<U9> = H5

    fun D6(): Lazy<yb> = G6

    fun D7(): Lazy<cd> = G7

    fun D8(): Lazy<Le.c_2> = q8

    /**
     * D9() returns L9. The field D9 is returned by K4(), E9 by L4() and F9 by M4().
     */
    fun D9(): Lazy<tg.d> = L9

    fun E(): Lazy<f0_2.b_2> = E

    fun E0(): Lazy<C1> = y0

    fun E1(): Lazy<Y2_2.d> = E1

    fun E2(): Lazy<E4_2.c_2> = E2

    fun E3(): Lazy<k6_2> = G3

    fun E4(): Lazy<m8_2> = F4

    fun E5(): Lazy<V9> = I5

    fun E6(): Lazy<zb> = H6

    fun E7(): Lazy<dd> = H7

    fun E8(): Lazy<Le.d> = r8

    fun E9(): Lazy<wg> = M9

    fun F(): Lazy<f0_2.c_2> = F

    fun F0(): Lazy<D1_2> = z0

    fun F1(): Lazy<b3_2> = F1

    fun F2(): Lazy<F4_2> = H2

    fun F3(): Lazy<l6_2> = H3

    fun F4(): Lazy<n8_2> = G4

    fun F5(): Lazy<W9> = J5

    fun F6(): Lazy<Ab> = I6

    fun F7(): Lazy<fd> = C7

    fun F8(): Lazy<Se.b_2> = K8

    fun F9(): Lazy<xg> = N9

    fun G(): Lazy<f0_2.d> = G

    fun G0(): Lazy<G1_2.b_2> = A0

    fun G1(): Lazy<c3_2> = G1

    fun G2(): Lazy<G4_2> = I2

    fun G3(): Lazy<m6_2> = I3

    fun G4(): Lazy<o8_2> = H4

    fun G5(): Lazy<Y9.c_2> = E5

    // G6(), H6() and I6() return M6, N6 and O6, Db's nested types, six letters on. J6(), K6() and
    // L6() return their own names, and M6() to Q6() return P6 to T6, three letters on.
    fun G6(): Lazy<Db.c_2> = M6

    fun G7(): Lazy<gd> = D7

    // G8() and H8() return L8 and M8, the other two Se types besides K8. I8() to K8() return W8,
    // X8 and Y8, L8() to N8() return T8, U8 and V8, and O8() to Q8() return N8, O8 and P8.
    fun G8(): Lazy<Se.c_2> = L8

    fun G9(): Lazy<yg> = O9

    fun H(): Lazy<i0_2.c_2> = H

    fun H0(): Lazy<G1_2.c_2> = B0

    fun H1(): Lazy<d3_2> = H1

    fun H2(): Lazy<H4_2> = J2

    fun H3(): Lazy<p6_2.b_2> = J3

    fun H4(): Lazy<q8_2.b_2> = C4

    // H5() to P5() return K5 to S5, three letters on, and Q5() then jumps to W5.
    fun H5(): Lazy<ca.b_2> = K5

    fun H6(): Lazy<Db.d> = N6

    fun H7(): Lazy<hd> = E7

    fun H8(): Lazy<Se.d> = M8

    fun H9(): Lazy<Bg> = P9

    fun I(): Lazy<i0_2.d> = I

    fun I0(): Lazy<G1_2.d> = C0

    fun I1(): Lazy<j3_2.b_2> = I1

    fun I2(): Lazy<K4_2.b_2> = K2

    fun I3(): Lazy<p6_2.c_2> = K3

    fun I4(): Lazy<q8_2.c_2> = D4

    fun I5(): Lazy<ca.c_2> = L5

    fun I6(): Lazy<Db.e> = O6

    // I7(), J7() and K7() return L7, M7 and N7. L7(), M7() and N7() return X7, Y7 and Z7. O7(),
    // P7() and Q7() return their own names.
    fun I7(): Lazy<qd.e> = L7

    fun I8(): Lazy<We.c_2> = W8

    fun I9(): Lazy<Cg> = Q9

    fun J(): Lazy<i0_2.e> = J

    fun J0(): Lazy<J1.b_2> = D0

    fun J1(): Lazy<j3_2.c_2> = J1

    fun J2(): Lazy<K4_2.c_2> = L2

    fun J3(): Lazy<p6_2.d> = L3

    fun J4(): Lazy<q8_2.d> = E4

    fun J5(): Lazy<ca.d> = M5

    fun J6(): Lazy<Ib.e> = J6

    fun J7(): Lazy<qd.f> = M7

    fun J8(): Lazy<We.d> = X8

    // J9() to L9() return R9, S9 and T9, and P9() and Q9() return X9 and Y9, keeping the
    // eight-letter offset of the fields above.
    fun J9(): Lazy<Dg> = R9

    fun K(): Lazy<o0_2.d> = K

    fun K0(): Lazy<J1.c_2> = E0

    fun K1(): Lazy<j3_2.d> = K1

    fun K2(): Lazy<K4_2.d> = M2

    fun K3(): Lazy<A6_2.i> = M3

    fun K4(): Lazy<t8_2> = D9

    fun K5(): Lazy<fa> = N5

    fun K6(): Lazy<Ib.f> = K6

    fun K7(): Lazy<qd.g> = N7

    fun K8(): Lazy<We.e> = Y8

    fun K9(): Lazy<Hg> = S9

    fun L(): Lazy<o0_2.e> = L

    fun L0(): Lazy<J1.d> = F0

    fun L1(): Lazy<n3_2.b_2> = L1

    fun L2(): Lazy<N4_2.c_2> = N2

    fun L3(): Lazy<A6_2.j> = N3

    fun L4(): Lazy<u8_2> = E9

    fun L5(): Lazy<ga> = O5

    fun L6(): Lazy<Ib.g> = L6

    fun L7(): Lazy<td> = X7

    fun L8(): Lazy<Ye> = T8

    fun L9(): Lazy<Ig> = T9

    fun M(): Lazy<o0_2.f> = M

    fun M0(): Lazy<M1_2> = G0

    fun M1(): Lazy<n3_2.c_2> = M1

    fun M2(): Lazy<N4_2.d> = O2

    fun M3(): Lazy<A6_2.k> = O3

    fun M4(): Lazy<v8_2> = F9

    fun M5(): Lazy<ha> = P5

    fun M6(): Lazy<Nb.b_2> = P6

    fun M7(): Lazy<ud> = Y7

    fun M8(): Lazy<Ze> = U8

    /**
     * M9() returns U9, not the field M9, which E9() returns.
     */
    fun M9(): Lazy<Jg> = U9

    fun N(): Lazy<r0_2> = N

    fun N0(): Lazy<N1_2> = H0

    fun N1(): Lazy<n3_2.d> = N1

    fun N2(): Lazy<N4_2.e> = P2

    fun N3(): Lazy<H6_2.h> = P3

    fun N4(): Lazy<x8_2> = O4

    fun N5(): Lazy<la.c_2> = Q5

    fun N6(): Lazy<Nb.c_2> = Q6

    fun N7(): Lazy<vd> = Z7

    fun N8(): Lazy<af> = V8

    fun N9(): Lazy<Mg> = V9

    fun O(): Lazy<s0_2> = O

    fun O0(): Lazy<O1_2> = I0

    fun O1(): Lazy<s3.c_2> = O1

    fun O2(): Lazy<T4_2.b_2> = Q2

    fun O3(): Lazy<H6_2.i> = Q3

    fun O4(): Lazy<y8_2> = P4

    fun O5(): Lazy<la.d> = R5

    fun O6(): Lazy<Nb.d> = R6

    fun O7(): Lazy<Cd.e> = O7

    fun O8(): Lazy<cf> = N8

    fun O9(): Lazy<Ng> = W9

    fun P(): Lazy<t0_2> = P

    fun P0(): Lazy<R1_2> = J0

    fun P1(): Lazy<s3.d> = P1

    fun P2(): Lazy<T4_2.c_2> = R2

    fun P3(): Lazy<H6_2.j> = R3

    fun P4(): Lazy<z8_2> = Q4

    fun P5(): Lazy<la.e> = S5

    fun P6(): Lazy<Rb> = S6

    fun P7(): Lazy<Cd.f> = P7

    fun P8(): Lazy<df> = O8

    fun P9(): Lazy<Og> = X9

    fun Q(): Lazy<w0_2> = Q

    fun Q0(): Lazy<S1_2> = K0

    fun Q1(): Lazy<s3.e> = Q1

    fun Q2(): Lazy<T4_2.d> = S2

    fun Q3(): Lazy<P6_2.g> = S3

    fun Q4(): Lazy<E8_2.b_2> = U4

    fun Q5(): Lazy<na> = W5

    fun Q6(): Lazy<Sb> = T6

    fun Q7(): Lazy<Cd.g> = Q7

    fun Q8(): Lazy<ef> = P8

    fun Q9(): Lazy<Sg.b_2> = Y9

    fun R(): Lazy<x0_2> = R

    fun R0(): Lazy<T1_2> = L0

    fun R1(): Lazy<w3_2.b_2> = R1

    fun R2(): Lazy<W4_2> = T2

    fun R3(): Lazy<P6_2.h> = T3

    /**
     * Every field is a val holding a kotlin.Lazy, so the holder never changes once the registry is
     * built. After a holder's value has been read, every later read returns that same cached
     * instance rather than a new one.
     */
    private val applicationOverrideApiLazy: Lazy<IApplicationOverrideAPI>
    private val applicationPreferencesLazy: Lazy<ApplicationPreferences>
    private val userPreferencesLazy: Lazy<UserPreferences>
    private val accountStoreLazy: Lazy<AccountStore>
    private val sessionManagerLazy: Lazy<SessionManager>
    /**
     * profilePhotosFragment has no Lazy suffix: it is the constructor's parameter, which the
     * profilePhotosFragment() accessor further down returns by this exact name.
     */
    private val contactSyncLazy: Lazy<ContactSync>
    private val contactRepositoryLazy: Lazy<ContactRepository>
    private val callLogRepositoryLazy: Lazy<CallLogRepository>
    private val deviceInfoProviderLazy: Lazy<DeviceInfoProvider>
    private val deviceRegistrationLazy: Lazy<DeviceRegistration>
    private val deviceSettingsLazy: Lazy<DeviceSettings>
    private val featureFlagsLazy: Lazy<FeatureFlags>
    private val appConfigurationLazy: Lazy<AppConfiguration>
    private val callManagerLazy: Lazy<CallManager>
    /**
     * Each nested type of one outer name (here Starter, Monitor and Terminator) has its own
     * holder. Reading one of them creates only that one, not its siblings.
     */
    private val callSessionStarterLazy: Lazy<CallSession.Starter>
    private val callSessionMonitorLazy: Lazy<CallSession.Monitor>
    private val callSessionTerminatorLazy: Lazy<CallSession.Terminator>
    private val audioRouterLazy: Lazy<AudioRouter>
    private val ringtonePlayerLazy: Lazy<RingtonePlayer>
    private val vibrationControllerLazy: Lazy<VibrationController>
    private val presencePublisherLazy: Lazy<Presence.Publisher>
    private val credentialsValidatorLazy: Lazy<Credentials.Validator>
    private val credentialsStoreLazy: Lazy<Credentials.Store>
    private val tokenProviderLazy: Lazy<TokenProvider>
    private val authenticationServiceLazy: Lazy<AuthenticationService>
    private val logoutHandlerLazy: Lazy<LogoutHandler>
    private val registrationRequesterLazy: Lazy<Registration.Requester>
    private val registrationVerifierLazy: Lazy<Registration.Verifier>
    private val messagingSenderLazy: Lazy<Messaging.Sender>
    private val messagingReceiverLazy: Lazy<Messaging.Receiver>
    private val conferenceCoordinatorLazy: Lazy<Conference.Coordinator>
    // conferenceCoordinatorLazy holds the nested Conference.Coordinator. This field and the next
    // two hold the top-level types ConferenceInviter, ConferenceRoster and ConferenceControls
    // instead.
    private val conferenceInviterLazy: Lazy<ConferenceInviter>
    private val conferenceRosterLazy: Lazy<ConferenceRoster>
    private val conferenceControlsLazy: Lazy<ConferenceControls>
    private val mediaUploaderLazy: Lazy<MediaUploader>
    private val mediaDownloaderLazy: Lazy<MediaDownloader>
    // A different field from the constructor's mediaCache holder of the same type; mediaCache()
    // returns this field, not that one.
    private val mediaCacheLazy: Lazy<MediaCache>
    private val attachmentPickerLazy: Lazy<Attachment.Picker>
    private val attachmentPreviewerLazy: Lazy<Attachment.Previewer>
    private val alertsBuilderLazy: Lazy<Alerts.Builder>
    private val alertsDispatcherLazy: Lazy<Alerts.Dispatcher>
    private val alertsDismisserLazy: Lazy<Alerts.Dismisser>
    // Holds the nested Badge.Counter, unlike the constructor's badgeCounter, which holds a
    // top-level BadgeCounter. badgeCounter() returns this field.
    private val badgeCounterLazy: Lazy<Badge.Counter>
    private val badgeUpdaterLazy: Lazy<Badge.Updater>
    private val badgeResetterLazy: Lazy<Badge.Resetter>
    private val reminderSchedulerLazy: Lazy<Reminder.Scheduler>
    private val reminderTriggerLazy: Lazy<Reminder.Trigger>
    private val reminderCancellerLazy: Lazy<Reminder.Canceller>
    private val pushTokenUpdaterLazy: Lazy<Push.TokenUpdater>
    private val pushMessageHandlerLazy: Lazy<Push.MessageHandler>
    private val pushUnregistererLazy: Lazy<Push.Unregisterer>
    private val syncSchedulerLazy: Lazy<Sync.Scheduler>
    private val syncWorkerLazy: Lazy<Sync.Worker>
    private val syncStateStoreLazy: Lazy<Sync.StateStore>
    private val backupCreatorLazy: Lazy<Backup.Creator>
    private val backupRestorerLazy: Lazy<Backup.Restorer>
    // Backup.Creator and Backup.Restorer are nested types, but BackupEncryption is top-level, so
    // its name carries no Backup qualifier.
    private val backupEncryptionLazy: Lazy<BackupEncryption>
    private val analyticsTrackerLazy: Lazy<Analytics.Tracker>
    private val analyticsReporterLazy: Lazy<Analytics.Reporter>
    // Not the constructor's crashReporter holder, though both hold a CrashReporter;
    // crashReporter() returns this field.
    private val crashReporterLazy: Lazy<CrashReporter>
    private val performanceMonitorLazy: Lazy<PerformanceMonitor>
    private val usageStatisticsLazy: Lazy<UsageStatistics>
    private val eventBusLazy: Lazy<EventBus>
    private val eventStoreLazy: Lazy<EventStore>
    private val eventDispatcherLazy: Lazy<EventDispatcher>
    private val searchIndexLazy: Lazy<SearchIndex>
    private val searchHistoryLazy: Lazy<SearchHistory>
    private val themeSelectorLazy: Lazy<Theme.Selector>
    private val fontScaleLazy: Lazy<FontScale>
    private val displayDensityLazy: Lazy<DisplayDensity>
    // Holds the outer LanguageSettings type itself. The constructor's languageSettings holders are
    // for its nested ChipsAdapter, ThemePagingSource and EmptyState types, and privacySettingsLazy
    // two lines down stands in the same relation to PrivacySettings.
    private val languageSettingsLazy: Lazy<LanguageSettings>
    private val accessibilitySettingsLazy: Lazy<AccessibilitySettings>
    private val privacySettingsLazy: Lazy<PrivacySettings>
    private val securitySettingsLazy: Lazy<SecuritySettings>
    private val lockScreenLazy: Lazy<LockScreen>
    private val pinManagerLazy: Lazy<PinManager>
    private val biometricAuthLazy: Lazy<BiometricAuth>
    private val chatComposerLazy: Lazy<Chat.Composer>
    private val chatTypingIndicatorLazy: Lazy<Chat.TypingIndicator>
    private val chatReadReceiptsLazy: Lazy<Chat.ReadReceipts>
    private val channelCreatorLazy: Lazy<Channel.Creator>
    private val channelJoinerLazy: Lazy<Channel.Joiner>
    private val channelLeaverLazy: Lazy<Channel.Leaver>
    private val channelDirectoryLazy: Lazy<ChannelDirectory>
    private val mentionParserLazy: Lazy<MentionParser>
    private val meetingSchedulerLazy: Lazy<Meeting.Scheduler>
    private val meetingListLazy: Lazy<MeetingList>
    private val meetingDetailsLazy: Lazy<MeetingDetails>
    private val meetingInviteLazy: Lazy<MeetingInvite>
    private val availabilityLazy: Lazy<Availability>
    private val timeZoneResolverLazy: Lazy<TimeZoneResolver>
    private val workingHoursLazy: Lazy<WorkingHours>
    private val statusSetterLazy: Lazy<Status.Setter>
    private val statusExpirerLazy: Lazy<Status.Expirer>
    private val directoryBrowserLazy: Lazy<Directory.Browser>
    private val directorySearchLazy: Lazy<Directory.Search>
    private val directoryCacheLazy: Lazy<Directory.Cache>
    private val organizationLoaderLazy: Lazy<Organization.Loader>
    private val helpCenterLazy: Lazy<HelpCenter>
    private val feedbackSenderLazy: Lazy<FeedbackSender>
    private val diagnosticsCollectorLazy: Lazy<DiagnosticsCollector>
    private val releaseNotesLazy: Lazy<ReleaseNotes>
    private val updateCheckerLazy: Lazy<UpdateChecker>
    private val ratingPromptLazy: Lazy<RatingPrompt>
    private val termsAcceptanceLazy: Lazy<TermsAcceptance>
    private val legalConsentManagerLazy: Lazy<Legal.ConsentManager>
    private val legalDataExporterLazy: Lazy<Legal.DataExporter>
    // A different field from the constructor's widgetUpdater holder of the same type;
    // widgetUpdater() returns this field.
    private val widgetUpdaterLazy: Lazy<WidgetUpdater>
    private val appShortcutsLazy: Lazy<AppShortcuts>
    private val quickSettingsTileLazy: Lazy<QuickSettingsTile>
    private val wearableBridgeLazy: Lazy<WearableBridge>
    private val carIntegrationLazy: Lazy<CarIntegration>
    private val lockTaskHandlerLazy: Lazy<LockTaskHandler>
    // A different field from the constructor's deepLinkRouter holder of the same type;
    // deepLinkRouter() returns this field.
    private val deepLinkRouterLazy: Lazy<DeepLinkRouter>

    /**
     * Each accessor hands out the Lazy itself, not its value, so calling an accessor creates
     * nothing. The dependency is built only when the caller reads value. To check whether it
     * already exists without creating it, call isInitialized() on the returned holder. Reading
     * value early defeats the deferred creation.
     */
    fun syncWorker(): Lazy<Sync.Worker> = syncWorkerLazy

    fun eventStore(): Lazy<EventStore> = eventStoreLazy

    fun languageSettings(): Lazy<LanguageSettings> = languageSettingsLazy

    fun channelCreator(): Lazy<Channel.Creator> = channelCreatorLazy

    fun meetingList(): Lazy<MeetingList> = meetingListLazy

    fun legalConsentManager(): Lazy<Legal.ConsentManager> = legalConsentManagerLazy

    /**
     * The returned holder is the same object on every call, because the field is a val. Callers
     * may keep it and read value later instead of calling this accessor again.
     */
    fun applicationOverrideApi(): Lazy<IApplicationOverrideAPI> = applicationOverrideApiLazy

    fun deviceInfoProvider(): Lazy<DeviceInfoProvider> = deviceInfoProviderLazy

    fun credentialsValidator(): Lazy<Credentials.Validator> = credentialsValidatorLazy

    fun conferenceRoster(): Lazy<ConferenceRoster> = conferenceRosterLazy

    fun alertsDismisser(): Lazy<Alerts.Dismisser> = alertsDismisserLazy

    fun syncStateStore(): Lazy<Sync.StateStore> = syncStateStoreLazy

    fun eventDispatcher(): Lazy<EventDispatcher> = eventDispatcherLazy

    fun accessibilitySettings(): Lazy<AccessibilitySettings> = accessibilitySettingsLazy

    fun channelJoiner(): Lazy<Channel.Joiner> = channelJoinerLazy

    fun meetingDetails(): Lazy<MeetingDetails> = meetingDetailsLazy

    fun legalDataExporter(): Lazy<Legal.DataExporter> = legalDataExporterLazy

    fun applicationPreferences(): Lazy<ApplicationPreferences> = applicationPreferencesLazy

    fun deviceRegistration(): Lazy<DeviceRegistration> = deviceRegistrationLazy

    fun credentialsStore(): Lazy<Credentials.Store> = credentialsStoreLazy

    fun conferenceControls(): Lazy<ConferenceControls> = conferenceControlsLazy

    fun badgeCounter(): Lazy<Badge.Counter> = badgeCounterLazy

    fun pushTokenUpdater(): Lazy<Push.TokenUpdater> = pushTokenUpdaterLazy

    fun crashReporter(): Lazy<CrashReporter> = crashReporterLazy

    fun privacySettings(): Lazy<PrivacySettings> = privacySettingsLazy

    fun channelLeaver(): Lazy<Channel.Leaver> = channelLeaverLazy

    fun meetingInvite(): Lazy<MeetingInvite> = meetingInviteLazy

    fun widgetUpdater(): Lazy<WidgetUpdater> = widgetUpdaterLazy

    fun userPreferences(): Lazy<UserPreferences> = userPreferencesLazy

    fun deviceSettings(): Lazy<DeviceSettings> = deviceSettingsLazy

    fun tokenProvider(): Lazy<TokenProvider> = tokenProviderLazy

    fun mediaUploader(): Lazy<MediaUploader> = mediaUploaderLazy

    fun badgeUpdater(): Lazy<Badge.Updater> = badgeUpdaterLazy

    fun pushMessageHandler(): Lazy<Push.MessageHandler> = pushMessageHandlerLazy

    fun performanceMonitor(): Lazy<PerformanceMonitor> = performanceMonitorLazy

    fun securitySettings(): Lazy<SecuritySettings> = securitySettingsLazy

    fun chatComposer(): Lazy<Chat.Composer> = chatComposerLazy

    fun directoryBrowser(): Lazy<Directory.Browser> = directoryBrowserLazy

    fun appShortcuts(): Lazy<AppShortcuts> = appShortcutsLazy

    fun accountStore(): Lazy<AccountStore> = accountStoreLazy

    fun featureFlags(): Lazy<FeatureFlags> = featureFlagsLazy

    fun authenticationService(): Lazy<AuthenticationService> = authenticationServiceLazy

    fun mediaDownloader(): Lazy<MediaDownloader> = mediaDownloaderLazy

    fun badgeResetter(): Lazy<Badge.Resetter> = badgeResetterLazy

    fun pushUnregisterer(): Lazy<Push.Unregisterer> = pushUnregistererLazy

    fun usageStatistics(): Lazy<UsageStatistics> = usageStatisticsLazy

    fun lockScreen(): Lazy<LockScreen> = lockScreenLazy

    fun chatTypingIndicator(): Lazy<Chat.TypingIndicator> = chatTypingIndicatorLazy

    fun directorySearch(): Lazy<Directory.Search> = directorySearchLazy

    fun quickSettingsTile(): Lazy<QuickSettingsTile> = quickSettingsTileLazy

    fun sessionManager(): Lazy<SessionManager> = sessionManagerLazy

    fun appConfiguration(): Lazy<AppConfiguration> = appConfigurationLazy

    fun logoutHandler(): Lazy<LogoutHandler> = logoutHandlerLazy

    fun mediaCache(): Lazy<MediaCache> = mediaCacheLazy

    fun reminderScheduler(): Lazy<Reminder.Scheduler> = reminderSchedulerLazy

    fun backupCreator(): Lazy<Backup.Creator> = backupCreatorLazy

    fun searchIndex(): Lazy<SearchIndex> = searchIndexLazy

    fun pinManager(): Lazy<PinManager> = pinManagerLazy

    fun chatReadReceipts(): Lazy<Chat.ReadReceipts> = chatReadReceiptsLazy

    fun directoryCache(): Lazy<Directory.Cache> = directoryCacheLazy

    fun wearableBridge(): Lazy<WearableBridge> = wearableBridgeLazy

    /**
     * Like the others, this returns the holder, not the instance, and no Lazy suffix is used on
     * the field name here. The instance is made only when value is first read.
     */
    fun profilePhotosFragment(): Lazy<ProfilePhotosFragment> = profilePhotosFragment

    fun callManager(): Lazy<CallManager> = callManagerLazy

    fun registrationRequester(): Lazy<Registration.Requester> = registrationRequesterLazy

    fun attachmentPicker(): Lazy<Attachment.Picker> = attachmentPickerLazy

    fun reminderTrigger(): Lazy<Reminder.Trigger> = reminderTriggerLazy

    fun backupRestorer(): Lazy<Backup.Restorer> = backupRestorerLazy

    fun searchHistory(): Lazy<SearchHistory> = searchHistoryLazy

    fun biometricAuth(): Lazy<BiometricAuth> = biometricAuthLazy

    fun mentionParser(): Lazy<MentionParser> = mentionParserLazy

    fun organizationLoader(): Lazy<Organization.Loader> = organizationLoaderLazy

    fun carIntegration(): Lazy<CarIntegration> = carIntegrationLazy

    fun contactSync(): Lazy<ContactSync> = contactSyncLazy

    fun audioRouter(): Lazy<AudioRouter> = audioRouterLazy

    fun registrationVerifier(): Lazy<Registration.Verifier> = registrationVerifierLazy

    fun attachmentPreviewer(): Lazy<Attachment.Previewer> = attachmentPreviewerLazy

    fun reminderCanceller(): Lazy<Reminder.Canceller> = reminderCancellerLazy

    fun backupUploader(): Lazy<Backup.Uploader> = backupUploaderLazy

    fun searchSuggestions(): Lazy<SearchSuggestions> = searchSuggestionsLazy

    fun recordingStarter(): Lazy<Recording.Starter> = recordingStarterLazy

    fun linkPreview(): Lazy<LinkPreview> = linkPreviewLazy

    fun organizationSwitcher(): Lazy<Organization.Switcher> = organizationSwitcherLazy

    fun bluetoothHeadset(): Lazy<BluetoothHeadset> = bluetoothHeadsetLazy

    fun httpClientProvider(): Lazy<HttpClientProvider> = httpClientProviderLazy

    fun ringtonePlayer(): Lazy<RingtonePlayer> = ringtonePlayerLazy

    fun registrationCompleter(): Lazy<Registration.Completer> = registrationCompleterLazy

    fun attachmentSaver(): Lazy<Attachment.Saver> = attachmentSaverLazy

    fun alarmPermission(): Lazy<AlarmPermission> = alarmPermissionLazy

    fun backupSchedule(): Lazy<BackupSchedule> = backupScheduleLazy

    fun contactImporter(): Lazy<ContactImporter> = contactImporterLazy

    fun recordingPlayer(): Lazy<Recording.Player> = recordingPlayerLazy

    fun messageSearch(): Lazy<MessageSearch> = messageSearchLazy

    fun organizationSettings(): Lazy<Organization.Settings> = organizationSettingsLazy

    fun headsetButtons(): Lazy<HeadsetButtons> = headsetButtonsLazy

    fun appLifecycle(): Lazy<AppLifecycle> = appLifecycleLazy

    fun apiEndpoints(): Lazy<ApiEndpoints> = apiEndpointsLazy

    fun vibrationController(): Lazy<VibrationController> = vibrationControllerLazy

    fun voicemailFetcher(): Lazy<Voicemail.Fetcher> = voicemailFetcherLazy

    fun stickerRepository(): Lazy<StickerRepository> = stickerRepositoryLazy

    fun batteryOptimization(): Lazy<BatteryOptimization> = batteryOptimizationLazy

    fun backupEncryption(): Lazy<BackupEncryption> = backupEncryptionLazy

    fun contactExporter(): Lazy<ContactExporter> = contactExporterLazy

    fun recordingLibrary(): Lazy<Recording.Library> = recordingLibraryLazy

    // Returns the constructor's draftStore holder itself, not a field with a Lazy suffix. The
    // registry and whoever passed that holder in therefore share one Lazy: a read through either
    // side builds the DraftStore for both, and nothing in this class decides how it is built.
    fun draftStore(): Lazy<DraftStore> = draftStore

    fun teamRoster(): Lazy<TeamRoster> = teamRosterLazy

    fun proximitySensor(): Lazy<ProximitySensor> = proximitySensorLazy

    // Returns foregroundTrackerLazy, not the constructor's foregroundTracker holder.
    // downloadQueue(), retryPolicy(), webSocketClient() and keyValueStore() below follow the same
    // rule, each returning its Lazy-suffixed field rather than the constructor holder of the same
    // name.
    fun foregroundTracker(): Lazy<ForegroundTracker> = foregroundTrackerLazy

    fun requestSigner(): Lazy<RequestSigner> = requestSignerLazy

    fun callSessionStarter(): Lazy<CallSession.Starter> = callSessionStarterLazy

    fun voicemailPlayer(): Lazy<Voicemail.Player> = voicemailPlayerLazy

    fun emojiRepository(): Lazy<EmojiRepository> = emojiRepositoryLazy

    // Hands out the constructor's networkMonitor holder unchanged. isInitialized() on it therefore
    // also reflects reads made through that same holder outside the registry.
    fun networkMonitor(): Lazy<NetworkMonitor> = networkMonitor

    fun restoreProgress(): Lazy<RestoreProgress> = restoreProgressLazy

    fun contactMerger(): Lazy<ContactMerger> = contactMergerLazy

    fun transcriptionRequester(): Lazy<Transcription.Requester> = transcriptionRequesterLazy

    fun messageScheduler(): Lazy<MessageScheduler> = messageSchedulerLazy

    fun teamInvites(): Lazy<TeamInvites> = teamInvitesLazy

    fun screenWakeLock(): Lazy<ScreenWakeLock> = screenWakeLockLazy

    fun backgroundTasks(): Lazy<BackgroundTasks> = backgroundTasksLazy

    fun responseParser(): Lazy<ResponseParser> = responseParserLazy

    fun callSessionMonitor(): Lazy<CallSession.Monitor> = callSessionMonitorLazy

    fun voicemailCleaner(): Lazy<Voicemail.Cleaner> = voicemailCleanerLazy

    fun gifSearch(): Lazy<GifSearch> = gifSearchLazy

    fun connectivityChecker(): Lazy<Connectivity.Checker> = connectivityCheckerLazy

    fun storageUsage(): Lazy<StorageUsage> = storageUsageLazy

    fun favoriteAdder(): Lazy<Favorite.Adder> = favoriteAdderLazy

    fun transcriptionViewer(): Lazy<Transcription.Viewer> = transcriptionViewerLazy

    fun messageReactions(): Lazy<MessageReactions> = messageReactionsLazy

    fun teamRoles(): Lazy<TeamRoles> = teamRolesLazy

    fun powerSaver(): Lazy<PowerSaver> = powerSaverLazy

    fun startupTasks(): Lazy<StartupTasks> = startupTasksLazy

    fun retryPolicy(): Lazy<RetryPolicy> = retryPolicyLazy

    fun callSessionTerminator(): Lazy<CallSession.Terminator> = callSessionTerminatorLazy

    fun messagingSender(): Lazy<Messaging.Sender> = messagingSenderLazy

    fun dialerKeypad(): Lazy<Dialer.Keypad> = dialerKeypadLazy

    fun connectivityListener(): Lazy<Connectivity.Listener> = connectivityListenerLazy

    fun cacheCleaner(): Lazy<CacheCleaner> = cacheCleanerLazy

    fun favoriteRemover(): Lazy<Favorite.Remover> = favoriteRemoverLazy

    fun transcriptionExporter(): Lazy<Transcription.Exporter> = transcriptionExporterLazy

    fun pollCreator(): Lazy<Poll.Creator> = pollCreatorLazy

    fun licenseCheck(): Lazy<LicenseCheck> = licenseCheckLazy

    fun thermalMonitor(): Lazy<ThermalMonitor> = thermalMonitorLazy

    fun migration(): Lazy<Migration> = migrationLazy

    fun rateLimiter(): Lazy<RateLimiter> = rateLimiterLazy

    fun presencePublisher(): Lazy<Presence.Publisher> = presencePublisherLazy

    fun messagingReceiver(): Lazy<Messaging.Receiver> = messagingReceiverLazy

    fun dialerNumberFormatter(): Lazy<Dialer.NumberFormatter> = dialerNumberFormatterLazy

    fun connectivityReporter(): Lazy<Connectivity.Reporter> = connectivityReporterLazy

    fun downloadQueue(): Lazy<DownloadQueue> = downloadQueueLazy

    fun favoriteSorter(): Lazy<Favorite.Sorter> = favoriteSorterLazy

    fun videoCapture(): Lazy<VideoCapture> = videoCaptureLazy

    fun pollVoter(): Lazy<Poll.Voter> = pollVoterLazy

    fun billingInfo(): Lazy<BillingInfo> = billingInfoLazy

    fun audioFocus(): Lazy<AudioFocus> = audioFocusLazy

    fun databaseProvider(): Lazy<DatabaseProvider> = databaseProviderLazy

    fun connectionPool(): Lazy<ConnectionPool> = connectionPoolLazy

    fun presenceSubscriber(): Lazy<Presence.Subscriber> = presenceSubscriberLazy

    fun messagingArchiver(): Lazy<Messaging.Archiver> = messagingArchiverLazy

    fun dialerSpeedDial(): Lazy<Dialer.SpeedDial> = dialerSpeedDialLazy

    fun proxySettings(): Lazy<ProxySettings> = proxySettingsLazy

    fun loggingCollector(): Lazy<Logging.Collector> = loggingCollectorLazy

    fun groupCreator(): Lazy<Group.Creator> = groupCreatorLazy

    fun videoRenderer(): Lazy<VideoRenderer> = videoRendererLazy

    fun pollCloser(): Lazy<Poll.Closer> = pollCloserLazy

    fun subscriptionStatus(): Lazy<SubscriptionStatus> = subscriptionStatusLazy

    fun mediaSessionController(): Lazy<MediaSessionController> = mediaSessionControllerLazy

    fun fileStore(): Lazy<FileStore> = fileStoreLazy

    fun webSocketClient(): Lazy<WebSocketClient> = webSocketClientLazy

    fun presenceCache(): Lazy<Presence.Cache> = presenceCacheLazy

    fun conversationLoader(): Lazy<Conversation.Loader> = conversationLoaderLazy

    fun blockedNumbers(): Lazy<BlockedNumbers> = blockedNumbersLazy

    fun certificateStore(): Lazy<CertificateStore> = certificateStoreLazy

    fun loggingUploader(): Lazy<Logging.Uploader> = loggingUploaderLazy

    fun groupEditor(): Lazy<Group.Editor> = groupEditorLazy

    fun screenShare(): Lazy<ScreenShare> = screenShareLazy

    fun discussionOpener(): Lazy<Discussion.Opener> = discussionOpenerLazy

    fun onboardingTour(): Lazy<Onboarding.Tour> = onboardingTourLazy

    fun lockTaskHandler(): Lazy<LockTaskHandler> = lockTaskHandlerLazy

    fun keyValueStore(): Lazy<KeyValueStore> = keyValueStoreLazy

    fun realtimeEvents(): Lazy<RealtimeEvents> = realtimeEventsLazy

    fun presenceStore(): Lazy<PresenceStore> = presenceStoreLazy

    fun conversationUpdater(): Lazy<Conversation.Updater> = conversationUpdaterLazy

    // Like draftStore() and networkMonitor(), returns the constructor's own holder rather than a
    // Lazy-suffixed field.
    fun spamFilter(): Lazy<SpamFilter> = spamFilter

    fun pushRegistration(): Lazy<PushRegistration> = pushRegistrationLazy

    fun loggingPurger(): Lazy<Logging.Purger> = loggingPurgerLazy

    fun groupRemover(): Lazy<Group.Remover> = groupRemoverLazy

    fun translationEngine(): Lazy<Translation.Engine> = translationEngineLazy

    fun discussionFollower(): Lazy<Discussion.Follower> = discussionFollowerLazy

    fun onboardingChecklist(): Lazy<Onboarding.Checklist> = onboardingChecklistLazy

    fun deepLinkRouter(): Lazy<DeepLinkRouter> = deepLinkRouterLazy

    fun secureStorage(): Lazy<SecureStorage> = secureStorageLazy

    fun serverTimeSync(): Lazy<ServerTimeSync> = serverTimeSyncLazy

    fun presenceObserver(): Lazy<PresenceObserver> = presenceObserverLazy

    fun conversationRemover(): Lazy<Conversation.Remover> = conversationRemoverLazy

    fun callerIdLookup(): Lazy<CallerIdLookup> = callerIdLookupLazy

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

    // No initializer here: iconsLazy is the constructor's icons argument. When and how the Icons
    // instance is built is decided by whoever created that holder, and every reference to it
    // shares one cached value.
    private val iconsLazy: Lazy<Icons> = icons

    // The repository, interactor and presenter of one area each get their own holder. Reading
    // galleryInteractor.value builds only a GalleryInteractor. If that constructor reads
    // galleryRepository.value through the registry, the nested read builds and caches the
    // repository first, inside the interactor's initializer.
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

    // Returns vipEventLazy, built from this registry. The constructor's vipEvent, like textStyles,
    // is a plain parameter and not a property, so it is not what this property gives back.
    val vipEvent: Lazy<VipEvent>
        get() = vipEventLazy

    val visibleRangeTracker: Lazy<VisibleRangeTracker>
        get() = visibleRangeTrackerLazy

    val iconLoader: Lazy<IconLoader>
        get() = iconLoaderLazy

    // Returns iconsLazy, which is the constructor's icons argument. This property and the
    // constructor's caller therefore share one holder, unlike the neighbouring properties, whose
    // holders are built in this class.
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

    // Getter-only, with no backing field: each read runs get() and returns the single holder
    // stored in galleryRepositoryLazy, so two reads give the same object.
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

    // Returns authRepositoryLazy, which builds an AuthRepository from this registry. The
    // constructor's authRepository argument is a plain parameter, not this property.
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
