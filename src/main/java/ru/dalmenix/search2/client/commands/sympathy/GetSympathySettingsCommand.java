/*
 * Reads the sympathy age range from the settings endpoint, the same endpoint
 * PostSympathySettingsCommand writes. It keeps from_age and to_age for the getters and copies them
 * into the counter repository under SympathySettingsFrom and SympathySettingsTo. Both getters
 * return 0 until parseResponse has run.
 */
package ru.dalmenix.search2.client.commands.sympathy;

import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.CounterRepository;
import ru.dalmenix.search2.data.enums.CounterType;

public class GetSympathySettingsCommand implements TaborCommand {
    /**
     * Zero acts as the value before any response has been parsed.
     */
    private int fromAge = 0;
    private int toAge = 0;

    private final CounterRepository countersRepository = ServiceLocator.getService(CounterRepository.class);

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/fenbefen/setting");
        request.setCacheEnabled(false);
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        String responseBody = new String(response.getBody());
        SafeJsonObject jsonObject = new SafeJsonObject(responseBody);
        fromAge = jsonObject.getInteger("from_age");
        toAge = jsonObject.getInteger("to_age");

        // Copies the range into the counter repository so that code without this command can read
        // it.
        countersRepository.setCounter(CounterType.SympathySettingsFrom, fromAge);
        countersRepository.setCounter(CounterType.SympathySettingsTo, toAge);
    }

    public int getFromAge() {
        return fromAge;
    }

    public int getToAge() {
        return toAge;
    }
}
