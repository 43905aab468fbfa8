package app.common

/**
 * The marker that tells the application activity to hide its toolbar, under the name these
 * screens use.
 */
typealias ToolbarContent = ru.dalmenix.search2.core_ui.fragments.NoToolbarFragment
