/*
 * Keeps the last value and pushes each new one to registered observers, which record this instance
 * as their parent so they can detach themselves.
 */
package org.quanotro;

import java.util.HashSet;

public class Observable<T> {
    private T data;
    final HashSet<Observer> observers = new HashSet<>();

    public void observe(Observer<T> observer) {
        observer.parent = this;
        observers.add(observer);
    }

    public void notifyData(T data) {
        this.data = data;
        // Iterates over a copy because single-shot observers remove themselves from the set during
        // the loop.
        for (Observer observer : new HashSet<>(observers)) {
            observer.notifyData(data);
        }
    }

    public T getData() {
        return data;
    }
}
