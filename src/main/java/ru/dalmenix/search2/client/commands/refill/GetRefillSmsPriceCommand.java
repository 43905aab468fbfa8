/*
 * Fetches the SMS billing options for the current user's country. makeRequest loads the current
 * profile through CurrentProfileProvider and sends that country's id to the smses endpoint.
 * parseResponse replaces the contents of the owned Price with the SMS code text, one Item per
 * billing entry and the operator information text. Price then lets callers list the distinct
 * operators and pick the items for one operator.
 */
package ru.dalmenix.search2.client.commands.refill;

import androidx.annotation.NonNull;

import ru.dalmenix.search2.client.TaborHttpRequestFactory;

import com.annimon.stream.operator.ObjMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.CurrentProfileProvider;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import com.annimon.stream.Stream;

public class GetRefillSmsPriceCommand implements TaborCommand {
    /**
     * The provider is looked up when the command is constructed, so it must already be registered
     * in ServiceLocator at that point.
     */
    private final CurrentProfileProvider ownerProfileProvider = ServiceLocator.getService(CurrentProfileProvider.class);

    private final Price price = new Price();

    @NonNull
    private Price.Item parseItem(@NonNull SafeJsonObject object) {
        Price.Item item = new Price.Item();
        item.currency = object.getString("currency");
        item.coins = object.getInteger("nominal");
        // A null operator becomes an empty string. The operator helpers on Price can then compare
        // it without a null check, and such items are grouped under "".
        item.operator = !object.isNull("operator") ? object.getString("operator") : "";
        item.number = object.getInteger("number");
        item.price = object.getDouble("price");
        return item;
    }

    @NonNull
    private ArrayList<Price.Item> parseItems(@NonNull SafeJsonArray array) {
        ArrayList<Price.Item> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            SafeJsonObject object = array.getJsonObject(i);
            Price.Item item = parseItem(object);
            items.add(item);
        }
        return items;
    }

    public Price getPrice() {
        return price;
    }

    @NonNull
    @Override
    public TaborHttpRequest makeRequest() {
        // The profile is read on every makeRequest call, so a country change is picked up by the
        // next request.
        Country country = ownerProfileProvider.loadCurrentProfile().profileInfo.country;
        int countryId = CountryMap.instance().idByCountry(country);

        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/payments/smses");
        request.setQueryParameter("country_id", String.valueOf(countryId));
        return request;
    }

    @Override
    public void parseResponse(@NonNull TaborHttpResponse response) {
        SafeJsonObject object = new SafeJsonObject(response.getBody());
        price.code = object.getString("smt_text");
        // The item list is replaced rather than appended to, so a second parse does not duplicate
        // items.
        price.items = parseItems(object.getJsonArray("sms_billings"));
        // A null operators field falls back to an empty string, which keeps information non-null.
        price.information = !object.isNull("operators") ? object.getString("operators") : "";
    }

    public static class Price {
        @NonNull
        public String code = "";
        @NonNull
        public ArrayList<Item> items = new ArrayList<>();
        @NonNull
        public String information = "";

        @NonNull
        public static String getOperator(@NonNull Item item) {
            return item.operator;
        }

        public List<Item> getItemsByOperator(String operator) {
            // The comparison ignores case. Passing null matches nothing and returns an empty list,
            // because equalsIgnoreCase returns false for null.
            return Stream.of(items)
                    .filter(item -> item.operator.equalsIgnoreCase(operator))
                    .toList();
        }

        // Distinct operator names of all items
        public List<String> getOperatorList() {
            Stream<Item> content = Stream.of(items);
            // ObjMap maps each item to its operator lazily as the iterator advances. The HashSet
            // removes repeats, so the returned order follows the set, not the item order.
            Iterator<String> iterator = new ObjMap<>(content.iterator(), Price::getOperator);
            HashSet<String> operators = new HashSet<>();
            while (iterator.hasNext()) {
                operators.add(iterator.next());
            }
            return new ArrayList<>(operators);
        }

        public static class Item {
            @NonNull
            public String currency = "";
            public int coins = 0;
            public int number = 0;
            @NonNull
            public String operator = "";
            public double price = 0;
        }
    }
}
