/*
 * Pairs a requested page number with the view model that asked for it.
 */
package app.sessionui

class PageRequest(val page: Int, val viewModel: DradeZaViewModel)
