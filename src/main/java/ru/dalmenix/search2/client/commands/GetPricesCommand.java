/*
 * Fetches the current price list from /prices, without cache, into a fresh PricesData. Most prices
 * go through parseCost, which accepts either a plain number or an array of [param, cost, discount]
 * triples. The two clouds prices go through parseCloudCosts as name-to-cost maps. After filling, a
 * reflection pass logs the Cost[] fields whose first cost came out as zero.
 */
package ru.dalmenix.search2.client.commands;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.data.PricesData;

public class GetPricesCommand implements TaborCommand {

    /**
     * Holds an empty PricesData until parseResponse replaces it.
     */
    private PricesData pricesData = new PricesData();

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setCacheEnabled(false);
        request.setPath("/prices");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        // A new object is made for each parse, so no value from an earlier response carries into
        // this one.
        pricesData = new PricesData();
        pricesData.changeUserName = parseCost(jsonObject, "change_username");
        pricesData.vip = parseCost(jsonObject, "vip");
        pricesData.fastFenbefen = parseCost(jsonObject, "sympathy_quick");
        pricesData.hideMe = parseCost(jsonObject, "search_hide");
        pricesData.invisible = parseCost(jsonObject, "invisible");
        pricesData.velsaVikByCountry = parseCost(jsonObject, "day_anketa");
        pricesData.profileUp = parseCost(jsonObject, "goup");
        pricesData.writeMe = parseCost(jsonObject, "communicate");
        pricesData.votePlus = parseCost(jsonObject, "vote_plus");
        pricesData.star = parseCost(jsonObject, "star");
        pricesData.sympathyUnlim = parseCost(jsonObject, "sympathy_unlim");
        pricesData.velsaVikByCities = parseCost(jsonObject, "day_anketa_extended");
        pricesData.duel = parseCost(jsonObject, "duel");
        pricesData.removePaid = parseCost(jsonObject, "remove_paid");
        pricesData.ruler = parseCost(jsonObject, "ruler");
        pricesData.heart = parseCost(jsonObject, "heart");
        pricesData.cloudsVip = parseCloudCosts(jsonObject, "clouds_vip");
        pricesData.cloudsTop = parseCloudCosts(jsonObject, "clouds_top");
        // stickers isn't read from the response; its first entry is given a fixed cost of 35.
        pricesData.stickers[0].cost = 35;
        try {
            debugWarningCheck(pricesData);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public PricesData getPricesData() {
        return pricesData;
    }

    // Logs a warning for every price field whose first cost is zero
    private void debugWarningCheck(PricesData pricesData) throws IllegalAccessException {
        Field[] fields = pricesData.getClass().getDeclaredFields();
        for (Field field : fields) {
            // Only Cost[] fields are inspected, so the Map-valued clouds prices are not checked.
            if (field.getType().equals(PricesData.Cost[].class)) {
                PricesData.Cost[] sample = (PricesData.Cost[]) field.get(pricesData);
                if (sample[0].cost == 0)
                    Log.w(getClass().getSimpleName(), String.format("Prices field %s parse warning", field.getName()));
            }
        }
    }

    /**
     * Returns a one-element array for a scalar value, otherwise one Cost per inner array. For
     * example, "vip": 100 gives a single cost of 100. "vip": [[1,100,0],[3,250,15]] gives two
     * Costs with params 1 and 3, costs 100 and 250, and discounts 0 and 15.
     */
    private PricesData.Cost[] parseCost(SafeJsonObject jsonObject, String paramName) {
        SafeJsonArray array = jsonObject.getJsonArray(paramName);
        // When getJsonArray yields no elements, the value is read as one integer cost, with param
        // and discount left at their defaults.
        if (array.length() == 0) {
            PricesData.Cost costData = new PricesData.Cost();
            costData.cost = jsonObject.getInteger(paramName);
            return new PricesData.Cost[]{costData};
        }
        List<PricesData.Cost> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            SafeJsonArray array_ = array.getJsonArray(i);
            PricesData.Cost costData = new PricesData.Cost();
            // Positions are fixed: index 0 is param, 1 is cost and 2 is discount.
            costData.param = array_.getInteger(0);
            costData.cost = array_.getInteger(1);
            costData.discount = array_.getInteger(2);
            list.add(costData);
        }
        return list.toArray(new PricesData.Cost[list.size()]);
    }

    /**
     * The card subscription plans' prices: an object of product id to its cost, one Cost each.
     */
    private Map<String, PricesData.Cost> parseCloudCosts(SafeJsonObject jsonObject, String paramName) {
        // Each key of the object becomes a map key with a Cost holding only its cost. For example,
        // {"p1": 99} yields p1 mapped to a cost of 99. Since the map is a HashMap, its keys come
        // back in no set order.
        SafeJsonObject costs = jsonObject.getJsonObject(paramName);
        Map<String, PricesData.Cost> map = new HashMap<>();
        for (String name : costs.getNames()) {
            PricesData.Cost costData = new PricesData.Cost();
            costData.cost = costs.getInteger(name);
            map.put(name, costData);
        }
        return map;
    }
}
