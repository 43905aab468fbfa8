/*
 * Fetches the price tiers of a payment system for one country and payment type, and stores them in
 * a single Price object. makeRequest turns the country into a numeric id through CountryMap and
 * sends it with the type's wire string. parseResponse reads the body as a JSON array of inner
 * arrays. Each inner array becomes an Item, and its zero-based position in the outer array becomes
 * the Item's plan.
 */
package ru.dalmenix.client.commands.refill;

import java.util.ArrayList;

import org.quanotro.utils.safejson.SafeJsonArray;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.structures.CountryMap;
import ru.dalmenix.structures.enums.Country;

public class GetRefillPaymentSystemPriceCommand implements TaborCommand {

    /**
     * Created once and only appended to. getPrice returns an empty list before any response is
     * parsed, and a second parse adds its tiers after the first parse's tiers.
     */
    private final Price price = new Price();
    private final Country country;
    private final RefillPaymentType type;

    public GetRefillPaymentSystemPriceCommand(Country country, RefillPaymentType type) {
        this.country = country;
        this.type = type;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/payments/robokassas");
        // The type is sent through RefillPaymentType.toString, so Card goes out as "card".
        request.setQueryParameter("country_id", String.valueOf(countryToId()));
        request.setQueryParameter("type", type.toString());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonArray array = new SafeJsonArray(response.getBody());
        for (int index = 0; index < array.length(); index++) {
            SafeJsonArray item = array.getJsonArray(index);
            price.items.add(parsePriceItem(item, index));
        }
    }

    /**
     * Values are read by position: 0 is the amount, 1 the coins, 2 the bonus and 3 the amount in
     * rubles. For example, [100.0, 50, 5, 100.0] at index 2 gives amount 100.0, coins 50, bonus 5
     * and plan 2.
     */
    private Item parsePriceItem(SafeJsonArray json, int plan) {
        Item item = new Item();
        item.plan = plan;
        item.amount = json.getDouble(0);
        item.coins = json.getInteger(1);
        item.bonus = json.getInteger(2);
        item.amountConvertedToRub = json.getDouble(3);
        return item;
    }

    public Price getPrice() {
        return price;
    }

    public static class Price {
        public final ArrayList<Item> items = new ArrayList<>();
    }

    public static class Item {
        public double amount;
        public int coins;
        public int bonus;
        public double amountConvertedToRub;
        public int plan;
    }

    private int countryToId() {
        return CountryMap.instance().idByCountry(country);
    }
}
