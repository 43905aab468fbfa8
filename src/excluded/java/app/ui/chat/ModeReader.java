/*
 * Reads one value from a PageSource each time it is called. Mode 0 returns the current page index,
 * and any other mode returns the page count boxed as an Integer.
 */
package app.ui.chat;

import kotlin.jvm.functions.Function0;

import app.pager.PageSource;

public final class ModeReader implements Function0 {

    public final int mode;
    public final PageSource state;

    public ModeReader(
            PageSource state,
            int mode
    ) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                return this.state.currentPageIndex();
            }
            default: {
                return Integer.valueOf(
                        this.state.pageCount()
                );
            }
        }
    }
}
