/*
 * Wraps an action so that setMenuVisible(false) is called on the menu frame before the wrapped
 * Runnable runs.
 */
package ru.dalmenix.search2.widgets.menuframe;

import androidx.annotation.NonNull;

public class MenuRunnable implements Runnable {

    @NonNull private final TaborMenuFrame menuFrame;
    @NonNull private final Runnable runnable;

    public MenuRunnable(@NonNull final TaborMenuFrame menuFrame, @NonNull final Runnable runnable) {
        this.menuFrame = menuFrame;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        menuFrame.setMenuVisible(false);
        runnable.run();
    }
}
