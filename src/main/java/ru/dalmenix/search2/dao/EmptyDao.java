/*
 * Final BaseDao subclass that adds no members or behaviour of its own.
 */
package ru.dalmenix.search2.dao;

import androidx.annotation.NonNull;

public final class EmptyDao extends BaseDao {
    public EmptyDao(@NonNull DatabaseManager database) {
        super(database);
    }
}
