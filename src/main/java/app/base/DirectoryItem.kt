package app.base

import ru.dalmenix.search2.utils.u_file_system.UDirectory

/**
 * A directory of the file picker's list.
 */
data class DirectoryItem(
    val directory: UDirectory
) {
    fun asDirItem(): UDirectory = directory
}
