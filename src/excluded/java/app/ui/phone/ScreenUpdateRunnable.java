/*
 * Wraps a call to the holder's digitsFormatter.update() as a Runnable, so it can run wherever a
 * Runnable is accepted.
 */
package app.ui.phone;

public final class ScreenUpdateRunnable implements Runnable {
    public final Step1ViewHolder holder;

    public ScreenUpdateRunnable(Step1ViewHolder holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.digitsFormatter.update();
    }
}
