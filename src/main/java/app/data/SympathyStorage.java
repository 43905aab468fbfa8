/*
 * Sets up a repository on the shared database that holds a profile dao and an empty map from
 * sympathy type to list, both created at construction.
 */
package app.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.dalmenix.search2.data.enums.SympathyType;

public class SympathyStorage extends BaseRepository {

    private final Map<SympathyType, List<Object>> sympathyCache = new HashMap<>();
    private final ProfileDao profiles;

    public SympathyStorage(DatabaseManager database, ProfileDao profiles) {
        super(database);
        this.profiles = profiles;
    }
}
