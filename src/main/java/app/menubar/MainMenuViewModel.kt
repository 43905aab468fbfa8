package app.menubar

import androidx.lifecycle.ViewModel
import app.delegates.ServiceDelegate
import kotlinx.coroutines.flow.MutableSharedFlow
import menu.MainMenuState
import ru.dalmenix.search2.repositories.CountersRepository

/**
 * The drawer menu's model: a click on an item comes back as an effect that opens its section, and
 * each time the menu is created, resumed or opened the counters are requested again.
 */
class MainMenuViewModel : ViewModel() {
    private val countersRepository by ServiceDelegate(CountersRepository::class.java)

    val effects = MutableSharedFlow<MainMenuState.Effect>(extraBufferCapacity = 1)

    fun handleEvent(event: MainMenuState.Event) {
        when (event) {
            is MainMenuState.Event.MenuItemClick -> effects.tryEmit(MainMenuState.Effect.OpenMenuItem(event.type))
            else -> countersRepository.requestIndicators(true)
        }
    }
}
