/*
 * Fetches one page of system notifications from the "/notifications" endpoint and turns them into
 * SystemEventData items. makeRequest builds the query. parseResponse reads the page count and the
 * items, and stamps each item with its page and position. Unless setIgnoreDao(true) was called
 * first, it also stores the items and resets the system event counter to zero. getList and
 * getPagesCount return what the last parseResponse produced, so they are meaningful only after it
 * has run.
 */
package ru.dalmenix.client.commands.system_events;

import java.util.ArrayList;
import java.util.List;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborPaginationCommand;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.repositories.SystemEventRepository;
import ru.dalmenix.structures.SystemEventData;
import ru.dalmenix.structures.enums.CounterType;

public class GetSystemEventsCommand implements TaborPaginationCommand<SystemEventData>
{
    /**
     * Sent as the limit query parameter, so it is the largest page size the server is asked for.
     */
    public final static int ITEMS_PER_PAGE = 20;

    private final CountersRepository countersRepository = ServiceLocator.getService(CountersRepository.class);
    private final SystemEventRepository systemEventRepository = ServiceLocator.getService(SystemEventRepository.class);

    /**
     * Starts empty and pageCount starts at 0, which is what the getters return before a response
     * is parsed; parseResponse replaces this list rather than appending to it.
     */
    private ArrayList<SystemEventData> list = new ArrayList<>();
    private int pageCount;
    /**
     * Zero-based page index; it is sent to the server one higher and copied into every parsed
     * item.
     */
    private final int page;
    private boolean ignoreDao;

    public GetSystemEventsCommand(int page)
    {
        this.page = page;
    }

    public void setIgnoreDao(boolean ignoreDao)
    {
        this.ignoreDao = ignoreDao;
    }

    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/notifications");
        // The server is sent pages counted from 1, so page 0 goes out as page=1.
        request.setQueryParameter("page", String.valueOf(page + 1));
        request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));
        // Both parts are requested because parseResponse reads the "counter" object and the
        // "items" array.
        request.setQueryParameter("require[items]", "true");
        request.setQueryParameter("require[counter]", "true");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        pageCount = json.getJsonObject("counter").getInteger("page_count");
        list = getList(json.getJsonArray("items"));
        if (!ignoreDao)
        {
            systemEventRepository.insertSystemEvents(list);
            // Saving a fetched page also sets the system event counter to zero.
            countersRepository.insertCounter(CounterType.SystemEventCount, 0);
        }
    }

    private ArrayList<SystemEventData> getList(SafeJsonArray array)
    {
        ArrayList<SystemEventData> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
        {
            SystemEventData data = parseData(array.getJsonObject(i));
            data.page = page;
            // Position is the index inside this page, so the sixth item of page 2 gets page 2,
            // position 5, independent of ITEMS_PER_PAGE.
            data.position = i;
            list.add(data);
        }
        return list;
    }

    private SystemEventData parseData(SafeJsonObject json)
    {
        // The "text" field holds a JSON document encoded as a string, so it is parsed a second
        // time to reach text, img and button.
        SafeJsonObject textJson = new SafeJsonObject(json.getString("text"));
        SafeJsonObjectExtended jsonExt = new SafeJsonObjectExtended(json);
        SystemEventData data = new SystemEventData();
        data.putDate = jsonExt.dateTime("putdate");
        data.text = textJson.getString("text");
        data.img = textJson.getString("img");
        SafeJsonObject buttonJson = textJson.getJsonObject("button");
        data.button.text = buttonJson.getString("text");
        String urlHref = buttonJson.getString("href");
        String url = buttonJson.getString("url");
        // The "href" key wins over "url"; when both are empty, button.href keeps whatever value
        // SystemEventData gave it.
        if (!urlHref.isEmpty())
        {
            data.button.href = urlHref;
        }
        else if (!url.isEmpty())
        {
            data.button.href = url;
        }
        return data;
    }

    @Override
    public int getPagesCount()
    {
        return pageCount;
    }

    @Override
    public List<SystemEventData> getList()
    {
        return list;
    }
}
