/*
 * Action a LinkRouter runs with the arguments taken from a matched link.
 */
package ru.dalmenix.search2.utils.link_router;

public interface LinkAction {
    void execute(LinkArgumentList args);
}
