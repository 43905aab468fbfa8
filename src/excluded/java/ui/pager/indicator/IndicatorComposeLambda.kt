/*
 * Calls renderIndicator again with the captured state and modifier. The changed value has its
 * lowest bit set and is passed through ComposeChangedFlags.update. The incoming Int argument is
 * not used.
 */
package ui.pager.indicator

import androidx.compose.runtime.Composer
import layout.Modifier
import kotlin.Unit
import app.compose4.ComposeChangedFlags

/**
 * 重组时以更新后的 changed 标志重新渲染指示器。
 */
class IndicatorComposeLambda(
    val indicatorState: IndicatorState,
    val modifier: Modifier,
    val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, it: Int) {
        val flags = ComposeChangedFlags.update(changed or 1)
        renderIndicator(
            indicatorState,
            modifier,
            composer,
            flags
        )
    }
}
