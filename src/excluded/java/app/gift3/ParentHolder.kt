/*
 * Only holds a UserGiftViewModel reference and declares no behavior.
 */
package app.gift3

class ParentHolder(val viewModel: UserGiftViewModel) {
}
