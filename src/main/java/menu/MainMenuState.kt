package menu

/**
 * The events the drawer menu sends to its view model and the effects it gets back.
 */
class MainMenuState {

    sealed interface Event {
        object ViewCreated : Event
        object Resumed : Event
        object DrawerOpened : Event
        data class MenuItemClick(val type: MainMenuItemType) : Event
    }

    sealed interface Effect {
        data class OpenMenuItem(val type: MainMenuItemType) : Effect
    }
}
