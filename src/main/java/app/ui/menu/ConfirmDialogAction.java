/*
 * Runnable that shows a confirmation dialog built by ConfirmDialog.buildDialog when run, then
 * fades the menu out. The two constructors fill different string resource ids. Any id left at 0
 * becomes a null text. onConfirm runs only through the dialog's confirm callback.
 */
package app.ui.menu;

import kotlin.Unit;
import ru.dalmenix.search2.dialogs.ConfirmDialog;

import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

/**
 * 确认对话框动作：执行时显示确认对话框
 */
public final class ConfirmDialogAction implements Runnable {
    public final TaborMenuFrame menu;
    public final int titleRes;
    public final int messageRes;
    public final int positiveRes;
    public final int negativeRes;
    public final Runnable onConfirm;

    /**
     * 只有确认按钮的简化版本
     */
    public ConfirmDialogAction(TaborMenuFrame menu, int positiveRes, Runnable onConfirm) {
        this.menu = menu;
        // Only the positive text is set here; title, message and negative text reach the dialog as
        // null.
        this.titleRes = 0;
        this.messageRes = 0;
        this.positiveRes = positiveRes;
        this.negativeRes = 0;
        this.onConfirm = onConfirm;
    }

    @Override
    public final void run() {
        Runnable confirmCallback = new Runnable() {
            @Override
            public final void run() {
                onConfirm.run();
            }
        };

        // A resource id of 0 means absent: with messageRes 0, the dialog gets a null message and
        // no string lookup happens.
        String message = messageRes != 0 ? menu.getContext().getString(messageRes) : null;
        String positiveText = positiveRes != 0 ? menu.getContext().getString(positiveRes) : null;
        String negativeText = negativeRes != 0 ? menu.getContext().getString(negativeRes) : null;
        String title = titleRes != 0 ? menu.getContext().getString(titleRes) : null;
        // The lambda adapts confirmCallback to a Kotlin function by returning Unit.
        ConfirmDialog.buildDialog(
            menu.getContext(),
            null,
            title,
            null,
            message,
            positiveText,
            negativeText,
            () -> { confirmCallback.run(); return Unit.INSTANCE; }
        ).show();
        // Runs as soon as show returns, without waiting for the user's answer.
        menu.fadeOut();
    }

    /**
     * 标题、消息和取消按钮的版本
     */
    public ConfirmDialogAction(TaborMenuFrame menu, int titleRes, int messageRes, int negativeRes, Runnable onConfirm) {
        this.menu = menu;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        // This variant leaves positive text at 0, so the dialog receives null for it.
        this.positiveRes = 0;
        this.negativeRes = negativeRes;
        this.onConfirm = onConfirm;
    }
}
