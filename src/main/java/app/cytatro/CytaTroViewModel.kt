/*
 * Exposes the three appearance settings from the repository and keeps the triple last reported to
 * metrics. Both services come from LazyService delegates, and the flow fields and themeState read
 * repository while the object is built. Construction posts an opened event after themeState is
 * set. The fragment compares currentSettings() with themeState on pause.
 */
package app.cytatro

import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.theme.BackgroundTheme
import app.theme.BubbleTheme
import app.theme.CytaTroRepository
import app.theme.TextSizeOption
import ru.dalmenix.search2.utils.MetricaRepository

class CytaTroViewModel : ViewModel() {
    val repository: CytaTroRepository by LazyService(CytaTroRepository::class.java)
    val metricaRepository: MetricaRepository by LazyService(MetricaRepository::class.java)
    val bubbleThemeFlow = repository.bubbleThemeFlow
    val backgroundFlow = repository.backgroundFlow
    val textSizeFlow = repository.textSizeFlow

    // Settings last reported to metrics
    var themeState: Triple<BubbleTheme, BackgroundTheme, TextSizeOption> = currentSettings()

    init {
        metricaRepository.postCytaTroOpened()
    }

    /**
     * Reads the current value of each repository flow. The order (bubble, background, text size)
     * must match the destructuring in CytaTroFragment.onPause.
     */
    fun currentSettings(): Triple<BubbleTheme, BackgroundTheme, TextSizeOption> {
        return Triple(
            repository.bubbleThemeFlow.value,
            repository.backgroundFlow.value,
            repository.textSizeFlow.value
        )
    }

}
