/*
 * Pairs a UFile with a number that can be reassigned later.
 */
package ru.dalmenix.search2.core_ui.data

import ru.dalmenix.search2.utils.u_file_system.UFile

data class FileItemVO(val uFile: UFile, var number: Int = 0)
