package screens

/**
 * Marks the fragment that shows the app's navigation menu in the drawer.
 */
interface MenuScreen
