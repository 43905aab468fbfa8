/*
 * Finds out which refill methods the server has enabled. The response is a JSON object of booleans
 * keyed by short names, and each key is mapped to a RefillType through a fixed table. Every type
 * whose flag is true is added to a set. That set is handed to RefillTypeRepository and is also
 * returned by getRefillTypes.
 */
package ru.dalmenix.client.commands.refill;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.RefillTypeRepository;
import ru.dalmenix.structures.enums.RefillType;

public class GetRefillTypesCommand implements TaborCommand {

    private final RefillTypeRepository refillTypeRepository = ServiceLocator.getService(RefillTypeRepository.class);
    private final HashSet<RefillType> refillTypes = new HashSet<>();

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/payments/payments");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // A RefillType missing from this table is never reported, whatever the server sends.
        HashMap<RefillType, String> refillTypeJsonKeys = new HashMap<>();
        refillTypeJsonKeys.put(RefillType.Phone, "commerce");
        refillTypeJsonKeys.put(RefillType.Sms, "sms");
        refillTypeJsonKeys.put(RefillType.WebMoney, "wm");
        refillTypeJsonKeys.put(RefillType.QiwiWallet, "qiwi");
        refillTypeJsonKeys.put(RefillType.YandexMoney, "yd");
        refillTypeJsonKeys.put(RefillType.Bank, "card");

        SafeJsonObject json = new SafeJsonObject(response.getBody());

        for (Map.Entry<RefillType, String> typeWithKey : refillTypeJsonKeys.entrySet()) {
            // Only true flags add a type. For example, {"sms": true, "card": false} yields just
            // Sms.
            if (json.getBoolean(typeWithKey.getValue())) {
                refillTypes.add(typeWithKey.getKey());
            }
        }

        // The repository receives the whole set once, after every key has been checked.
        refillTypeRepository.insertTypes(refillTypes);
    }

    /**
     * Returns the field itself, so callers see any later additions.
     */
    public Collection<RefillType> getRefillTypes() {
        return refillTypes;
    }
}
