package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import ru.dalmenix.search2.utils.u_file_system.UPath

/**
 * Загрузка изображения файла для иконки
 */
suspend fun loadFileItemImage(
    gridState: LazyGridState,
    fragment: FilesSelectFragment,
    path: UPath,
    imageState: MutableState<ImageBitmap?>
) {
    // Не грузим если идет скролл
    if(gridState.isScrollInProgress) return
    // Грузим изображение
    fragment.model.loadImage(path).let { image ->
        // Устанавливаем значение в картинку файла и показываем!
        imageState.value = image
    }
}
