package app.settings

import viewmodel.BaseViewModel

/**
 * Implements a e-mail notifications view model
 */


class EmailNotificationsViewModel : BaseViewModel()
