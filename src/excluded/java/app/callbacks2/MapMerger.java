/*
 * Collects saved state from each registered PageFilter of the StateHolder given as the second
 * argument into that holder's savedStates map. It reads the registries map's metadata, keys and
 * values arrays directly. A filter that saves nothing has its key removed. The merged map is
 * returned, or null when it ends up empty.
 */
package app.callbacks2;

import collections.ButtonRenderer;

import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Map;

public final class MapMerger implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        StateHolder holder = (StateHolder) p1;
        Map<Object, Map<String, List<Object>>> savedStates = holder.savedStates;
        ButtonRenderer registries = holder.registries;
        Object[] keys = registries.keys;
        Object[] values = registries.values;
        long[] metadata = registries.metadata;
        // The metadata array holds one long per group of eight slots, and lastGroup is the index
        // of the final group to scan.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            // Walk the map's metadata groups of eight slots and visit only the occupied ones.
            while (true) {
                long slots = metadata[group];
                // Skips any group whose metadata mask shows no occupied slot.
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    // Gives 8 for every group before lastGroup and 7 for lastGroup; for example,
                    // with lastGroup 2, group 0 scans 8 slots, group 2 scans 7, and the loop then
                    // stops.
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // A slot is occupied when its low metadata byte has the high bit clear.
                        if ((0xffL & slots) < 128L) {
                            int index = (group << 3) + slot;
                            Object key = keys[index];
                            Map<String, List<Object>> saved = ((PageFilter) values[index]).performSave();
                            // An empty save result removes any earlier entry for the key, so stale
                            // state is not kept.
                            if (saved.isEmpty()) {
                                savedStates.remove(key);
                            } else {
                                savedStates.put(key, saved);
                            }
                        }
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        if (savedStates.isEmpty()) {
            return null;
        }
        return savedStates;
    }
}
