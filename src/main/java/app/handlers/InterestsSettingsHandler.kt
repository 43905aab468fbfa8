package app.handlers

import app.alsavio.FeedsSettingsViewModel
import ru.dalmenix.search2.data.feed.InterestData

/** Carries the settings screen's view model and the sorted interests to the settings request's callback. */
class InterestsSettingsHandler(
    val viewModel: FeedsSettingsViewModel,
    val interests: List<InterestData>,
)
