/*
 * Declares how a command is sent on a caller's behalf, with its outcome reported to the given
 * callback; one overload adds a forceNoCache flag.
 */
package ru.dalmenix.search2.adapters;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.commands.TaborCommand;

public interface TaborCommandRequester {
    void requestCommand(TaborCommand command, CoreTaborClient.Callback callback);
    void requestCommand(TaborCommand command, boolean forceNoCache, CoreTaborClient.Callback callback);
}
