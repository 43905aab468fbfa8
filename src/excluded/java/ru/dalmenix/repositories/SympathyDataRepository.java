/*
 * Keeps paged, positioned lists of profile ids in the SYMPATHY table, one list per SympathyType.
 * Every public method runs while holding the taborDatabase monitor. Reads attach the full profile
 * to each row through ProfileDataRepository. insertSympathyDataToTop combines delete, read, shift
 * and rewrite steps to move one profile to the top of page 0.
 */
package ru.dalmenix.repositories;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.structures.SympathyData;
import ru.dalmenix.structures.enums.SympathyType;

public class SympathyDataRepository extends SqlRepository {

    /**
     * Used to fill profileData for each row read, one lookup per row.
     */
    private final ProfileDataRepository profileDataRepository;

    public SympathyDataRepository(TaborDatabase db, ProfileDataRepository profileDataRepository) {
        super(db);
        this.profileDataRepository = profileDataRepository;
    }

    /**
     * data.profileData must be non-null, because its id is the stored key.
     */
    public void insertSympathyData(SympathyData data) {
        synchronized (taborDatabase) {
            execQuery("INSERT OR REPLACE INTO SYMPATHY(PAGE, POSITION, PROFILE_ID, TYPE) VALUES(?, ?, ?, ?)",
                    param(data.page), param(data.position), param(data.profileData.id), param(data.sympathyType));
        }
    }

    /**
     * The monitor is reentrant, so the nested synchronized block in insertSympathyData does not
     * deadlock. The whole list is written inside one transaction.
     */
    public void insertSympathyDataList(List<SympathyData> list) {
        synchronized (taborDatabase) {
            Transaction tr = beginTransaction();
            for (SympathyData data : list) {
                insertSympathyData(data);
            }
            tr.close();
        }
    }

    /**
     * First deletes the profile from every type. Then each row on page 0 of the given type is
     * pushed one position down, so positions 0, 1 and 2 become 1, 2 and 3. The new item is written
     * with the page and position the caller set, and other pages are left untouched.
     */
    public void insertSympathyDataToTop(SympathyData data) {
        synchronized (taborDatabase) {
            remove(data);
            List<SympathyData> list = querySympathyDataList(data.sympathyType, 0);
            for (SympathyData sympathyData : list) {
                sympathyData.position++;
            }
            list.add(0, data);
            insertSympathyDataList(list);
        }
    }

    public List<SympathyData> querySympathyDataList(SympathyType type, int page) {
        synchronized (taborDatabase) {
            List<SympathyData> dataList = new ArrayList<>();
            TaborDatabaseCursor cur = selectQuery("SELECT PAGE, POSITION, PROFILE_ID FROM SYMPATHY WHERE TYPE = ? AND PAGE = ? ORDER BY PAGE, POSITION", param(type), param(page));
            while (cur.moveToNext()) {
                SympathyData data = new SympathyData();
                data.page = cur.getInt(0);
                data.position = cur.getInt(1);
                data.sympathyType = type;
                // This issues one profile query per row, so the cost grows with the page size.
                data.profileData = profileDataRepository.queryProfileData(cur.getLong(2));
                dataList.add(data);
            }
            cur.close();
            return dataList;
        }
    }

    /**
     * Always returns an object with the profile filled. When no row matches, page, position and
     * sympathyType keep their defaults. Without ORDER BY, a profile stored under several types
     * yields any one of those rows.
     */
    public SympathyData querySympathyData(long id) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor cur = selectQuery("SELECT PAGE, POSITION, TYPE FROM SYMPATHY WHERE PROFILE_ID = ?", param(id));
            SympathyData data = new SympathyData();
            data.profileData = profileDataRepository.queryProfileData(id);
            if (cur.moveToNext()) {
                data.page = cur.getInt(0);
                data.position = cur.getInt(1);
                data.sympathyType = readSympathyListType(cur, 2);
            }
            cur.close();
            return data;
        }
    }

    /**
     * Not synchronized itself, so callers must hold the taborDatabase monitor; its only caller
     * does. It deletes the profile across all types.
     */
    private void remove(SympathyData data) {
        execQuery("DELETE FROM SYMPATHY WHERE PROFILE_ID = ?",
                param(data.profileData.id));
    }

    public void deletePage(SympathyType type, int page) {
        synchronized (taborDatabase) {
            execQuery("DELETE FROM SYMPATHY WHERE TYPE = ? AND PAGE = ?", param(type), param(page));
        }
    }

    public void removeAll(SympathyType type) {
        synchronized (taborDatabase) {
            execQuery("DELETE FROM SYMPATHY WHERE TYPE = ?", param(type));
        }
    }

    /**
     * An aggregate without GROUP BY always returns one row, so the value comes from getInt even
     * when the type has no rows.
     */
    public int queryLastPage(SympathyType type) {
        synchronized (taborDatabase) {
            int page = 0;
            TaborDatabaseCursor cur = selectQuery("SELECT MAX(page) FROM SYMPATHY WHERE TYPE = ?", param(type));
            if (cur.moveToNext()) {
                page = cur.getInt(0);
            }
            cur.close();
            return page;
        }
    }

    public int queryLastPosition(SympathyType type, int page) {
        synchronized (taborDatabase) {
            int position = 0;
            TaborDatabaseCursor cur = selectQuery("SELECT MAX(position) FROM SYMPATHY WHERE TYPE = ? AND page = ?",
                    param(type), param(page));
            if (cur.moveToNext()) {
                position = cur.getInt(0);
            }
            cur.close();
            return position;
        }
    }

    public int queryFirstPosition(SympathyType type, int page) {
        synchronized (taborDatabase) {
            int position = 0;
            TaborDatabaseCursor cur = selectQuery("SELECT MIN(position) FROM SYMPATHY WHERE TYPE = ? AND page = ?",
                    param(type), param(page));
            if (cur.moveToNext()) {
                position = cur.getInt(0);
            }
            cur.close();
            return position;
        }
    }

    /**
     * Unlike remove, this deletes only the row for the given type.
     */
    public void removeSympathyData(SympathyType type, long id) {
        synchronized (taborDatabase) {
            synchronized (taborDatabase) {
                execQuery("DELETE FROM SYMPATHY WHERE TYPE = ? AND PROFILE_ID = ?",
                        param(type), param(id));
            }
        }
    }

}
