/*
 * Each invoke returns whatever the TimeTracker's groupTracker gives for the owning
 * ProfilesRepository's class name.
 */
package ru.dalmenix.search2.repositories;

import kotlin.jvm.functions.Function0;

import app.links.TimeTracker;

public final class ServiceNameSupplier implements Function0 {
    public final TimeTracker $resolver;
    public final ProfilesRepository $owner;

    public ServiceNameSupplier(TimeTracker timeTracker, ProfilesRepository profilesRepository) {
        this.$resolver = timeTracker;
        this.$owner = profilesRepository;
    }

    @Override
    public final Object invoke() {
        // The runtime class is used, so a subclass reports its own simple name.
        String repositoryName = this.$owner.getClass().getSimpleName();
        return this.$resolver.groupTracker(repositoryName);
    }
}
