/*
 * Command whose parsed reply is one page of items, plus the total page count.
 */
package ru.dalmenix.search2.client.commands;

import java.util.List;

public interface TaborPaginationCommand<T> extends TaborCommand {
    int getPagesCount();
    List<T> getList();
}
