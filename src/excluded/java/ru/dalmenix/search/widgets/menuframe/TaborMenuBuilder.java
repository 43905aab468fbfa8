/*
 * Builds rows of text menu items on a menu frame. Each method creates a TextMenuView, asks the
 * frame for a new row, appends one or two entries and binds an action. Plain variants wrap the
 * action so the menu hides first, raw-handler variants bind it unchanged, and question variants
 * route it through a dialog.
 */
package ru.dalmenix.search.widgets.menuframe;

public class TaborMenuBuilder {
    private final TaborMenuFrame menuFrame;

    public TaborMenuBuilder(TaborMenuFrame menuFrame) {
        this.menuFrame= menuFrame;
    }

    /**
     * Binds the runnable as it is, so a tap leaves the menu open unless the runnable closes it.
     */
    public void appendRawHandlerTextMenu(final int textId, final Runnable runnable) {
        TextMenuView view = new TextMenuView(menuFrame.getContext()).setText(textId);
        MenuRow row = menuFrame.appendRow();
        MenuEntry entry = row.appendEntry();
        entry.setAction(runnable).setView(view);
    }

    public void appendTextMenu(final int textId, final Runnable runnable) {
        TextMenuView view = new TextMenuView(menuFrame.getContext()).setText(textId);
        Runnable action = new MenuRunnable(menuFrame, runnable);
        MenuRow row = menuFrame.appendRow();
        MenuEntry entry = row.appendEntry();
        entry.setAction(action).setView(view);
    }

    public void appendTextWithQuestionMenu(final int questionTextId, final int menuTextId, final Runnable runnable) {
        // Passes 0 as the second question text, which showQuestion turns into a null description.
        appendTextWithQuestionMenu(questionTextId, 0, menuTextId, runnable);
    }

    public void appendTextWithQuestionMenu(final int questionTextId, final int question2TextId, final int menuTextId, final Runnable runnable) {
        TextMenuView view = new TextMenuView(menuFrame.getContext()).setText(menuTextId);
        // The dialog shows questionTextId and question2TextId, while menuTextId only labels the
        // row.
        Runnable action = new QuestionMenuRunnable(menuFrame, questionTextId, question2TextId, runnable);
        MenuRow row = menuFrame.appendRow();
        MenuEntry entry = row.appendEntry();
        entry.setAction(action).setView(view);
    }

    public void appendRawHandlerDoubleTextMenu(
        final int rightIconId,
        final int leftIconId,
        final int rightTextId,
        final int leftTextId,
        final Runnable rightAction,
        final Runnable leftAction
    ) {
        // One row holds two equal-width entries. The one built from the right-hand arguments is
        // appended first, so it comes before the other in the row. Neither action is wrapped.
        MenuRow row = menuFrame.appendRow();
        TextMenuView view = new TextMenuView(menuFrame.getContext()).setRightIcon(rightIconId)
            .setText(rightTextId);
        row.appendEntry().setAction(rightAction).setView(view);

        view = new TextMenuView(menuFrame.getContext()).setLeftIcon(leftIconId)
            .setText(leftTextId);

        row.appendEntry().setAction(leftAction).setView(view);
    }

    public void appendDoubleTextMenu(
        final int rightIconId,
        final int leftIconId,
        final int rightTextId,
        final int leftTextId,
        final Runnable rightAction,
        final Runnable leftAction
    ) {
        MenuRow row = menuFrame.appendRow();
        TextMenuView view = new TextMenuView(menuFrame.getContext()).setRightIcon(rightIconId)
            .setText(rightTextId);
        // Each side gets its own MenuRunnable, so a tap on either side hides the menu before its
        // action runs.
        Runnable action = new MenuRunnable(menuFrame, rightAction);
        row.appendEntry().setAction(action).setView(view);

        view = new TextMenuView(menuFrame.getContext()).setLeftIcon(leftIconId)
            .setText(leftTextId);

        action = new MenuRunnable(menuFrame, leftAction);
        row.appendEntry().setAction(action).setView(view);
    }
}
