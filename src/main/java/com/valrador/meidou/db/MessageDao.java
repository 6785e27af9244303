/*
 * Reads and writes MDMessage rows through an OrmLite Dao keyed by Integer ids, built on a
 * DatabaseHelper over the application context. Writes log and swallow SQL errors, and a failed
 * query returns an empty list. After construction, callers never see a SQLException.
 */
package com.valrador.meidou.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.valrador.meidou.domain.dbbean.MDMessage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored IM notifications and follow messages.
 */
public class MessageDao {
    private Dao<MDMessage, Integer> dao;

    public MessageDao(Context context) {
        try {
            // Using the application context keeps the helper from holding an Activity. If the Dao
            // cannot be made, construction fails with IllegalStateException.
            dao = new DatabaseHelper(context.getApplicationContext()).getDao(MDMessage.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void add(MDMessage message) {
        try {
            dao.create(message);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** The messages of one type, newest first. */
    public List<MDMessage> getMsgByType(int type) {
        try {
            // Filters on the type column and sorts by created, descending. For example, type 2
            // returns only the type-2 rows, with the most recent created value first.
            return dao.queryBuilder().orderBy("created", false).where().eq("type", type).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void updateMsg(MDMessage message) {
        try {
            // OrmLite's update finds the row by the message's id field, so the message should be
            // one that came from a query or a create.
            dao.update(message);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
