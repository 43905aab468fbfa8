/*
 * Fetches one page of notifications and turns each item into SystemEventData tagged with its page
 * and its position on that page. Unless setIgnoreDao(true) was called first, parseResponse also
 * saves the parsed events and resets the system-event counter to zero. Pages are numbered from
 * zero here but sent numbered from one. getList and getPagesCount only hold real results after
 * parseResponse; before that they return an empty list and 0.
 */
package ru.dalmenix.search2.client.commands.system_events;

import ru.dalmenix.search2.client.TaborHttpRequestFactory;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborPaginationCommand;
import ru.dalmenix.search2.dao.CounterRepository;
import ru.dalmenix.search2.dao.SystemEventDao;
import ru.dalmenix.structures.SystemEventData;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetSystemEventsCommand implements TaborPaginationCommand<SystemEventData> {
    /**
     * Sent as the "limit" query parameter, so each requested page holds at most this many items.
     */
    public static final int ITEMS_PER_PAGE = 20;
    private final CounterRepository countersRepository = ServiceLocator.getService(CounterRepository.class);
    private final SystemEventDao systemEventRepository = ServiceLocator.getService(SystemEventDao.class);
    private final int page;
    /**
     * Starts empty so that getList never returns null, even before a response arrives.
     */
    private ArrayList<SystemEventData> list = new ArrayList<>();
    /**
     * False by default, so saving results and resetting the counter is the normal behaviour.
     */
    private boolean ignoreDao;
    private int pageCount;

    public GetSystemEventsCommand(int page) {
        this.page = page;
    }

    @Override
    public int getPagesCount() {
        return pageCount;
    }

    /**
     * The position is the item's index within this page, so page and position together give each
     * event's place in the whole feed.
     */
    private ArrayList<SystemEventData> getList(SafeJsonArray jsonArray) {
        ArrayList<SystemEventData> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            SystemEventData parsedData = parseData(jsonArray.getJsonObject(i));
            parsedData.page = page;
            parsedData.position = i;
            list.add(parsedData);
        }
        return list;
    }

    /**
     * The outer object supplies only the put date; the text, image and button all come from the
     * nested document.
     */
    private SystemEventData parseData(SafeJsonObject object) {
        // The "text" field holds a nested JSON document with the event content
        SafeJsonObject dataObject = new SafeJsonObject(object.getString("text"));
        SafeJsonObjectExtended safeJsonObject = new SafeJsonObjectExtended(object);
        SystemEventData systemEventData = new SystemEventData();
        systemEventData.putDate = safeJsonObject.dateTime("putdate");
        systemEventData.text = dataObject.getString("text");
        systemEventData.img = dataObject.getString("img");

        SafeJsonObject buttonObject = dataObject.getJsonObject("button");
        systemEventData.button.text = buttonObject.getString("text");
        String href = buttonObject.getString("href");
        String url = buttonObject.getString("url");
        // href wins over url. For example, href "" and url "u" gives button.href "u". When both
        // are empty, button.href keeps whatever value SystemEventData gave it.
        if (!href.isEmpty()) {
            systemEventData.button.href = href;
            // Returning here has the same effect as falling through to the final return.
            return systemEventData;
        } else if (!url.isEmpty()) {
            systemEventData.button.href = url;
        }

        return systemEventData;
    }


    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/notifications");
        // Converts the zero-based page to the server's one-based numbering, e.g. page 0 is sent as
        // "1".
        request.setQueryParameter("page", String.valueOf(page + 1));
        request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));
        request.setQueryParameter("require[items]", "true");
        request.setQueryParameter("require[counter]", "true");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject object = new SafeJsonObject(response.getBody());
        SafeJsonObject counter = object.getJsonObject("counter");
        // The total page count comes from the nested "counter" object rather than from the items.
        pageCount = counter.getInteger("page_count");
        this.list = getList(object.getJsonArray("items"));
        // When ignoreDao is set, the list is still parsed and kept for getList, but nothing is
        // saved and the counter is not touched.
        if (!ignoreDao) {
            systemEventRepository.saveSystemEvents(list);
            countersRepository.setCounter(CounterType.SystemEventCount, 0);
        }
    }

    /**
     * Takes effect only when called before parseResponse.
     */
    public void setIgnoreDao(boolean ignoreDao) {
        this.ignoreDao = ignoreDao;
    }

    @Override
    public List<SystemEventData> getList() {
        return list;
    }
}
