/*
 * Renders the indicator content inside a BubbleScope. It first folds whether the scope changed
 * into the flags. It then skips to the group end when the masked flags equal 18 and the composer
 * is skipping; otherwise it calls renderContent with config.content.
 */
package ui.pager.indicator

import bubble.BubbleScope
import androidx.compose.runtime.Composer
import kotlin.Unit

/**
 * 参数未变化且可跳过时跳过重组，否则渲染指示器内容。
 */
class IndicatorContentLambda(
    val indicatorState: IndicatorState
) : (BubbleScope, Composer, Int) -> Unit {

    override fun invoke(scope: BubbleScope, composer: Composer, changed: Int) {
        var flags = changed
        if ((flags and 0xe) == 0) {
            // The scope is only checked when the caller left these bits empty, so a value the
            // caller supplied is kept.
            flags = flags or (if (composer.changed(scope)) 4 else 2)
        }
        if ((flags and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            renderContent(
                scope,
                indicatorState,
                indicatorState.config.content,
                composer,
                flags and 0xe
            )
        }
    }
}
