/*
 * The three states a panel moves through: opened, closing, hidden.
 */
package app.stickers

enum class PanelState {
    Opened,
    Closing,
    Hidden
}
