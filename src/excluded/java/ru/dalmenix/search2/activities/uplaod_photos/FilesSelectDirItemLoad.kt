package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.delay
import ru.dalmenix.search2.utils.u_file_system.UPath

/**
 * Загрузка изображения папки для иконки
 */
suspend fun loadDirItemImage(
    listState: LazyListState,
    fragment: FilesSelectFragment,
    path: UPath,
    imageState: MutableState<ImageBitmap?>
) {
    // Не грузим если идет скролл
    if(listState.isScrollInProgress) return
    // Случайная задержка между загрузками изображений
    val delayTimeMillis = (50L..150L).random()
    // A random 50–150 ms wait spreads out loads that start together. Scrolling is checked only
    // before the wait, and cancelling during the delay skips loadImage.
    delay(delayTimeMillis)
    // Грузим изображение
    fragment.model.loadImage(path).let { image ->
        // Устанавливаем значение в картинку иконки и показываем!
        imageState.value = image
    }
}
