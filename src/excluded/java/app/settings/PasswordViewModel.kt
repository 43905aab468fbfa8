/*
 * Declares no members of its own; it is the view model type PasswordFragment requests.
 */
package app.settings

import app.viewmodel.BaseViewModel

class PasswordViewModel : BaseViewModel() {
}
