/*
 * Pairs a UFile with a Compose int state, so setting number updates readers without replacing the
 * item.
 */
package app.base

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import ru.dalmenix.search2.utils.u_file_system.UFile

data class FileItemVO(
    val uFile: UFile,
    val number: MutableIntState = mutableIntStateOf(0)
)
