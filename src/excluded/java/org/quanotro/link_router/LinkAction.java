package org.quanotro.link_router;

/**
 * Callback bound to one or more routes. LinkRouter prints and swallows any exception it throws.
 */
public interface LinkAction {

    /**
     *
     * Execute action
     *
     * Should be called by the {@link LinkRouter} when the route was found
     *
     * @param linkArgumentList arguments to pass
     */
    void execute(LinkArgumentList linkArgumentList);
}
