package actions

/**
 * An action that DrawerNavigator runs before it closes its drawer.
 */
typealias PendingAction = () -> Unit
