/*
 * Common view of the by-cities and by-country VelsaVik readers, letting callers get VelsaVikData
 * from either.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.VelsaVikData;

public interface GetVelsaVikCommand extends TaborCommand
{
    VelsaVikData getVelsaVikData();
}
