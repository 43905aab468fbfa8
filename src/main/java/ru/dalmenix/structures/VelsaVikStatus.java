/*
 * Lists process states, of which only Paused and Progress count as not finished.
 */
package ru.dalmenix.structures;

public enum VelsaVikStatus {

    Unknown, Paused, Finished, Progress;

    public boolean isNotFinished() {
        return this == Paused || this == Progress;
    }
}
