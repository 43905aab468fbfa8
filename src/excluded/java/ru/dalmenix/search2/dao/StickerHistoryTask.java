/*
 * Records one sticker use in history_sticker_datas, stamped with the current time, as one
 * transaction on the given connection.
 */
package ru.dalmenix.search2.dao;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;

import ru.dalmenix.search2.data.StickerData;

public final class StickerHistoryTask implements DatabaseManager.DatabaseAction {
    public final StickerData sticker;

    public StickerHistoryTask(StickerDao stickerDao, StickerData sticker) {
        this.sticker = sticker;
    }

    @Override
    public void run(@NonNull DatabaseWrapper connection) {
        connection.beginTransaction();
        try {
            // Deleting the id and group pair first leaves one row per sticker, so a reuse moves
            // last_use_time forward instead of adding a second row.
            connection.execute("DELETE FROM history_sticker_datas WHERE id = ? AND group_id = ?",
                    new Long[]{sticker.getId(), sticker.getGroupId()});
            connection.execute("INSERT INTO history_sticker_datas(id, group_id, last_use_time) VALUES(?, ?, ?)",
                    new Long[]{sticker.getId(), sticker.getGroupId(), DateTime.now().getMillis()});
            connection.setSuccessful();
        } finally {
            // Runs on success and on error; if setSuccessful was not reached, the delete and the
            // insert are ended unmarked together.
            connection.endTransaction();
        }
    }
}
