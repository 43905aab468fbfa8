/*
 * Each invoke returns whatever the TimeTracker's groupTracker gives for the owner's class name.
 */
package ru.dalmenix.search2.repositories;

import kotlin.jvm.functions.Function0;

import app.links.TimeTracker;

public final class DataNameSupplier implements Function0 {
    public final DataOwner $owner;
    public final TimeTracker $resolver;

    public DataNameSupplier(TimeTracker timeTracker, DataOwner dataOwner) {
        this.$resolver = timeTracker;
        this.$owner = dataOwner;
    }

    @Override 
    public final Object invoke() {
        // The runtime class is used, so a subclass of DataOwner yields its own simple name.
        String repositoryName = this.$owner.getClass().getSimpleName();
        return this.$resolver.groupTracker(repositoryName);
    }
}
