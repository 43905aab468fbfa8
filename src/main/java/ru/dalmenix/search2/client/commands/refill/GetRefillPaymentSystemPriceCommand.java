/*
 * Asks the server for the price tiers of one payment system in one country and turns the reply
 * into a list of tiers. makeRequest sends the country's numeric id and the payment type as query
 * parameters to the robokassas endpoint. parseResponse reads the body as a JSON array of rows and
 * appends one Item per row to the single Price this command owns. Calling parseResponse twice on
 * one instance leaves both replies in the list.
 */
package ru.dalmenix.search2.client.commands.refill;

import androidx.annotation.NonNull;

import ru.dalmenix.search2.client.TaborHttpRequestFactory;

import java.util.ArrayList;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.refill.RefillPaymentType;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;

public class GetRefillPaymentSystemPriceCommand implements TaborCommand {
    private final Country country;
    private final RefillPaymentType type;

    private final Price price = new Price();

    public GetRefillPaymentSystemPriceCommand(@NonNull Country country, @NonNull RefillPaymentType type) {
        this.country = country;
        this.type = type;
    }

    /**
     * Converts the country to the numeric id the server expects, using the CountryMap singleton.
     */
    private int countryToId() {
        return CountryMap.instance().idByCountry(country);
    }

    @NonNull
    private Item parsePriceItem(@NonNull SafeJsonArray array, int tariffId) {
        Item item = new Item();
        item.plan = tariffId;
        item.amount = array.getDouble(0);
        item.coins = array.getInteger(1);
        item.bonus = array.getInteger(2);
        item.amountConvertedToRub = array.getDouble(3);
        return item;
    }

    public Price getPrice() {
        return price;
    }

    @NonNull
    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/payments/robokassas");
        request.setQueryParameter("country_id", String.valueOf(countryToId()));
        request.setQueryParameter("type", type.toString());
        return request;
    }

    @Override
    public void parseResponse(@NonNull TaborHttpResponse response) {
        SafeJsonArray array = new SafeJsonArray(response.getBody());
        for (int i = 0; i < array.length(); i++) {
            SafeJsonArray item = array.getJsonArray(i);
            // A tier's plan is its row index, so the third row in the reply gets plan 2.
            price.items.add(parsePriceItem(item, i));
        }
    }

    public static class Price {
        @NonNull
        public final ArrayList<Item> items = new ArrayList<>();
    }

    public static class Item {
        public int plan;
        public double amount;
        public int coins;
        public int bonus;
        public double amountConvertedToRub;
    }
}
