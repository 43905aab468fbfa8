/*
 * Wraps a menu action so the menu frame starts fading out before the wrapped action runs.
 */
package ru.dalmenix.search.widgets.menuframe;

public class MenuRunnable implements Runnable {
    private final TaborMenuFrame menuFrame;
    private final Runnable runnable;
    public MenuRunnable(TaborMenuFrame menuFrame, final Runnable runnable) {
        this.menuFrame = menuFrame;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        menuFrame.setMenuVisible(false);
        runnable.run();
    }
}
