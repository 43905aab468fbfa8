/*
 * Keeps one deferred holder per service inside each registry object. Declaring a field builds only
 * a Lazy wrapper. The service's constructor runs the first time that wrapper's value is read, and
 * it receives the registry itself. After the first successful read, the same instance comes back
 * for the life of the registry, so each field yields at most one stored instance per registry. The
 * order in which services come into being follows the order of first reads, not declaration order.
 * Because every holder is private, only code inside this class body can read it.
 */
package app.di2

// Lazily created services, each built from a new instance that holds a reference to the registry.
class ServiceRegistry {
    /**
     * lazy with no mode argument uses LazyThreadSafetyMode.SYNCHRONIZED. If two threads read
     * icons.value at the same moment, one runs Icons(this) while the other waits on this holder's
     * lock. The waiting thread then receives that very same Icons object rather than a second one.
     */
    private val icons: Lazy<Icons> = lazy { Icons(this) }
    /**
     * Inside the lambda, this is the enclosing ServiceRegistry, not the Lazy wrapper, because the
     * lambda passed to lazy has no receiver of its own. ChipsAdapter therefore gets the registry
     * that owns this field. A second registry would hand itself to its own, separate ChipsAdapter.
     */
    private val chipsAdapter: Lazy<ChipsAdapter> = lazy { ChipsAdapter(this) }
    /**
     * The field is typed Lazy<ThemePagingSource> rather than declared with by lazy, so code in
     * this class reaches the service through themePagingSource.value. Turning it into a delegated
     * property would change every such read into a plain property name.
     */
    private val themePagingSource: Lazy<ThemePagingSource> = lazy { ThemePagingSource(this) }
    /**
     * If the JSONBoolean constructor throws, the exception goes to whoever read jsonBoolean.value
     * and nothing is cached. The next read runs the constructor again, so a failing service is
     * retried on each access rather than stored as a failure.
     */
    private val jsonBoolean: Lazy<JSONBoolean> = lazy { JSONBoolean(this) }
    /**
     * isInitialized() on this holder stays false until the first completed read of
     * authRepository.value. Code in this class can therefore check whether AuthRepository already
     * exists without causing it to be built.
     */
    private val authRepository: Lazy<AuthRepository> = lazy { AuthRepository(this) }
    /**
     * Once ActionButtons has been stored, later reads return it after a check of the cached value
     * without running the lambda again. Repeated reads of actionButtons.value cost almost nothing
     * compared with the first one.
     */
    private val actionButtons: Lazy<ActionButtons> = lazy { ActionButtons(this) }
    private val vipDialogComponent: Lazy<VipDialogComponent> = lazy { VipDialogComponent(this) }
    /**
     * Each holder synchronizes on its own lock. While ChatMessage(this) is running on one thread,
     * another thread reading a different field of this registry does not wait on this holder's
     * lock.
     */
    private val chatMessage: Lazy<ChatMessage> = lazy { ChatMessage(this) }
    /**
     * The field, its type argument and the constructor call all use the lowercase name popup as it
     * stands. In Lazy<popup> that name stands for a type, and the stored object is whatever
     * popup(this) returns.
     */
    private val popup: Lazy<popup> = lazy { popup(this) }
    private val textStyles: Lazy<TextStyles> = lazy { TextStyles(this) }
    /**
     * Declaring this field does not create EcoSubscriptionItem. A registry that is never asked for
     * it never runs that constructor, so construction cost is paid only for services that are
     * actually read.
     */
    private val ecoSubscriptionItem: Lazy<EcoSubscriptionItem> = lazy { EcoSubscriptionItem(this) }
    /**
     * BaseFriendsListFragment is built with the registry as its single argument, like every entry
     * in this class. Once built it lives as long as the registry does, because the holder keeps a
     * strong reference to it.
     */
    private val baseFriendsListFragment: Lazy<BaseFriendsListFragment> = lazy { BaseFriendsListFragment(this) }
    private val vipViewModel: Lazy<VipViewModel> = lazy { VipViewModel(this) }
    /**
     * Declaration order is not construction order. If vipEvent.value is read before
     * vipViewModel.value, VipEvent(this) runs first, and VipViewModel may never be built at all in
     * that registry.
     */
    private val vipEvent: Lazy<VipEvent> = lazy { VipEvent(this) }
    /**
     * The service keeps the registry it was given, and the holder keeps the service, so the two
     * refer to each other. The JVM collector reclaims such a cycle together once nothing outside
     * holds either one. A VisibleRangeTracker alone therefore does not keep a dropped registry
     * reachable.
     */
    private val visibleRangeTracker: Lazy<VisibleRangeTracker> = lazy { VisibleRangeTracker(this) }
    private val chatInputTarget: Lazy<ChatInputTarget> = lazy { ChatInputTarget(this) }
    private val loadingIndicator: Lazy<LoadingIndicator> = lazy { LoadingIndicator(this) }
    private val scopeUtilsKt: Lazy<ScopeUtilsKt> = lazy { ScopeUtilsKt(this) }
    private val profileCardKt: Lazy<ProfileCardKt> = lazy { ProfileCardKt(this) }
    /**
     * Creating a registry allocates one Lazy object per field, 588 in all from icons through
     * stickerHolder, each with its captured lambda. No service constructor runs at that point, so
     * the cost of new ServiceRegistry() grows with the number of fields, not with the cost of the
     * services.
     */
    private val profilesRepository: Lazy<ProfilesRepository> = lazy { ProfilesRepository(this) }
    /**
     * ConfirmDialog is created once per registry. Every read after the first returns the cached
     * object, so code that needs a separate ConfirmDialog for each use does not get one from this
     * holder.
     */
    private val confirmDialog: Lazy<ConfirmDialog> = lazy { ConfirmDialog(this) }
    private val buttonStyle: Lazy<ButtonStyle> = lazy { ButtonStyle(this) }
    private val chatColors: Lazy<ChatColors> = lazy { ChatColors(this) }
    /**
     * ChatColors and LocalChatColors are separate holders with separate locks and separate
     * instances. Reading one of them never builds the other, as far as this class decides.
     */
    private val localChatColors: Lazy<LocalChatColors> = lazy { LocalChatColors(this) }
    /**
     * From here on, most entries come in threes that share a stem. The first three are
     * CallDurationFormatter, CallDurationProvider and CallDurationHolder; later ones are mostly
     * Factory, Provider and Holder. Each of the three is an independent Lazy, so reading the
     * Holder does not by itself construct the Provider or Formatter of the same stem.
     */
    private val callDurationFormatter: Lazy<CallDurationFormatter> = lazy { CallDurationFormatter(this) }
    private val callDurationProvider: Lazy<CallDurationProvider> = lazy { CallDurationProvider(this) }
    private val callDurationHolder: Lazy<CallDurationHolder> = lazy { CallDurationHolder(this) }
    /**
     * SessionFactory, SessionProvider and SessionHolder each receive the same registry object, not
     * one another. Any link between them has to go through the registry they were handed.
     */
    private val sessionFactory: Lazy<SessionFactory> = lazy { SessionFactory(this) }
    private val sessionProvider: Lazy<SessionProvider> = lazy { SessionProvider(this) }
    private val sessionHolder: Lazy<SessionHolder> = lazy { SessionHolder(this) }
    /**
     * JSONResult.Factory is reached through JSONResult, and the field's type uses the same
     * qualified name, so the call must return that type for this line to compile. This field is
     * named jsonResult rather than jsonResultFactory, unlike its two siblings below, so a search
     * for the suffix alone misses it.
     */
    private val jsonResult: Lazy<JSONResult.Factory> = lazy { JSONResult.Factory(this) }
    private val jsonResultProvider: Lazy<JSONResult.Provider> = lazy { JSONResult.Provider(this) }
    private val jsonResultHolder: Lazy<JSONResult.Holder> = lazy { JSONResult.Holder(this) }
    /**
     * Registration.comments keeps its lowercase name as written. Like the other qualified entries,
     * it is called with the registry, and this holder caches the result.
     */
    private val comments: Lazy<Registration.comments> = lazy { Registration.comments(this) }
    private val emptyPlaceholderKt: Lazy<Registration.EmptyPlaceholderKt> = lazy { Registration.EmptyPlaceholderKt(this) }
    private val registrationViewModel: Lazy<Registration.RegistrationViewModel> = lazy { Registration.RegistrationViewModel(this) }
    /**
     * This entry is reached through Tracking, while the three before it go through Registration.
     * The prefix only selects where the name is declared; it has no effect on how the holder
     * builds or caches the value.
     */
    private val registrationStatuses: Lazy<Tracking.RegistrationStatuses> = lazy { Tracking.RegistrationStatuses(this) }
    private val trackerFactory: Lazy<Tracking.TrackerFactory> = lazy { Tracking.TrackerFactory(this) }
    /**
     * Tracking.SqlDatabase receives the registry and nothing else. Any collaborator it needs has
     * to be obtained through that registry object rather than passed in by this line.
     */
    private val sqlDatabase: Lazy<Tracking.SqlDatabase> = lazy { Tracking.SqlDatabase(this) }
    /**
     * StickersDao here and StickerFactory, StickerProvider and StickerHolder at the end of the
     * class are four distinct holders with distinct types. Reading any one of them builds none of
     * the others.
     */
    private val stickersDao: Lazy<StickersDao> = lazy { StickersDao(this) }
    private val menuItemView: Lazy<MenuItemView> = lazy { MenuItemView(this) }
    /**
     * ItemBinding is one shared instance per registry, not one per item. Every read of
     * itemBinding.value after the first returns the same object, so any state kept inside it is
     * shared by all readers of this registry.
     */
    private val itemBinding: Lazy<ItemBinding> = lazy { ItemBinding(this) }
    private val buttonsScreen: Lazy<ButtonsScreen> = lazy { ButtonsScreen(this) }
    private val sympathyViewModelHolder: Lazy<SympathyViewModelHolder> = lazy { SympathyViewModelHolder(this) }
    /**
     * The holder passes no argument but the registry. ProfilePhotosFragment must therefore have a
     * constructor that accepts the registry alone, or this line does not compile.
     */
    private val profilePhotosFragment: Lazy<ProfilePhotosFragment> = lazy { ProfilePhotosFragment(this) }
    private val chatMessageItem: Lazy<ChatMessageItem> = lazy { ChatMessageItem(this) }
    /**
     * The type argument JSONArray2 is non-nullable, so jsonArray2.value is never null once it
     * returns. The holder stores exactly what the constructor produced, without wrapping or
     * checking it.
     */
    private val jsonArray2: Lazy<JSONArray2> = lazy { JSONArray2(this) }
    /**
     * client, reducers, ui and components on this line and the next three are lowercase names used
     * as they stand. Each field shares its name with the type in its Lazy type argument.
     */
    private val client: Lazy<client> = lazy { client(this) }
    private val reducers: Lazy<reducers> = lazy { reducers(this) }
    private val ui: Lazy<ui> = lazy { ui(this) }
    private val components: Lazy<components> = lazy { components(this) }
    /**
     * AlbumFactory, AlbumProvider and AlbumHolder start the long run of stem triples. A stem added
     * to the run takes three fields together, each with its own type and the same registry
     * argument, because no holder creates its siblings.
     */
    private val albumFactory: Lazy<AlbumFactory> = lazy { AlbumFactory(this) }
    private val albumProvider: Lazy<AlbumProvider> = lazy { AlbumProvider(this) }
    private val albumHolder: Lazy<AlbumHolder> = lazy { AlbumHolder(this) }
    private val announcementFactory: Lazy<AnnouncementFactory> = lazy { AnnouncementFactory(this) }
    private val announcementProvider: Lazy<AnnouncementProvider> = lazy { AnnouncementProvider(this) }
    private val announcementHolder: Lazy<AnnouncementHolder> = lazy { AnnouncementHolder(this) }
    private val archiveFactory: Lazy<ArchiveFactory> = lazy { ArchiveFactory(this) }
    private val archiveProvider: Lazy<ArchiveProvider> = lazy { ArchiveProvider(this) }
    private val archiveHolder: Lazy<ArchiveHolder> = lazy { ArchiveHolder(this) }
    private val attachmentFactory: Lazy<AttachmentFactory> = lazy { AttachmentFactory(this) }
    private val attachmentProvider: Lazy<AttachmentProvider> = lazy { AttachmentProvider(this) }
    private val attachmentHolder: Lazy<AttachmentHolder> = lazy { AttachmentHolder(this) }
    private val audioFactory: Lazy<AudioFactory> = lazy { AudioFactory(this) }
    private val audioProvider: Lazy<AudioProvider> = lazy { AudioProvider(this) }
    private val audioHolder: Lazy<AudioHolder> = lazy { AudioHolder(this) }
    private val avatarFactory: Lazy<AvatarFactory> = lazy { AvatarFactory(this) }
    private val avatarProvider: Lazy<AvatarProvider> = lazy { AvatarProvider(this) }
    private val avatarHolder: Lazy<AvatarHolder> = lazy { AvatarHolder(this) }
    private val badgeFactory: Lazy<BadgeFactory> = lazy { BadgeFactory(this) }
    private val badgeProvider: Lazy<BadgeProvider> = lazy { BadgeProvider(this) }
    private val badgeHolder: Lazy<BadgeHolder> = lazy { BadgeHolder(this) }
    /**
     * Some stems use nested names such as Balance.Factory, and others use flat names such as
     * BannerFactory on the next group. Both spellings are built the same way here, and the field
     * names balanceFactory and bannerFactory look alike. The field name alone does not show which
     * form the type takes.
     */
    private val balanceFactory: Lazy<Balance.Factory> = lazy { Balance.Factory(this) }
    private val balanceProvider: Lazy<Balance.Provider> = lazy { Balance.Provider(this) }
    private val balanceHolder: Lazy<Balance.Holder> = lazy { Balance.Holder(this) }
    private val bannerFactory: Lazy<BannerFactory> = lazy { BannerFactory(this) }
    private val bannerProvider: Lazy<BannerProvider> = lazy { BannerProvider(this) }
    private val bannerHolder: Lazy<BannerHolder> = lazy { BannerHolder(this) }
    private val blockFactory: Lazy<Block.Factory> = lazy { Block.Factory(this) }
    private val blockProvider: Lazy<Block.Provider> = lazy { Block.Provider(this) }
    private val blockHolder: Lazy<Block.Holder> = lazy { Block.Holder(this) }
    private val bookmarkFactory: Lazy<Bookmark.Factory> = lazy { Bookmark.Factory(this) }
    private val bookmarkProvider: Lazy<Bookmark.Provider> = lazy { Bookmark.Provider(this) }
    private val bookmarkHolder: Lazy<Bookmark.Holder> = lazy { Bookmark.Holder(this) }
    private val broadcastFactory: Lazy<BroadcastFactory> = lazy { BroadcastFactory(this) }
    private val broadcastProvider: Lazy<BroadcastProvider> = lazy { BroadcastProvider(this) }
    /**
     * Suppose three threads read broadcastHolder.value together before it exists.
     * BroadcastHolder(this) runs once, the other two block until it returns, and all three end up
     * holding the same reference.
     */
    private val broadcastHolder: Lazy<BroadcastHolder> = lazy { BroadcastHolder(this) }
    private val calendarFactory: Lazy<CalendarFactory> = lazy { CalendarFactory(this) }
    private val calendarProvider: Lazy<CalendarProvider> = lazy { CalendarProvider(this) }
    private val calendarHolder: Lazy<CalendarHolder> = lazy { CalendarHolder(this) }
    private val cameraFactory: Lazy<CameraFactory> = lazy { CameraFactory(this) }
    private val cameraProvider: Lazy<CameraProvider> = lazy { CameraProvider(this) }
    private val cameraHolder: Lazy<CameraHolder> = lazy { CameraHolder(this) }
    private val captionFactory: Lazy<CaptionFactory> = lazy { CaptionFactory(this) }
    private val captionProvider: Lazy<CaptionProvider> = lazy { CaptionProvider(this) }
    private val captionHolder: Lazy<CaptionHolder> = lazy { CaptionHolder(this) }
    /**
     * Suppose Catalog.Factory(this) throws on the first two reads and succeeds on the third. The
     * constructor then runs three times, each of the first two callers sees its own exception, and
     * only the third result is cached for every later read.
     */
    private val catalogFactory: Lazy<Catalog.Factory> = lazy { Catalog.Factory(this) }
    private val catalogProvider: Lazy<Catalog.Provider> = lazy { Catalog.Provider(this) }
    private val catalogHolder: Lazy<Catalog.Holder> = lazy { Catalog.Holder(this) }
    private val categoryFactory: Lazy<CategoryFactory> = lazy { CategoryFactory(this) }
    private val categoryProvider: Lazy<CategoryProvider> = lazy { CategoryProvider(this) }
    private val categoryHolder: Lazy<CategoryHolder> = lazy { CategoryHolder(this) }
    private val channelFactory: Lazy<Channel.Factory> = lazy { Channel.Factory(this) }
    private val channelProvider: Lazy<Channel.Provider> = lazy { Channel.Provider(this) }
    private val channelHolder: Lazy<Channel.Holder> = lazy { Channel.Holder(this) }
    private val checkoutFactory: Lazy<CheckoutFactory> = lazy { CheckoutFactory(this) }
    private val checkoutProvider: Lazy<CheckoutProvider> = lazy { CheckoutProvider(this) }
    private val checkoutHolder: Lazy<CheckoutHolder> = lazy { CheckoutHolder(this) }
    private val clipboardFactory: Lazy<Clipboard.Factory> = lazy { Clipboard.Factory(this) }
    private val clipboardProvider: Lazy<Clipboard.Provider> = lazy { Clipboard.Provider(this) }
    /**
     * Before the first read, clipboardHolder.toString() reports that the value is not initialized
     * yet. After the first read it shows the Clipboard.Holder's own string form, which is a way to
     * see in a debugger whether this field has been built.
     */
    private val clipboardHolder: Lazy<Clipboard.Holder> = lazy { Clipboard.Holder(this) }
    private val couponFactory: Lazy<Coupon.Factory> = lazy { Coupon.Factory(this) }
    private val couponProvider: Lazy<Coupon.Provider> = lazy { Coupon.Provider(this) }
    private val couponHolder: Lazy<Coupon.Holder> = lazy { Coupon.Holder(this) }
    private val contactFactory: Lazy<Contact.Factory> = lazy { Contact.Factory(this) }
    private val contactProvider: Lazy<Contact.Provider> = lazy { Contact.Provider(this) }
    private val contactHolder: Lazy<Contact.Holder> = lazy { Contact.Holder(this) }
    private val contestFactory: Lazy<ContestFactory> = lazy { ContestFactory(this) }
    private val contestProvider: Lazy<ContestProvider> = lazy { ContestProvider(this) }
    private val contestHolder: Lazy<ContestHolder> = lazy { ContestHolder(this) }
    private val countryFactory: Lazy<Country.Factory> = lazy { Country.Factory(this) }
    private val countryProvider: Lazy<Country.Provider> = lazy { Country.Provider(this) }
    /**
     * Every holder is a val, so it cannot be swapped for another Lazy after the registry is built.
     * Putting a different Country.Holder in place means changing this line or using a different
     * registry class, not assigning at run time.
     */
    private val countryHolder: Lazy<Country.Holder> = lazy { Country.Holder(this) }
    private val cropFactory: Lazy<CropFactory> = lazy { CropFactory(this) }
    private val cropProvider: Lazy<CropProvider> = lazy { CropProvider(this) }
    private val cropHolder: Lazy<CropHolder> = lazy { CropHolder(this) }
    private val exchangeFactory: Lazy<Exchange.Factory> = lazy { Exchange.Factory(this) }
    private val exchangeProvider: Lazy<Exchange.Provider> = lazy { Exchange.Provider(this) }
    private val exchangeHolder: Lazy<Exchange.Holder> = lazy { Exchange.Holder(this) }
    private val dashboardFactory: Lazy<DashboardFactory> = lazy { DashboardFactory(this) }
    private val dashboardProvider: Lazy<DashboardProvider> = lazy { DashboardProvider(this) }
    private val dashboardHolder: Lazy<DashboardHolder> = lazy { DashboardHolder(this) }
    private val deviceFactory: Lazy<Device.Factory> = lazy { Device.Factory(this) }
    private val deviceProvider: Lazy<Device.Provider> = lazy { Device.Provider(this) }
    /**
     * The holder's lock is held for as long as Device.Holder's constructor runs. A slow
     * constructor makes every other first reader of deviceHolder wait that long. Readers of other
     * fields are not held up by this lock.
     */
    private val deviceHolder: Lazy<Device.Holder> = lazy { Device.Holder(this) }
    private val diaryFactory: Lazy<DiaryFactory> = lazy { DiaryFactory(this) }
    private val diaryProvider: Lazy<DiaryProvider> = lazy { DiaryProvider(this) }
    private val diaryHolder: Lazy<DiaryHolder> = lazy { DiaryHolder(this) }
    private val discountFactory: Lazy<Discount.Factory> = lazy { Discount.Factory(this) }
    private val discountProvider: Lazy<Discount.Provider> = lazy { Discount.Provider(this) }
    private val discountHolder: Lazy<Discount.Holder> = lazy { Discount.Holder(this) }
    private val downloadFactory: Lazy<Download.Factory> = lazy { Download.Factory(this) }
    private val downloadProvider: Lazy<Download.Provider> = lazy { Download.Provider(this) }
    private val downloadHolder: Lazy<Download.Holder> = lazy { Download.Holder(this) }
    private val draftFactory: Lazy<Draft.Factory> = lazy { Draft.Factory(this) }
    private val draftProvider: Lazy<Draft.Provider> = lazy { Draft.Provider(this) }
    private val draftHolder: Lazy<Draft.Holder> = lazy { Draft.Holder(this) }
    private val emojiFactory: Lazy<Emoji.Factory> = lazy { Emoji.Factory(this) }
    private val emojiProvider: Lazy<Emoji.Provider> = lazy { Emoji.Provider(this) }
    private val emojiHolder: Lazy<Emoji.Holder> = lazy { Emoji.Holder(this) }
    private val eventFactory: Lazy<EventFactory> = lazy { EventFactory(this) }
    private val eventProvider: Lazy<EventProvider> = lazy { EventProvider(this) }
    private val eventHolder: Lazy<EventHolder> = lazy { EventHolder(this) }
    private val favoriteFactory: Lazy<Favorite.Factory> = lazy { Favorite.Factory(this) }
    private val favoriteProvider: Lazy<Favorite.Provider> = lazy { Favorite.Provider(this) }
    private val favoriteHolder: Lazy<Favorite.Holder> = lazy { Favorite.Holder(this) }
    private val feedFactory: Lazy<Feed.Factory> = lazy { Feed.Factory(this) }
    private val feedProvider: Lazy<Feed.Provider> = lazy { Feed.Provider(this) }
    /**
     * Readers on other threads get Feed.Holder only after its constructor has finished, because
     * the synchronized holder publishes the value under its lock. A second thread cannot obtain a
     * partly built object from feedHolder.value.
     */
    private val feedHolder: Lazy<Feed.Holder> = lazy { Feed.Holder(this) }
    private val feedbackFactory: Lazy<Feedback.Factory> = lazy { Feedback.Factory(this) }
    private val feedbackProvider: Lazy<Feedback.Provider> = lazy { Feedback.Provider(this) }
    private val feedbackHolder: Lazy<Feedback.Holder> = lazy { Feedback.Holder(this) }
    private val sortingFactory: Lazy<Sorting.Factory> = lazy { Sorting.Factory(this) }
    private val sortingProvider: Lazy<Sorting.Provider> = lazy { Sorting.Provider(this) }
    private val sortingHolder: Lazy<Sorting.Holder> = lazy { Sorting.Holder(this) }
    private val followerFactory: Lazy<Follower.Factory> = lazy { Follower.Factory(this) }
    private val followerProvider: Lazy<Follower.Provider> = lazy { Follower.Provider(this) }
    private val followerHolder: Lazy<Follower.Holder> = lazy { Follower.Holder(this) }
    private val showcaseFactory: Lazy<Showcase.Factory> = lazy { Showcase.Factory(this) }
    private val showcaseProvider: Lazy<Showcase.Provider> = lazy { Showcase.Provider(this) }
    private val showcaseHolder: Lazy<Showcase.Holder> = lazy { Showcase.Holder(this) }
    private val giftFactory: Lazy<Gift.Factory> = lazy { Gift.Factory(this) }
    private val giftProvider: Lazy<Gift.Provider> = lazy { Gift.Provider(this) }
    private val giftHolder: Lazy<Gift.Holder> = lazy { Gift.Holder(this) }
    private val greetingFactory: Lazy<Greeting.Factory> = lazy { Greeting.Factory(this) }
    private val greetingProvider: Lazy<Greeting.Provider> = lazy { Greeting.Provider(this) }
    private val greetingHolder: Lazy<Greeting.Holder> = lazy { Greeting.Holder(this) }
    private val groupFactory: Lazy<GroupFactory> = lazy { GroupFactory(this) }
    private val groupProvider: Lazy<GroupProvider> = lazy { GroupProvider(this) }
    /**
     * ServiceRegistry is a class, not an object, so each ServiceRegistry() call makes a fresh set
     * of holders. With two registries, groupHolder in each builds its own GroupHolder, and each
     * one points back at its own registry.
     */
    private val groupHolder: Lazy<GroupHolder> = lazy { GroupHolder(this) }
    private val hashtagFactory: Lazy<HashtagFactory> = lazy { HashtagFactory(this) }
    private val hashtagProvider: Lazy<HashtagProvider> = lazy { HashtagProvider(this) }
    private val hashtagHolder: Lazy<HashtagHolder> = lazy { HashtagHolder(this) }
    private val historyFactory: Lazy<History.Factory> = lazy { History.Factory(this) }
    private val historyProvider: Lazy<History.Provider> = lazy { History.Provider(this) }
    private val historyHolder: Lazy<History.Holder> = lazy { History.Holder(this) }
    private val hintFactory: Lazy<Hint.Factory> = lazy { Hint.Factory(this) }
    private val hintProvider: Lazy<Hint.Provider> = lazy { Hint.Provider(this) }
    private val hintHolder: Lazy<Hint.Holder> = lazy { Hint.Holder(this) }
    private val inboxFactory: Lazy<InboxFactory> = lazy { InboxFactory(this) }
    private val inboxProvider: Lazy<InboxProvider> = lazy { InboxProvider(this) }
    private val inboxHolder: Lazy<InboxHolder> = lazy { InboxHolder(this) }
    private val interestFactory: Lazy<Interest.Factory> = lazy { Interest.Factory(this) }
    private val interestProvider: Lazy<Interest.Provider> = lazy { Interest.Provider(this) }
    /**
     * Suppose code reads interestHolder.value and later interestFactory.value. Interest.Holder is
     * built first and Interest.Factory second, the reverse of the order written here. Neither
     * order is enforced by this class.
     */
    private val interestHolder: Lazy<Interest.Holder> = lazy { Interest.Holder(this) }
    private val inviteFactory: Lazy<Invite.Factory> = lazy { Invite.Factory(this) }
    private val inviteProvider: Lazy<Invite.Provider> = lazy { Invite.Provider(this) }
    private val inviteHolder: Lazy<Invite.Holder> = lazy { Invite.Holder(this) }
    private val keyboardFactory: Lazy<Keyboard.Factory> = lazy { Keyboard.Factory(this) }
    private val keyboardProvider: Lazy<Keyboard.Provider> = lazy { Keyboard.Provider(this) }
    private val keyboardHolder: Lazy<Keyboard.Holder> = lazy { Keyboard.Holder(this) }
    private val languageFactory: Lazy<LanguageFactory> = lazy { LanguageFactory(this) }
    private val languageProvider: Lazy<LanguageProvider> = lazy { LanguageProvider(this) }
    private val languageHolder: Lazy<LanguageHolder> = lazy { LanguageHolder(this) }
    private val leaderboardFactory: Lazy<LeaderboardFactory> = lazy { LeaderboardFactory(this) }
    private val leaderboardProvider: Lazy<LeaderboardProvider> = lazy { LeaderboardProvider(this) }
    private val leaderboardHolder: Lazy<LeaderboardHolder> = lazy { LeaderboardHolder(this) }
    private val levelFactory: Lazy<Level.Factory> = lazy { Level.Factory(this) }
    private val levelProvider: Lazy<Level.Provider> = lazy { Level.Provider(this) }
    private val levelHolder: Lazy<Level.Holder> = lazy { Level.Holder(this) }
    private val likeFactory: Lazy<LikeFactory> = lazy { LikeFactory(this) }
    private val likeProvider: Lazy<LikeProvider> = lazy { LikeProvider(this) }
    /**
     * LikeFactory, LikeProvider and LikeHolder are unrelated to the Favorite triple above, as far
     * as this class goes. They are separate types with separate instances, even where both stems
     * appear in the same screen.
     */
    private val likeHolder: Lazy<LikeHolder> = lazy { LikeHolder(this) }
    private val lobbyFactory: Lazy<Lobby.Factory> = lazy { Lobby.Factory(this) }
    private val lobbyProvider: Lazy<Lobby.Provider> = lazy { Lobby.Provider(this) }
    private val lobbyHolder: Lazy<Lobby.Holder> = lazy { Lobby.Holder(this) }
    private val locationFactory: Lazy<LocationFactory> = lazy { LocationFactory(this) }
    private val locationProvider: Lazy<LocationProvider> = lazy { LocationProvider(this) }
    private val locationHolder: Lazy<LocationHolder> = lazy { LocationHolder(this) }
    private val loginFactory: Lazy<LoginFactory> = lazy { LoginFactory(this) }
    private val loginProvider: Lazy<LoginProvider> = lazy { LoginProvider(this) }
    private val loginHolder: Lazy<LoginHolder> = lazy { LoginHolder(this) }
    private val routeFactory: Lazy<Route.Factory> = lazy { Route.Factory(this) }
    private val routeProvider: Lazy<Route.Provider> = lazy { Route.Provider(this) }
    /**
     * Two reads of routeHolder.value in a row return identical references, so comparing them with
     * === yields true. Each read after the first returns that same stored Route.Holder.
     */
    private val routeHolder: Lazy<Route.Holder> = lazy { Route.Holder(this) }
    private val matchFactory: Lazy<Match.Factory> = lazy { Match.Factory(this) }
    private val matchProvider: Lazy<Match.Provider> = lazy { Match.Provider(this) }
    private val matchHolder: Lazy<Match.Holder> = lazy { Match.Holder(this) }
    private val mediaFactory: Lazy<Media.Factory> = lazy { Media.Factory(this) }
    private val mediaProvider: Lazy<Media.Provider> = lazy { Media.Provider(this) }
    private val mediaHolder: Lazy<Media.Holder> = lazy { Media.Holder(this) }
    private val mentionFactory: Lazy<Mention.Factory> = lazy { Mention.Factory(this) }
    private val mentionProvider: Lazy<Mention.Provider> = lazy { Mention.Provider(this) }
    private val mentionHolder: Lazy<Mention.Holder> = lazy { Mention.Holder(this) }
    private val moderationFactory: Lazy<ModerationFactory> = lazy { ModerationFactory(this) }
    private val moderationProvider: Lazy<ModerationProvider> = lazy { ModerationProvider(this) }
    private val moderationHolder: Lazy<ModerationHolder> = lazy { ModerationHolder(this) }
    private val moodFactory: Lazy<MoodFactory> = lazy { MoodFactory(this) }
    private val moodProvider: Lazy<MoodProvider> = lazy { MoodProvider(this) }
    private val moodHolder: Lazy<MoodHolder> = lazy { MoodHolder(this) }
    private val musicFactory: Lazy<MusicFactory> = lazy { MusicFactory(this) }
    private val musicProvider: Lazy<MusicProvider> = lazy { MusicProvider(this) }
    private val musicHolder: Lazy<MusicHolder> = lazy { MusicHolder(this) }
    private val nearbyFactory: Lazy<Nearby.Factory> = lazy { Nearby.Factory(this) }
    private val nearbyProvider: Lazy<Nearby.Provider> = lazy { Nearby.Provider(this) }
    private val nearbyHolder: Lazy<Nearby.Holder> = lazy { Nearby.Holder(this) }
    private val newsFactory: Lazy<News.Factory> = lazy { News.Factory(this) }
    private val newsProvider: Lazy<News.Provider> = lazy { News.Provider(this) }
    private val newsHolder: Lazy<News.Holder> = lazy { News.Holder(this) }
    private val digestFactory: Lazy<Digest.Factory> = lazy { Digest.Factory(this) }
    private val digestProvider: Lazy<Digest.Provider> = lazy { Digest.Provider(this) }
    /**
     * The holder keeps its lambda, and with it a reference to the registry, until Digest.Holder is
     * built. After a successful build the lambda is no longer needed, and only the stored value is
     * read.
     */
    private val digestHolder: Lazy<Digest.Holder> = lazy { Digest.Holder(this) }
    private val offerFactory: Lazy<Offer.Factory> = lazy { Offer.Factory(this) }
    private val offerProvider: Lazy<Offer.Provider> = lazy { Offer.Provider(this) }
    private val offerHolder: Lazy<Offer.Holder> = lazy { Offer.Holder(this) }
    private val onboardingFactory: Lazy<Onboarding.Factory> = lazy { Onboarding.Factory(this) }
    private val onboardingProvider: Lazy<Onboarding.Provider> = lazy { Onboarding.Provider(this) }
    private val onboardingHolder: Lazy<Onboarding.Holder> = lazy { Onboarding.Holder(this) }
    private val orderingFactory: Lazy<Ordering.Factory> = lazy { Ordering.Factory(this) }
    private val orderingProvider: Lazy<Ordering.Provider> = lazy { Ordering.Provider(this) }
    private val orderingHolder: Lazy<Ordering.Holder> = lazy { Ordering.Holder(this) }
    private val passwordFactory: Lazy<PasswordFactory> = lazy { PasswordFactory(this) }
    private val passwordProvider: Lazy<PasswordProvider> = lazy { PasswordProvider(this) }
    private val passwordHolder: Lazy<PasswordHolder> = lazy { PasswordHolder(this) }
    private val paymentFactory: Lazy<Payment.Factory> = lazy { Payment.Factory(this) }
    private val paymentProvider: Lazy<Payment.Provider> = lazy { Payment.Provider(this) }
    /**
     * A failure in one holder does not touch the others. If Payment.Provider's constructor throws,
     * paymentFactory and paymentHolder can still be read and built normally, and paymentProvider
     * stays uninitialized until a later read succeeds.
     */
    private val paymentHolder: Lazy<Payment.Holder> = lazy { Payment.Holder(this) }
    private val permissionFactory: Lazy<PermissionFactory> = lazy { PermissionFactory(this) }
    private val permissionProvider: Lazy<PermissionProvider> = lazy { PermissionProvider(this) }
    private val permissionHolder: Lazy<PermissionHolder> = lazy { PermissionHolder(this) }
    private val photoFactory: Lazy<PhotoFactory> = lazy { PhotoFactory(this) }
    private val photoProvider: Lazy<PhotoProvider> = lazy { PhotoProvider(this) }
    private val photoHolder: Lazy<PhotoHolder> = lazy { PhotoHolder(this) }
    private val pinFactory: Lazy<PinFactory> = lazy { PinFactory(this) }
    private val pinProvider: Lazy<PinProvider> = lazy { PinProvider(this) }
    private val pinHolder: Lazy<PinHolder> = lazy { PinHolder(this) }
    private val playerFactory: Lazy<PlayerFactory> = lazy { PlayerFactory(this) }
    private val playerProvider: Lazy<PlayerProvider> = lazy { PlayerProvider(this) }
    private val playerHolder: Lazy<PlayerHolder> = lazy { PlayerHolder(this) }
    private val playlistFactory: Lazy<PlaylistFactory> = lazy { PlaylistFactory(this) }
    private val playlistProvider: Lazy<PlaylistProvider> = lazy { PlaylistProvider(this) }
    private val playlistHolder: Lazy<PlaylistHolder> = lazy { PlaylistHolder(this) }
    private val pollFactory: Lazy<Poll.Factory> = lazy { Poll.Factory(this) }
    private val pollProvider: Lazy<Poll.Provider> = lazy { Poll.Provider(this) }
    private val pollHolder: Lazy<Poll.Holder> = lazy { Poll.Holder(this) }
    private val postFactory: Lazy<Post.Factory> = lazy { Post.Factory(this) }
    private val postProvider: Lazy<Post.Provider> = lazy { Post.Provider(this) }
    /**
     * The registry passes itself before any caller has asked for the other members of the Post
     * triple. Post.Holder therefore starts with only the registry, and it sees a sibling only if
     * it reads one through that registry.
     */
    private val postHolder: Lazy<Post.Holder> = lazy { Post.Holder(this) }
    private val previewFactory: Lazy<Preview.Factory> = lazy { Preview.Factory(this) }
    private val previewProvider: Lazy<Preview.Provider> = lazy { Preview.Provider(this) }
    private val previewHolder: Lazy<Preview.Holder> = lazy { Preview.Holder(this) }
    private val privacyFactory: Lazy<PrivacyFactory> = lazy { PrivacyFactory(this) }
    private val privacyProvider: Lazy<PrivacyProvider> = lazy { PrivacyProvider(this) }
    private val privacyHolder: Lazy<PrivacyHolder> = lazy { PrivacyHolder(this) }
    private val promoFactory: Lazy<Promo.Factory> = lazy { Promo.Factory(this) }
    private val promoProvider: Lazy<Promo.Provider> = lazy { Promo.Provider(this) }
    private val promoHolder: Lazy<Promo.Holder> = lazy { Promo.Holder(this) }
    private val quizFactory: Lazy<QuizFactory> = lazy { QuizFactory(this) }
    private val quizProvider: Lazy<QuizProvider> = lazy { QuizProvider(this) }
    private val quizHolder: Lazy<QuizHolder> = lazy { QuizHolder(this) }
    private val ratingFactory: Lazy<RatingFactory> = lazy { RatingFactory(this) }
    private val ratingProvider: Lazy<RatingProvider> = lazy { RatingProvider(this) }
    private val ratingHolder: Lazy<RatingHolder> = lazy { RatingHolder(this) }
    private val reactionFactory: Lazy<Reaction.Factory> = lazy { Reaction.Factory(this) }
    private val reactionProvider: Lazy<Reaction.Provider> = lazy { Reaction.Provider(this) }
    /**
     * Nothing in this class releases a built service. Once Reaction.Holder exists, it remains
     * referenced by reactionHolder until the registry itself becomes unreachable.
     */
    private val reactionHolder: Lazy<Reaction.Holder> = lazy { Reaction.Holder(this) }
    private val recordingFactory: Lazy<Recording.Factory> = lazy { Recording.Factory(this) }
    private val recordingProvider: Lazy<Recording.Provider> = lazy { Recording.Provider(this) }
    private val recordingHolder: Lazy<Recording.Holder> = lazy { Recording.Holder(this) }
    private val referralFactory: Lazy<Referral.Factory> = lazy { Referral.Factory(this) }
    private val referralProvider: Lazy<Referral.Provider> = lazy { Referral.Provider(this) }
    private val referralHolder: Lazy<Referral.Holder> = lazy { Referral.Holder(this) }
    private val reminderFactory: Lazy<ReminderFactory> = lazy { ReminderFactory(this) }
    private val reminderProvider: Lazy<ReminderProvider> = lazy { ReminderProvider(this) }
    private val reminderHolder: Lazy<ReminderHolder> = lazy { ReminderHolder(this) }
    private val reportFactory: Lazy<ReportFactory> = lazy { ReportFactory(this) }
    private val reportProvider: Lazy<ReportProvider> = lazy { ReportProvider(this) }
    private val reportHolder: Lazy<ReportHolder> = lazy { ReportHolder(this) }
    private val rewardFactory: Lazy<Reward.Factory> = lazy { Reward.Factory(this) }
    private val rewardProvider: Lazy<Reward.Provider> = lazy { Reward.Provider(this) }
    private val rewardHolder: Lazy<Reward.Holder> = lazy { Reward.Holder(this) }
    private val roomFactory: Lazy<RoomFactory> = lazy { RoomFactory(this) }
    private val roomProvider: Lazy<RoomProvider> = lazy { RoomProvider(this) }
    private val roomHolder: Lazy<RoomHolder> = lazy { RoomHolder(this) }
    private val scheduleFactory: Lazy<ScheduleFactory> = lazy { ScheduleFactory(this) }
    private val scheduleProvider: Lazy<ScheduleProvider> = lazy { ScheduleProvider(this) }
    private val scheduleHolder: Lazy<ScheduleHolder> = lazy { ScheduleHolder(this) }
    private val searchFactory: Lazy<Search.Factory> = lazy { Search.Factory(this) }
    private val searchProvider: Lazy<Search.Provider> = lazy { Search.Provider(this) }
    /**
     * Search.Factory, Search.Provider and Search.Holder are independent singletons within one
     * registry. Reading all three yields exactly three objects per registry, and one more registry
     * yields three more.
     */
    private val searchHolder: Lazy<Search.Holder> = lazy { Search.Holder(this) }
    private val securityFactory: Lazy<Security.Factory> = lazy { Security.Factory(this) }
    private val securityProvider: Lazy<Security.Provider> = lazy { Security.Provider(this) }
    private val securityHolder: Lazy<Security.Holder> = lazy { Security.Holder(this) }
    private val settingsFactory: Lazy<SettingsFactory> = lazy { SettingsFactory(this) }
    private val settingsProvider: Lazy<SettingsProvider> = lazy { SettingsProvider(this) }
    private val settingsHolder: Lazy<SettingsHolder> = lazy { SettingsHolder(this) }
    private val shareFactory: Lazy<ShareFactory> = lazy { ShareFactory(this) }
    private val shareProvider: Lazy<ShareProvider> = lazy { ShareProvider(this) }
    private val shareHolder: Lazy<ShareHolder> = lazy { ShareHolder(this) }
    private val shopFactory: Lazy<Shop.Factory> = lazy { Shop.Factory(this) }
    private val shopProvider: Lazy<Shop.Provider> = lazy { Shop.Provider(this) }
    private val shopHolder: Lazy<Shop.Holder> = lazy { Shop.Holder(this) }
    private val signupFactory: Lazy<Signup.Factory> = lazy { Signup.Factory(this) }
    private val signupProvider: Lazy<Signup.Provider> = lazy { Signup.Provider(this) }
    /**
     * Signup.Holder is read through signupHolder.value, the same as every other holder. Whatever
     * it does with the registry happens inside its own constructor, at the moment of the first
     * read.
     */
    private val signupHolder: Lazy<Signup.Holder> = lazy { Signup.Holder(this) }
    private val slideFactory: Lazy<SlideFactory> = lazy { SlideFactory(this) }
    private val slideProvider: Lazy<SlideProvider> = lazy { SlideProvider(this) }
    private val slideHolder: Lazy<SlideHolder> = lazy { SlideHolder(this) }
    private val soundFactory: Lazy<Sound.Factory> = lazy { Sound.Factory(this) }
    private val soundProvider: Lazy<Sound.Provider> = lazy { Sound.Provider(this) }
    private val soundHolder: Lazy<Sound.Holder> = lazy { Sound.Holder(this) }
    private val storyFactory: Lazy<StoryFactory> = lazy { StoryFactory(this) }
    private val storyProvider: Lazy<StoryProvider> = lazy { StoryProvider(this) }
    private val storyHolder: Lazy<StoryHolder> = lazy { StoryHolder(this) }
    private val streakFactory: Lazy<Streak.Factory> = lazy { Streak.Factory(this) }
    private val streakProvider: Lazy<Streak.Provider> = lazy { Streak.Provider(this) }
    private val streakHolder: Lazy<Streak.Holder> = lazy { Streak.Holder(this) }
    private val subscriptionFactory: Lazy<SubscriptionFactory> = lazy { SubscriptionFactory(this) }
    private val subscriptionProvider: Lazy<SubscriptionProvider> = lazy { SubscriptionProvider(this) }
    private val subscriptionHolder: Lazy<SubscriptionHolder> = lazy { SubscriptionHolder(this) }
    private val suggestionFactory: Lazy<SuggestionFactory> = lazy { SuggestionFactory(this) }
    private val suggestionProvider: Lazy<SuggestionProvider> = lazy { SuggestionProvider(this) }
    private val suggestionHolder: Lazy<SuggestionHolder> = lazy { SuggestionHolder(this) }
    private val supportFactory: Lazy<SupportFactory> = lazy { SupportFactory(this) }
    private val supportProvider: Lazy<SupportProvider> = lazy { SupportProvider(this) }
    private val supportHolder: Lazy<SupportHolder> = lazy { SupportHolder(this) }
    private val surveyFactory: Lazy<SurveyFactory> = lazy { SurveyFactory(this) }
    private val surveyProvider: Lazy<SurveyProvider> = lazy { SurveyProvider(this) }
    private val surveyHolder: Lazy<SurveyHolder> = lazy { SurveyHolder(this) }
    private val tagFactory: Lazy<Tag.Factory> = lazy { Tag.Factory(this) }
    private val tagProvider: Lazy<Tag.Provider> = lazy { Tag.Provider(this) }
    /**
     * Tag.Factory, Tag.Provider and Tag.Holder are distinct from the HashtagFactory group declared
     * earlier. The two stems have separate holders, so one of each can exist in the same registry
     * at the same time.
     */
    private val tagHolder: Lazy<Tag.Holder> = lazy { Tag.Holder(this) }
    private val taskFactory: Lazy<TaskFactory> = lazy { TaskFactory(this) }
    private val taskProvider: Lazy<TaskProvider> = lazy { TaskProvider(this) }
    private val taskHolder: Lazy<TaskHolder> = lazy { TaskHolder(this) }
    private val ticketFactory: Lazy<TicketFactory> = lazy { TicketFactory(this) }
    private val ticketProvider: Lazy<TicketProvider> = lazy { TicketProvider(this) }
    private val ticketHolder: Lazy<TicketHolder> = lazy { TicketHolder(this) }
    private val timelineFactory: Lazy<Timeline.Factory> = lazy { Timeline.Factory(this) }
    private val timelineProvider: Lazy<Timeline.Provider> = lazy { Timeline.Provider(this) }
    private val timelineHolder: Lazy<Timeline.Holder> = lazy { Timeline.Holder(this) }
    private val tipFactory: Lazy<Tip.Factory> = lazy { Tip.Factory(this) }
    private val tipProvider: Lazy<Tip.Provider> = lazy { Tip.Provider(this) }
    private val tipHolder: Lazy<Tip.Holder> = lazy { Tip.Holder(this) }
    private val trophyFactory: Lazy<Trophy.Factory> = lazy { Trophy.Factory(this) }
    private val trophyProvider: Lazy<Trophy.Provider> = lazy { Trophy.Provider(this) }
    private val trophyHolder: Lazy<Trophy.Holder> = lazy { Trophy.Holder(this) }
    private val topicFactory: Lazy<Topic.Factory> = lazy { Topic.Factory(this) }
    private val topicProvider: Lazy<Topic.Provider> = lazy { Topic.Provider(this) }
    private val topicHolder: Lazy<Topic.Holder> = lazy { Topic.Holder(this) }
    private val tutorialFactory: Lazy<Tutorial.Factory> = lazy { Tutorial.Factory(this) }
    private val tutorialProvider: Lazy<Tutorial.Provider> = lazy { Tutorial.Provider(this) }
    private val tutorialHolder: Lazy<Tutorial.Holder> = lazy { Tutorial.Holder(this) }
    private val uploadFactory: Lazy<Upload.Factory> = lazy { Upload.Factory(this) }
    private val uploadProvider: Lazy<Upload.Provider> = lazy { Upload.Provider(this) }
    /**
     * A reader that should act only if uploadHolder already exists can test isInitialized() first.
     * Reading value instead would build Upload.Holder as a side effect.
     */
    private val uploadHolder: Lazy<Upload.Holder> = lazy { Upload.Holder(this) }
    private val verificationFactory: Lazy<VerificationFactory> = lazy { VerificationFactory(this) }
    private val verificationProvider: Lazy<VerificationProvider> = lazy { VerificationProvider(this) }
    private val verificationHolder: Lazy<VerificationHolder> = lazy { VerificationHolder(this) }
    private val videoFactory: Lazy<Video.Factory> = lazy { Video.Factory(this) }
    private val videoProvider: Lazy<Video.Provider> = lazy { Video.Provider(this) }
    private val videoHolder: Lazy<Video.Holder> = lazy { Video.Holder(this) }
    private val visitorFactory: Lazy<Visitor.Factory> = lazy { Visitor.Factory(this) }
    private val visitorProvider: Lazy<Visitor.Provider> = lazy { Visitor.Provider(this) }
    private val visitorHolder: Lazy<Visitor.Holder> = lazy { Visitor.Holder(this) }
    private val voiceFactory: Lazy<Voice.Factory> = lazy { Voice.Factory(this) }
    private val voiceProvider: Lazy<Voice.Provider> = lazy { Voice.Provider(this) }
    private val voiceHolder: Lazy<Voice.Holder> = lazy { Voice.Holder(this) }
    private val walletFactory: Lazy<WalletFactory> = lazy { WalletFactory(this) }
    private val walletProvider: Lazy<WalletProvider> = lazy { WalletProvider(this) }
    private val walletHolder: Lazy<WalletHolder> = lazy { WalletHolder(this) }
    private val weatherFactory: Lazy<WeatherFactory> = lazy { WeatherFactory(this) }
    private val weatherProvider: Lazy<WeatherProvider> = lazy { WeatherProvider(this) }
    private val weatherHolder: Lazy<WeatherHolder> = lazy { WeatherHolder(this) }
    private val widgetFactory: Lazy<WidgetFactory> = lazy { WidgetFactory(this) }
    private val widgetProvider: Lazy<WidgetProvider> = lazy { WidgetProvider(this) }
    private val widgetHolder: Lazy<WidgetHolder> = lazy { WidgetHolder(this) }
    private val wishlistFactory: Lazy<Wishlist.Factory> = lazy { Wishlist.Factory(this) }
    private val wishlistProvider: Lazy<Wishlist.Provider> = lazy { Wishlist.Provider(this) }
    private val wishlistHolder: Lazy<Wishlist.Holder> = lazy { Wishlist.Holder(this) }
    private val membershipFactory: Lazy<Membership.Factory> = lazy { Membership.Factory(this) }
    private val membershipProvider: Lazy<Membership.Provider> = lazy { Membership.Provider(this) }
    /**
     * The run does not follow alphabetical order. After Wishlist it restarts with Membership,
     * Achievement, Agenda and so on, so a stem has to be found by name search rather than by its
     * expected position.
     */
    private val membershipHolder: Lazy<Membership.Holder> = lazy { Membership.Holder(this) }
    private val achievementFactory: Lazy<Achievement.Factory> = lazy { Achievement.Factory(this) }
    private val achievementProvider: Lazy<Achievement.Provider> = lazy { Achievement.Provider(this) }
    private val achievementHolder: Lazy<Achievement.Holder> = lazy { Achievement.Holder(this) }
    private val agendaFactory: Lazy<AgendaFactory> = lazy { AgendaFactory(this) }
    private val agendaProvider: Lazy<AgendaProvider> = lazy { AgendaProvider(this) }
    private val agendaHolder: Lazy<AgendaHolder> = lazy { AgendaHolder(this) }
    private val alertFactory: Lazy<AlertFactory> = lazy { AlertFactory(this) }
    private val alertProvider: Lazy<AlertProvider> = lazy { AlertProvider(this) }
    private val alertHolder: Lazy<AlertHolder> = lazy { AlertHolder(this) }
    private val answerFactory: Lazy<Answer.Factory> = lazy { Answer.Factory(this) }
    private val answerProvider: Lazy<Answer.Provider> = lazy { Answer.Provider(this) }
    private val answerHolder: Lazy<Answer.Holder> = lazy { Answer.Holder(this) }
    private val appearanceFactory: Lazy<AppearanceFactory> = lazy { AppearanceFactory(this) }
    private val appearanceProvider: Lazy<AppearanceProvider> = lazy { AppearanceProvider(this) }
    private val appearanceHolder: Lazy<AppearanceHolder> = lazy { AppearanceHolder(this) }
    private val backupFactory: Lazy<Backup.Factory> = lazy { Backup.Factory(this) }
    private val backupProvider: Lazy<Backup.Provider> = lazy { Backup.Provider(this) }
    /**
     * Backup.Holder is built by the first thread that reads backupHolder.value, and any registry
     * state it reads during construction is whatever exists at that moment. A service built early
     * can therefore see a different registry state than one built later.
     */
    private val backupHolder: Lazy<Backup.Holder> = lazy { Backup.Holder(this) }
    private val billingFactory: Lazy<BillingFactory> = lazy { BillingFactory(this) }
    private val billingProvider: Lazy<BillingProvider> = lazy { BillingProvider(this) }
    private val billingHolder: Lazy<BillingHolder> = lazy { BillingHolder(this) }
    private val birthdayFactory: Lazy<BirthdayFactory> = lazy { BirthdayFactory(this) }
    private val birthdayProvider: Lazy<BirthdayProvider> = lazy { BirthdayProvider(this) }
    private val birthdayHolder: Lazy<BirthdayHolder> = lazy { BirthdayHolder(this) }
    private val browserFactory: Lazy<BrowserFactory> = lazy { BrowserFactory(this) }
    private val browserProvider: Lazy<BrowserProvider> = lazy { BrowserProvider(this) }
    private val browserHolder: Lazy<BrowserHolder> = lazy { BrowserHolder(this) }
    private val bubbleFactory: Lazy<Bubble.Factory> = lazy { Bubble.Factory(this) }
    private val bubbleProvider: Lazy<Bubble.Provider> = lazy { Bubble.Provider(this) }
    private val bubbleHolder: Lazy<Bubble.Holder> = lazy { Bubble.Holder(this) }
    private val cacheFactory: Lazy<Cache.Factory> = lazy { Cache.Factory(this) }
    private val cacheProvider: Lazy<Cache.Provider> = lazy { Cache.Provider(this) }
    private val cacheHolder: Lazy<Cache.Holder> = lazy { Cache.Holder(this) }
    private val cardFactory: Lazy<Card.Factory> = lazy { Card.Factory(this) }
    private val cardProvider: Lazy<Card.Provider> = lazy { Card.Provider(this) }
    private val cardHolder: Lazy<Card.Holder> = lazy { Card.Holder(this) }
    private val cartFactory: Lazy<Cart.Factory> = lazy { Cart.Factory(this) }
    private val cartProvider: Lazy<Cart.Provider> = lazy { Cart.Provider(this) }
    /**
     * Cart.Factory, Cart.Provider and Cart.Holder follow the nested form. The field names drop the
     * dot and join the stem to the suffix, so cartHolder stands for the type Cart.Holder.
     */
    private val cartHolder: Lazy<Cart.Holder> = lazy { Cart.Holder(this) }
    private val chartFactory: Lazy<Chart.Factory> = lazy { Chart.Factory(this) }
    private val chartProvider: Lazy<Chart.Provider> = lazy { Chart.Provider(this) }
    private val chartHolder: Lazy<Chart.Holder> = lazy { Chart.Holder(this) }
    private val cleanupFactory: Lazy<CleanupFactory> = lazy { CleanupFactory(this) }
    private val cleanupProvider: Lazy<CleanupProvider> = lazy { CleanupProvider(this) }
    private val cleanupHolder: Lazy<CleanupHolder> = lazy { CleanupHolder(this) }
    private val commentFactory: Lazy<CommentFactory> = lazy { CommentFactory(this) }
    private val commentProvider: Lazy<CommentProvider> = lazy { CommentProvider(this) }
    private val commentHolder: Lazy<CommentHolder> = lazy { CommentHolder(this) }
    private val connectionFactory: Lazy<ConnectionFactory> = lazy { ConnectionFactory(this) }
    private val connectionProvider: Lazy<ConnectionProvider> = lazy { ConnectionProvider(this) }
    private val connectionHolder: Lazy<ConnectionHolder> = lazy { ConnectionHolder(this) }
    private val coverFactory: Lazy<Cover.Factory> = lazy { Cover.Factory(this) }
    private val coverProvider: Lazy<Cover.Provider> = lazy { Cover.Provider(this) }
    private val coverHolder: Lazy<Cover.Holder> = lazy { Cover.Holder(this) }
    private val crashFactory: Lazy<Crash.Factory> = lazy { Crash.Factory(this) }
    private val crashProvider: Lazy<Crash.Provider> = lazy { Crash.Provider(this) }
    /**
     * Nothing makes Crash.Holder exist before its first read. Code that relies on it being present
     * before other services start must read crashHolder.value itself, because being declared here
     * has no such effect.
     */
    private val crashHolder: Lazy<Crash.Holder> = lazy { Crash.Holder(this) }
    private val anniversaryFactory: Lazy<Anniversary.Factory> = lazy { Anniversary.Factory(this) }
    private val anniversaryProvider: Lazy<Anniversary.Provider> = lazy { Anniversary.Provider(this) }
    private val anniversaryHolder: Lazy<Anniversary.Holder> = lazy { Anniversary.Holder(this) }
    private val deliveryFactory: Lazy<Delivery.Factory> = lazy { Delivery.Factory(this) }
    private val deliveryProvider: Lazy<Delivery.Provider> = lazy { Delivery.Provider(this) }
    private val deliveryHolder: Lazy<Delivery.Holder> = lazy { Delivery.Holder(this) }
    private val dialogFactory: Lazy<DialogFactory> = lazy { DialogFactory(this) }
    private val dialogProvider: Lazy<DialogProvider> = lazy { DialogProvider(this) }
    private val dialogHolder: Lazy<DialogHolder> = lazy { DialogHolder(this) }
    private val distanceFactory: Lazy<Distance.Factory> = lazy { Distance.Factory(this) }
    private val distanceProvider: Lazy<Distance.Provider> = lazy { Distance.Provider(this) }
    private val distanceHolder: Lazy<Distance.Holder> = lazy { Distance.Holder(this) }
    private val editorFactory: Lazy<Editor.Factory> = lazy { Editor.Factory(this) }
    private val editorProvider: Lazy<Editor.Provider> = lazy { Editor.Provider(this) }
    private val editorHolder: Lazy<Editor.Holder> = lazy { Editor.Holder(this) }
    private val emailFactory: Lazy<Email.Factory> = lazy { Email.Factory(this) }
    private val emailProvider: Lazy<Email.Provider> = lazy { Email.Provider(this) }
    private val emailHolder: Lazy<Email.Holder> = lazy { Email.Holder(this) }
    private val exportFactory: Lazy<Export.Factory> = lazy { Export.Factory(this) }
    private val exportProvider: Lazy<Export.Provider> = lazy { Export.Provider(this) }
    /**
     * Export.Holder is tied to this particular registry through the this argument. Handing the
     * holder's value to code that works with another registry still leaves the Export.Holder
     * attached to this one.
     */
    private val exportHolder: Lazy<Export.Holder> = lazy { Export.Holder(this) }
    private val fontFactory: Lazy<FontFactory> = lazy { FontFactory(this) }
    private val fontProvider: Lazy<FontProvider> = lazy { FontProvider(this) }
    private val fontHolder: Lazy<FontHolder> = lazy { FontHolder(this) }
    private val friendFactory: Lazy<Friend.Factory> = lazy { Friend.Factory(this) }
    private val friendProvider: Lazy<Friend.Provider> = lazy { Friend.Provider(this) }
    private val friendHolder: Lazy<Friend.Holder> = lazy { Friend.Holder(this) }
    private val gameFactory: Lazy<GameFactory> = lazy { GameFactory(this) }
    private val gameProvider: Lazy<GameProvider> = lazy { GameProvider(this) }
    private val gameHolder: Lazy<GameHolder> = lazy { GameHolder(this) }
    private val gestureFactory: Lazy<GestureFactory> = lazy { GestureFactory(this) }
    private val gestureProvider: Lazy<GestureProvider> = lazy { GestureProvider(this) }
    private val gestureHolder: Lazy<GestureHolder> = lazy { GestureHolder(this) }
    private val guestFactory: Lazy<GuestFactory> = lazy { GuestFactory(this) }
    private val guestProvider: Lazy<GuestProvider> = lazy { GuestProvider(this) }
    private val guestHolder: Lazy<GuestHolder> = lazy { GuestHolder(this) }
    private val emblemFactory: Lazy<Emblem.Factory> = lazy { Emblem.Factory(this) }
    private val emblemProvider: Lazy<Emblem.Provider> = lazy { Emblem.Provider(this) }
    /**
     * Emblem.Factory, Emblem.Provider and Emblem.Holder each get their own holder lock. Building
     * all three from three threads at once can proceed in parallel, unless their constructors wait
     * on one another through the registry.
     */
    private val emblemHolder: Lazy<Emblem.Holder> = lazy { Emblem.Holder(this) }
    private val inventoryFactory: Lazy<Inventory.Factory> = lazy { Inventory.Factory(this) }
    private val inventoryProvider: Lazy<Inventory.Provider> = lazy { Inventory.Provider(this) }
    private val inventoryHolder: Lazy<Inventory.Holder> = lazy { Inventory.Holder(this) }
    private val introFactory: Lazy<Intro.Factory> = lazy { Intro.Factory(this) }
    private val introProvider: Lazy<Intro.Provider> = lazy { Intro.Provider(this) }
    private val introHolder: Lazy<Intro.Holder> = lazy { Intro.Holder(this) }
    private val journalFactory: Lazy<JournalFactory> = lazy { JournalFactory(this) }
    private val journalProvider: Lazy<JournalProvider> = lazy { JournalProvider(this) }
    private val journalHolder: Lazy<JournalHolder> = lazy { JournalHolder(this) }
    private val labelFactory: Lazy<LabelFactory> = lazy { LabelFactory(this) }
    private val labelProvider: Lazy<LabelProvider> = lazy { LabelProvider(this) }
    private val labelHolder: Lazy<LabelHolder> = lazy { LabelHolder(this) }
    private val layoutFactory: Lazy<LayoutFactory> = lazy { LayoutFactory(this) }
    private val layoutProvider: Lazy<LayoutProvider> = lazy { LayoutProvider(this) }
    private val layoutHolder: Lazy<LayoutHolder> = lazy { LayoutHolder(this) }
    private val limitFactory: Lazy<Limit.Factory> = lazy { Limit.Factory(this) }
    private val limitProvider: Lazy<Limit.Provider> = lazy { Limit.Provider(this) }
    private val limitHolder: Lazy<Limit.Holder> = lazy { Limit.Holder(this) }
    private val journeyFactory: Lazy<Journey.Factory> = lazy { Journey.Factory(this) }
    private val journeyProvider: Lazy<Journey.Provider> = lazy { Journey.Provider(this) }
    /**
     * Journey.Holder shares nothing with JournalHolder on the lines above except the registry it
     * is given. The similar stems are separate types, each cached in its own field.
     */
    private val journeyHolder: Lazy<Journey.Holder> = lazy { Journey.Holder(this) }
    private val markerFactory: Lazy<Marker.Factory> = lazy { Marker.Factory(this) }
    private val markerProvider: Lazy<Marker.Provider> = lazy { Marker.Provider(this) }
    private val markerHolder: Lazy<Marker.Holder> = lazy { Marker.Holder(this) }
    private val menuFactory: Lazy<MenuFactory> = lazy { MenuFactory(this) }
    private val menuProvider: Lazy<MenuProvider> = lazy { MenuProvider(this) }
    private val menuHolder: Lazy<MenuHolder> = lazy { MenuHolder(this) }
    private val mailboxFactory: Lazy<Mailbox.Factory> = lazy { Mailbox.Factory(this) }
    private val mailboxProvider: Lazy<Mailbox.Provider> = lazy { Mailbox.Provider(this) }
    private val mailboxHolder: Lazy<Mailbox.Holder> = lazy { Mailbox.Holder(this) }
    private val noteFactory: Lazy<NoteFactory> = lazy { NoteFactory(this) }
    private val noteProvider: Lazy<NoteProvider> = lazy { NoteProvider(this) }
    private val noteHolder: Lazy<NoteHolder> = lazy { NoteHolder(this) }
    private val pageFactory: Lazy<PageFactory> = lazy { PageFactory(this) }
    private val pageProvider: Lazy<PageProvider> = lazy { PageProvider(this) }
    private val pageHolder: Lazy<PageHolder> = lazy { PageHolder(this) }
    private val paletteFactory: Lazy<Palette.Factory> = lazy { Palette.Factory(this) }
    private val paletteProvider: Lazy<Palette.Provider> = lazy { Palette.Provider(this) }
    /**
     * Palette.Provider is created through Palette.Provider(this) on its first read. Its declared
     * type is the same qualified name, so a call returning some other type would fail to compile
     * here rather than at run time.
     */
    private val paletteHolder: Lazy<Palette.Holder> = lazy { Palette.Holder(this) }
    private val phoneFactory: Lazy<PhoneFactory> = lazy { PhoneFactory(this) }
    private val phoneProvider: Lazy<PhoneProvider> = lazy { PhoneProvider(this) }
    private val phoneHolder: Lazy<PhoneHolder> = lazy { PhoneHolder(this) }
    private val prizeFactory: Lazy<PrizeFactory> = lazy { PrizeFactory(this) }
    private val prizeProvider: Lazy<PrizeProvider> = lazy { PrizeProvider(this) }
    private val prizeHolder: Lazy<PrizeHolder> = lazy { PrizeHolder(this) }
    private val profileFactory: Lazy<ProfileFactory> = lazy { ProfileFactory(this) }
    private val profileProvider: Lazy<ProfileProvider> = lazy { ProfileProvider(this) }
    private val profileHolder: Lazy<ProfileHolder> = lazy { ProfileHolder(this) }
    private val queueFactory: Lazy<QueueFactory> = lazy { QueueFactory(this) }
    private val queueProvider: Lazy<QueueProvider> = lazy { QueueProvider(this) }
    /**
     * Building QueueHolder takes the lock of queueHolder only. A constructor that runs long
     * therefore delays first readers of this field alone, while already built fields keep
     * answering immediately.
     */
    private val queueHolder: Lazy<QueueHolder> = lazy { QueueHolder(this) }
    private val quoteFactory: Lazy<Quote.Factory> = lazy { Quote.Factory(this) }
    private val quoteProvider: Lazy<Quote.Provider> = lazy { Quote.Provider(this) }
    private val quoteHolder: Lazy<Quote.Holder> = lazy { Quote.Holder(this) }
    private val rankFactory: Lazy<RankFactory> = lazy { RankFactory(this) }
    private val rankProvider: Lazy<RankProvider> = lazy { RankProvider(this) }
    private val rankHolder: Lazy<RankHolder> = lazy { RankHolder(this) }
    private val regionFactory: Lazy<RegionFactory> = lazy { RegionFactory(this) }
    private val regionProvider: Lazy<RegionProvider> = lazy { RegionProvider(this) }
    private val regionHolder: Lazy<RegionHolder> = lazy { RegionHolder(this) }
    private val reviewFactory: Lazy<ReviewFactory> = lazy { ReviewFactory(this) }
    private val reviewProvider: Lazy<ReviewProvider> = lazy { ReviewProvider(this) }
    private val reviewHolder: Lazy<ReviewHolder> = lazy { ReviewHolder(this) }
    private val scannerFactory: Lazy<ScannerFactory> = lazy { ScannerFactory(this) }
    private val scannerProvider: Lazy<ScannerProvider> = lazy { ScannerProvider(this) }
    private val scannerHolder: Lazy<ScannerHolder> = lazy { ScannerHolder(this) }
    /**
     * StickerFactory, StickerProvider and StickerHolder close the list. An entry added after them
     * follows the same shape: a private val, an explicit Lazy type and a lambda passing this. It
     * then gets the same behaviour, built on its first read and kept once per registry.
     */
    private val stickerFactory: Lazy<StickerFactory> = lazy { StickerFactory(this) }
    private val stickerProvider: Lazy<StickerProvider> = lazy { StickerProvider(this) }
    private val stickerHolder: Lazy<StickerHolder> = lazy { StickerHolder(this) }
}
