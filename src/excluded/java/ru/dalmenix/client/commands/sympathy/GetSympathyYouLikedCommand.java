/*
 * Requests the you-liked count with caching off. parseObject stores the count both in the field
 * returned by count and in the counters repository under SympathyYouLikedCount.
 */
package ru.dalmenix.client.commands.sympathy;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.structures.enums.CounterType;

public class GetSympathyYouLikedCommand extends SympathyProfileCommand {
    private final CountersRepository countersRepository = ServiceLocator.getService(CountersRepository.class);

    private int count;

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/fenbefen/you_liked");
        request.setCacheEnabled(false);
        return request;
    }

    @Override
    protected void parseObject(SafeJsonObject json) {
        // The field stays zero until parseObject runs.
        count = json.getInteger("count");
        // Written to the repository so that the count is also available from the counters
        // repository.
        countersRepository.insertCounter(CounterType.SympathyYouLikedCount, count);
    }

    public int count() {
        return count;
    }

}
