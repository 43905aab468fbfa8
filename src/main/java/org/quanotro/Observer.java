/*
 * Receives values from the Observable it last joined; a single-shot observer removes itself from
 * its parent's set before it handles the value.
 */
package org.quanotro;

public abstract class Observer<T> {
    Observable<T> parent;
    private boolean single;

    public Observer() {
        this.single = false;
    }

    public Observer(boolean single) {
        this.single = single;
    }

    public void setSingle(boolean mustRemoveAfterNotify) {
        this.single = mustRemoveAfterNotify;
    }

    public void cancel() {
        // Does nothing until observe has set the parent.
        if (parent != null) parent.observers.remove(this);
    }

    public void restore() {
        if (parent != null) parent.observers.add(this);
    }

    public void notifyData(T data) {
        if (single) cancel();
        onNotifyData(data);
    }

    protected abstract void onNotifyData(T data);
}
