/*
 * ViewModel for GuestsTabsFragment that exposes GuestsRepository through a LazyService delegate.
 */
package app.callbacks4

import androidx.lifecycle.ViewModel
import app.links.LazyService
import ru.dalmenix.search2.repositories.GuestsRepository

class GuestsViewModel : ViewModel() {

    val guestsRepository by LazyService(GuestsRepository::class.java)
}
