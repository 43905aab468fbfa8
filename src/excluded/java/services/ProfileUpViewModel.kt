/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package services

import app.viewmodel.BaseViewModel

class ProfileUpViewModel : BaseViewModel()
