package ru.dalmenix.client.commands.services;

import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.structures.VelsaVikData;

/**
 * Common view of the by-cities and by-country profile-of-the-day state commands.
 */
public interface GetVelsaVikCommand extends TaborCommand
{
    VelsaVikData getVelsaVikData();
}
