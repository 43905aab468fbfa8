package ru.dalmenix.search2.activities.uplaod_photos

import ru.dalmenix.search2.core_ui.data.FileItemVO
import ru.dalmenix.search2.utils.u_file_system.UPath

// Grid item key: the file's path
internal val FileItemPath: (FileItemVO) -> UPath = { it.uFile.path }
