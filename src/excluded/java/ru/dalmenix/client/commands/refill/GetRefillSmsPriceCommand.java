/*
 * Loads SMS refill prices for the owner's country and exposes them as one Price object.
 * makeRequest reads the country from the owner profile, maps it to an id and queries the smses
 * path. parseResponse fills Price with a code text, a list of billing items and operator
 * information. Price then offers two views over its items: the distinct operator names, and the
 * items of one operator.
 */
package ru.dalmenix.client.commands.refill;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.OwnerProfileProvider;
import ru.dalmenix.structures.CountryMap;
import ru.dalmenix.structures.enums.Country;

public class GetRefillSmsPriceCommand implements TaborCommand {

    /**
     * Resolved when the command is constructed, so the service must already be registered at that
     * point.
     */
    private final OwnerProfileProvider ownerProfileProvider = ServiceLocator.getService(OwnerProfileProvider.class);
    private final Price price = new Price();

    @Override
    public TaborHttpRequest makeRequest() {
        // The country is read when the request is built, not at construction, so it reflects the
        // profile at send time.
        Country country = ownerProfileProvider.getOwnerProfile().profileInfo.country;
        int id = CountryMap.instance().idByCountry(country);
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/payments/smses");
        request.setQueryParameter("country_id", String.valueOf(id));
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        price.code = json.getString("smt_text");
        // Replaces the list rather than appending to it, so a second parse drops the earlier
        // items.
        price.items = parseItems(json.getJsonArray("sms_billings"));
        // A null operators field is stored as "", so information is never null after parsing.
        price.information = !json.isNull("operators") ? json.getString("operators") : "";
    }

    private ArrayList<Price.Item> parseItems(SafeJsonArray json) {
        ArrayList<Price.Item> items = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            SafeJsonObject object = json.getJsonObject(i);
            items.add(parseItem(object));
        }
        return items;
    }

    private Price.Item parseItem(SafeJsonObject json) {
        Price.Item item = new Price.Item();
        item.currency = json.getString("currency");
        // The JSON field "nominal" is what fills coins.
        item.coins = json.getInteger("nominal");
        // A null operator becomes "", so all such items fall under one operator named "" in the
        // grouping helpers.
        item.operator = !json.isNull("operator") ? json.getString("operator") : "";
        item.number = json.getInteger("number");
        item.price = json.getDouble("price");
        return item;
    }

    public Price getPrice() {
        return price;
    }

    public static class Price {

        public String code = "";
        public ArrayList<Item> items = new ArrayList<>();
        public String information = "";

        public static class Item {
            public String currency = "";
            public int coins = 0;
            public int number = 0;
            public String operator = "";
            public double price = 0.0d;
        }

        /**
         * Collecting into a set collapses duplicates. Operators A, B, A give two names, in set
         * iteration order rather than item order.
         */
        public List<String> getOperatorList() {
            Set<String> operatorSet = Stream.of(items)
                    .map(i -> i.operator)
                    .collect(Collectors.toSet());
            return new ArrayList<>(operatorSet);
        }

        /**
         * Matches without regard to case, so "abc" selects items whose operator is "ABC". Passing
         * "" returns the items that have no operator.
         */
        public List<Price.Item> getItemsByOperator(String operator) {
            return Stream.of(items)
                    .filter(i -> i.operator.equalsIgnoreCase(operator))
                    .toList();
        }
    }
}
