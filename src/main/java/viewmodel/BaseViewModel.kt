package viewmodel

import androidx.lifecycle.ViewModel

/**
 * Common base of the app's plain view models.
 */
open class BaseViewModel : ViewModel()
