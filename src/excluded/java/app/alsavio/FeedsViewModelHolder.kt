package app.alsavio

/**
 * Carries the view model to the save request callback.
 */
class FeedsViewModelHolder(
    val viewModel: FeedsSettingsViewModel,
)
