/*
 * Requests counters from /indicators and writes each returned value to CountersRepository. The set
 * of counters is fixed at construction: three site-wide totals always, plus six per-user counts
 * when authorized. The authorized flag also decides whether the request needs authorization.
 * makeRequest turns each counter into a require[...] query flag, and parseResponse reads back the
 * same set, so a counter added to the set needs a case in both switches.
 */
package ru.dalmenix.client.commands;

import java.util.HashSet;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.structures.enums.CounterType;

public class GetIndicatorsCommand implements TaborCommand {
    private final CountersRepository countersRepository;

    /**
     * Shared by makeRequest and parseResponse, so the counters requested and the counters stored
     * are the same.
     */
    private final HashSet<CounterType> counterTypeSet = new HashSet<>();
    private final boolean authorized;

    public GetIndicatorsCommand(boolean authorized) {
        this.authorized = authorized;
        countersRepository = (CountersRepository) ServiceLocator.getService(CountersRepository.class);
        counterTypeSet.add(CounterType.RegisteredUsersCount);
        counterTypeSet.add(CounterType.MaleOnlineUsersCount);
        counterTypeSet.add(CounterType.FemaleOnlineUsersCount);
        if (authorized) {
            counterTypeSet.add(CounterType.MessagesCount);
            counterTypeSet.add(CounterType.EventCount);
            counterTypeSet.add(CounterType.SympathyCount);
            counterTypeSet.add(CounterType.GuestCount);
            counterTypeSet.add(CounterType.SystemEventCount);
            counterTypeSet.add(CounterType.FriendsCount);
        }
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setCacheEnabled(false);
        request.setPath("/indicators");
        // When not authorized, only the totals are asked for, since the per-user counters join the
        // set only when authorized is true.
        request.setNeedAuthorization(authorized);
        for (CounterType type : counterTypeSet)
            request.setQueryParameter(getCounterTypeParameterName(type), "true");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        for (CounterType type : counterTypeSet)
            countersRepository.insertCounter(type, parseCounterValueFromType(jsonObject, type));
    }

    /**
     * Every counter the constructor can add has a case here, so the empty-string fallback isn't
     * reached for them.
     */
    private String getCounterTypeParameterName(CounterType counterType) {
        switch (counterType) {
            case RegisteredUsersCount:
            case MaleOnlineUsersCount:
            case FemaleOnlineUsersCount:
                return "require[total]";
            case MessagesCount:
                return "require[current][message_count]";
            case EventCount:
                return "require[current][event_count]";
            case SympathyCount:
                return "require[current][sympathy_count]";
            case GuestCount:
                return "require[current][guest_count]";
            case SystemEventCount:
                return "require[current][notification_count]";
            case FriendsCount:
                return "require[current][friend_count]";
        }
        return "";
    }

    /**
     * Totals are read from the "total_indicators" object and per-user counts from
     * "current_indicators". The single require[total] flag brings back all three totals, such as
     * men_online_count and women_online_count side by side.
     */
    private int parseCounterValueFromType(SafeJsonObject jsonObject, CounterType counterType) {
        switch (counterType) {
            case RegisteredUsersCount:
                return jsonObject.getJsonObject("total_indicators").getInteger("total_count");
            case MaleOnlineUsersCount:
                return jsonObject.getJsonObject("total_indicators").getInteger("men_online_count");
            case FemaleOnlineUsersCount:
                return jsonObject.getJsonObject("total_indicators").getInteger("women_online_count");
            case MessagesCount:
                return jsonObject.getJsonObject("current_indicators").getInteger("message_count");
            case EventCount:
                return jsonObject.getJsonObject("current_indicators").getInteger("event_count");
            case SympathyCount:
                return jsonObject.getJsonObject("current_indicators").getInteger("sympathy_count");
            case GuestCount:
                return jsonObject.getJsonObject("current_indicators").getInteger("guest_count");
            case SystemEventCount:
                return jsonObject.getJsonObject("current_indicators").getInteger("notification_count");
            case FriendsCount:
                return jsonObject.getJsonObject("current_indicators").getInteger("friend_count");
        }
        return 0;
    }
}
