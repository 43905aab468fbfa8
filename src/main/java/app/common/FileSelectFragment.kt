package app.common

/**
 * The fragment base that asks for file access and receives the picked files, under the name these
 * screens use.
 */
typealias FileSelectFragment = ru.dalmenix.search2.core_ui.fragments.FilesReceiverFragment
