package app.sympathy3

/**
 * Holds a reference to the fenbefen view model.
 */
class GetSettingsViewModelHolder(val viewModel: FenbefenMainViewModel)
