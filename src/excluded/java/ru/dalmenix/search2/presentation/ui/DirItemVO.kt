/*
 * Holds one UDirectory in a data class, giving value equality and copy.
 */
package ru.dalmenix.search2.presentation.ui

import ru.dalmenix.search2.utils.u_file_system.UDirectory

data class DirItemVO(
    val uDir: UDirectory
)
