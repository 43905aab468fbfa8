/*
 * Plain BaseViewModel subclass, obtained by the email change fragment through viewModels.
 */
package app.email

import app.base.BaseViewModel

class EmailChangeViewModel : BaseViewModel()
