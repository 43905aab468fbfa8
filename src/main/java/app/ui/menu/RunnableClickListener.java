/*
 * Adapts a Runnable to View.OnClickListener: each click runs the stored action once and ignores
 * the clicked view.
 */
package app.ui.menu;

import android.view.View;

/**
 * 点击监听器包装：执行Runnable
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable action;

    public RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        action.run();
    }
}
