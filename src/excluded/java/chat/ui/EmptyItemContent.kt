/*
 * Draws a LoadingIndicator as a list item; emptyItemLambda wraps it for MessageListBuilder's
 * "add_indicator" item.
 */
package chat.ui

import kotlin.Unit
import app.ui.content.LoadingIndicator

/**
 * Элемент индикатора догрузки списка
 */
class EmptyItemContent : en.o_2<k0.e_2, p1.o_2, Int, Unit> {
    override fun invoke(scope: k0.e_2, composer: p1.o_2, i: Int) {
        // When w returns false, only P() runs.
        if (!composer.w(i and 1, (i and 17) != 16)) {
            composer.P()
        } else {

            LoadingIndicator(0, composer)
        }
    }
}
