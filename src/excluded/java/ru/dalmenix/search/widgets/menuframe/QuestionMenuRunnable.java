/*
 * Menu action that opens a question dialog through the menu frame instead of acting at once. The
 * wrapped runnable is handed to the dialog as its callback.
 */
package ru.dalmenix.search.widgets.menuframe;

public class QuestionMenuRunnable implements  Runnable {
    private final TaborMenuFrame menuFrame;
    private final Runnable runnable;
    private final int textId;
    private final int text2Id;
    private final int iconId;
    private final int titleId;
    /**
     * Icon and title stay 0, so showQuestion falls back to its default title string and passes
     * icon 0. A text2Id of 0 leaves the description null.
     */
    public QuestionMenuRunnable(TaborMenuFrame menuFrame, final int textId, final Runnable runnable) {
        this.menuFrame = menuFrame;
        this.iconId = 0;
        this.titleId = 0;
        this.textId = textId;
        this.text2Id = 0;
        this.runnable = runnable;
    }

    public QuestionMenuRunnable(TaborMenuFrame menuFrame, final int textId, final int text2Id, final Runnable runnable) {
        this.menuFrame = menuFrame;
        this.iconId = 0;
        this.titleId = 0;
        this.textId = textId;
        this.text2Id = text2Id;
        this.runnable = runnable;
    }
    public QuestionMenuRunnable(TaborMenuFrame menuFrame, int iconId, int titleId, final int textId, final int text2Id, final Runnable runnable) {
        this.menuFrame = menuFrame;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
        this.text2Id = text2Id;
        this.runnable = runnable;
    }
    @Override
    public void run() {
        // hideAfter is true, so the menu fades out right after the dialog is shown, not before it
        // opens.
        menuFrame.showQuestion(this.iconId, this.titleId, this.textId, this.text2Id, new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        }, true);
    }
}
