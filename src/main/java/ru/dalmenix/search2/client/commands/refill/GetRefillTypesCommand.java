/*
 * Fetches which refill methods the server currently allows and stores them in the local
 * REFILL_TYPES table. The static map turns server keys into RefillType values. The "google" key is
 * only mapped in a Google store build. parseResponse keeps each key whose value is true and that
 * the map knows. It then rewrites the table in one write session and posts a change notification
 * through the repository's handler.
 */
package ru.dalmenix.search2.client.commands.refill;

import androidx.annotation.NonNull;

import flavor.AppFlavor;

import ru.dalmenix.search2.client.TaborHttpRequestFactory;

import app.delegates.StoreFlavor;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.RefillTypesChangeNotifier;
import ru.dalmenix.search2.dao.ChangeNotifyingDao;
import ru.dalmenix.search2.dao.BaseDao;
import ru.dalmenix.search2.data.enums.RefillType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetRefillTypesCommand implements TaborCommand {
    @NonNull
    static HashMap<String, RefillType> refillTypeNames;

    static {
        refillTypeNames = new HashMap<>();
        refillTypeNames.put("commerce", RefillType.Phone);
        refillTypeNames.put("sms", RefillType.Sms);
        refillTypeNames.put("card", RefillType.Bank);
        // The flavor is read during static initialisation. If AppFlavor has not been registered,
        // the first use of this class fails with IllegalStateException.
        AppFlavor flavor = AppFlavor.getCurrent();
        if (flavor == null) {
            throw new IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f");
        }
        if (flavor.getStore() == StoreFlavor.GOOGLE) {
            refillTypeNames.put("google", RefillType.Vendor);
        }
    }

    /**
     * The DAO is resolved from ServiceLocator when the command is constructed.
     */
    private final ChangeNotifyingDao refillTypeRepository = ServiceLocator.getService(ChangeNotifyingDao.class);
    @NonNull
    private final HashSet<RefillType> refillTypes = new HashSet<>();

    @NonNull
    public Collection<RefillType> getRefillTypes() {
        return refillTypes;
    }

    @NonNull
    @Override
    public TaborHttpRequest makeRequest() {
        return TaborHttpRequestFactory.createRequest("/payments/payments");
    }

    @Override
    public void parseResponse(@NonNull TaborHttpResponse response) {
        SafeJsonObject object = new SafeJsonObject(response.getBody());
        for (String key : object.getNames()) {
            // Only true flags with a known key are kept. For
            // {"sms":true,"card":false,"other":true} only Sms is added. A true "google" flag is
            // ignored outside the Google store, because that key is never mapped there.
            if (object.getBoolean(key)) {
                RefillType refillType = refillTypeNames.get(key);
                if (refillType != null) {
                    refillTypes.add(refillType);
                }
            }
        }
        // Replace the stored refill types and notify listeners
        BaseDao.WriteSession transaction = refillTypeRepository.openSession();
        try {
        transaction.execute("DELETE FROM REFILL_TYPES");
        for (RefillType refillType : refillTypes) {
            // Each row stores the enum ordinal as text, so reordering the RefillType constants
            // changes what existing rows mean.
            transaction.execute("INSERT INTO REFILL_TYPES(id) VALUES(?)", String.valueOf(refillType.ordinal()));
        }
        } finally {
            // The session is closed even if a statement throws. In that case the exception
            // propagates and no notification is posted.
            transaction.close();
        }
        // The notification is posted to the handler only after the session has been closed, and
        // listeners run whenever that handler processes it.
        refillTypeRepository.handler.post(new RefillTypesChangeNotifier(refillTypeRepository));
    }
}
