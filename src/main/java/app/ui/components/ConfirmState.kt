/*
 * Enumerates five confirm states; no transitions between them are defined here.
 */
package app.ui.components

enum class ConfirmState {
    Initial, Loading, Confirmed, Disabled, Error
}
