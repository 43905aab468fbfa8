/*
 * Returns the composable content of the file selection screen: a full-screen box aligned to the
 * bottom centre holds either a loading indicator or a column with the header and a three-column
 * file grid, followed by a bottom action button. Each pass reads fragment.model for isLoading,
 * currentDirectory and selectedFiles, so what is shown follows those values. The header sends back
 * clicks to fragment.onBackPressed and shows fragment.SelectEditMode with the given scope. The
 * grid state goes to FilesSelectContentGridFile, so the cells can see the grid's scroll state.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import resources.ParameterTitles
import ru.dalmenix.search2.presentation.ui.Layout
import ru.dalmenix.search2.presentation.ui.components.BadgeButton
import ru.dalmenix.search2.presentation.ui.components.Button
import ru.dalmenix.search2.presentation.ui.components.ButtonSize
import ru.dalmenix.search2.presentation.ui.components.ButtonStyle
import ru.dalmenix.search2.presentation.ui.components.Loading

/**
 * Корневой composable-блок экрана выбора файлов [FilesSelectFragment]
 */
internal fun filesSelectContentLambda(
    fragment: FilesSelectFragment,
    scope: CoroutineScope
): @Composable () -> Unit = {
    // 1. Основной контейнер — вся область
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        // 2. Блок состояний списка: Загрузка → Список
        if (fragment.model.isLoading) {
            // Состояние [ЗАГРУЗКА]
            Loading()
        } else {
            // Состояние [ПОКАЗ ФАЙЛОВ]

            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // 3. Блок заголовка и возврата
                Layout(
                    onBackClick = { fragment.onBackPressed() },
                    titleItemContent = { fragment.SelectEditMode(scope) }
                )
                // 4. Основной блок контента — список файлов
                // 4.1 Текущая директория (файлов для показа)
                val currentDirectory = fragment.model.currentDirectory
                // With no current directory, only the header is drawn. The grid state is
                // remembered inside this branch, so if the directory becomes null and later
                // returns, a new state is created and the scroll position starts from the top
                // again. weight(1f) gives the grid the height left under the header.
                if (currentDirectory != null) {
                    // 4.2 Состояние грида для листания
                    val gridState = rememberLazyGridState()
                    // ============ LazyVerticalGrid ============
                    LazyVerticalGrid(
                        // Фиксированно три колонки
                        columns = GridCells.Fixed(3),
                        // Параметры листания
                        state = gridState,
                        // Отступы контента
                        contentPadding = PaddingValues(
                            horizontal = 0.dp,
                            vertical = 4.dp
                        ),
                        // Расстояние между элементами
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        // 4.3 Блок файла списка (вызывается для каждого файла из списка)

                        // ============ Ячейка грида ============
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        content = { FilesSelectContentGridFile(fragment, gridState) }
                    )
                }

            }

        } // Конец блока показа списка
        // 5. Блок с кнопкой внизу экрана
        // ============ Кнопки внизу ============
        Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            // The button box comes after the content inside the same bottom-aligned box, so it is
            // drawn over the bottom of the list and also appears while loading.
            val selectedSize = fragment.model.selectedFiles.size

            // Any selection switches to the upload-selected button with the count as its badge.
            // For example, three selected files show a badge of 3 and call onUploadFilesClick,
            // while zero selected files show the upload-all button instead.
            if (selectedSize > 0) {
                // 5.1 Кнопка загрузки выбранных файлов со счётчиком
                BadgeButton(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(ParameterTitles.upload_selected),
                    buttonSize = ButtonSize.XL,
                    badge = selectedSize,
                    onClick = { fragment.onUploadFilesClick() }
                )
            } else {
                // This is reached only when nothing is selected. The button uses the DANGER style
                // and calls onUploadAllClicked.
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(ParameterTitles.upload_all),
                    buttonSize = ButtonSize.XL,
                    buttonStyle = ButtonStyle.DANGER,
                    onClick = { fragment.onUploadAllClicked() }
                )
            }
        }
    } // Конец главной области экрана
}
