/*
 * Holds one UDirectory in a data class, so equality compares directories.
 */
package ru.dalmenix.search2.core_ui.data

import ru.dalmenix.search2.utils.u_file_system.UDirectory

data class DirItemVO(
    val uDir: UDirectory
)
