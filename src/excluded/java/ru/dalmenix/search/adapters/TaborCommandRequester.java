/*
 * Contract for sending a TaborCommand with a callback, with a second form that takes a flag to
 * force skipping the cache.
 */
package ru.dalmenix.search.adapters;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.commands.TaborCommand;

public interface TaborCommandRequester {
    void requestCommand(TaborCommand command, CoreTaborClient.Callback callback);
    void requestCommand(TaborCommand command, boolean forceNoCache, CoreTaborClient.Callback callback);
}
