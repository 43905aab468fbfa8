/*
 * Holds a single DeleteProfileViewModel reference and has no behaviour of its own.
 */
package app.settings

class SettingsViewModelHolder(val viewModel: DeleteProfileViewModel)
