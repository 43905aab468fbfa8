/*
 * Lists four states; isNotFinished is true for Paused and Progress and false for Unknown and
 * Finished.
 */
package ru.dalmenix.search2.data;

public enum VelsaVikStatus {
    Unknown, Paused, Finished, Progress;

    public boolean isNotFinished() {
        return this == VelsaVikStatus.Paused || this == VelsaVikStatus.Progress;
    }
}
