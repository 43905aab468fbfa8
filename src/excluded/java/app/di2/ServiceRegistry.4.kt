package app.di2

import kotlin.Lazy

// Holds the application's dependencies, each created lazily, and hands them out through accessors.
class ServiceRegistry {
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
     * Unlike the other fields, this one has no Lazy suffix. The profilePhotosFragment() accessor
     * further down returns it by this exact name, so renaming the field means changing that
     * accessor too.
     */
    private val profilePhotosFragment: Lazy<ProfilePhotosFragment>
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
    private val conferenceInviterLazy: Lazy<ConferenceInviter>
    private val conferenceRosterLazy: Lazy<ConferenceRoster>
    private val conferenceControlsLazy: Lazy<ConferenceControls>
    private val mediaUploaderLazy: Lazy<MediaUploader>
    private val mediaDownloaderLazy: Lazy<MediaDownloader>
    private val mediaCacheLazy: Lazy<MediaCache>
    private val attachmentPickerLazy: Lazy<Attachment.Picker>
    private val attachmentPreviewerLazy: Lazy<Attachment.Previewer>
    private val alertsBuilderLazy: Lazy<Alerts.Builder>
    private val alertsDispatcherLazy: Lazy<Alerts.Dispatcher>
    private val alertsDismisserLazy: Lazy<Alerts.Dismisser>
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
    private val backupEncryptionLazy: Lazy<BackupEncryption>
    private val analyticsTrackerLazy: Lazy<Analytics.Tracker>
    private val analyticsReporterLazy: Lazy<Analytics.Reporter>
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
    private val widgetUpdaterLazy: Lazy<WidgetUpdater>
    private val appShortcutsLazy: Lazy<AppShortcuts>
    private val quickSettingsTileLazy: Lazy<QuickSettingsTile>
    private val wearableBridgeLazy: Lazy<WearableBridge>
    private val carIntegrationLazy: Lazy<CarIntegration>
    private val lockTaskHandlerLazy: Lazy<LockTaskHandler>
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

    fun draftStore(): Lazy<DraftStore> = draftStoreLazy

    fun teamRoster(): Lazy<TeamRoster> = teamRosterLazy

    fun proximitySensor(): Lazy<ProximitySensor> = proximitySensorLazy

    fun foregroundTracker(): Lazy<ForegroundTracker> = foregroundTrackerLazy

    fun requestSigner(): Lazy<RequestSigner> = requestSignerLazy

    fun callSessionStarter(): Lazy<CallSession.Starter> = callSessionStarterLazy

    fun voicemailPlayer(): Lazy<Voicemail.Player> = voicemailPlayerLazy

    fun emojiRepository(): Lazy<EmojiRepository> = emojiRepositoryLazy

    fun networkMonitor(): Lazy<NetworkMonitor> = networkMonitorLazy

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

    fun spamFilter(): Lazy<SpamFilter> = spamFilterLazy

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
}
