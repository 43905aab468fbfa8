package app.common

/**
 * The fragment kind that builds its toolbar content in Compose, under the name these screens use.
 */
typealias FilesSelectViewModel = ru.dalmenix.search2.core_ui.fragments.ComposableFragment
