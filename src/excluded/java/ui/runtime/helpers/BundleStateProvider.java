/*
 * Saves the StateOwner's state into a Bundle: each key of the map returned by performSave becomes
 * a parcelable array list stored under the same key.
 */
package ui.runtime.helpers;

import android.os.Bundle;

import app.callbacks2.StateOwner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import savedstate.StateRegistry;

public final class BundleStateProvider implements StateRegistry.StateProvider {
    public final StateOwner provider;

    public BundleStateProvider(StateOwner stateOwner) {
        this.provider = stateOwner;
    }

    @Override
    public final Bundle saveState() {
        Map<String, List<Object>> map = this.provider.performSave();
        Bundle bundle = new Bundle();
        for (Map.Entry<String, List<Object>> entry : map.entrySet()) {
            String key = entry.getKey();
            List value = entry.getValue();
            // putParcelableArrayList needs an ArrayList, so other List types are copied into a new
            // one while an ArrayList is stored as is. An empty map yields an empty Bundle.
            bundle.putParcelableArrayList(key,
                    value instanceof ArrayList ? (ArrayList) value : new ArrayList<>((Collection) value));
        }
        return bundle;
    }
}
