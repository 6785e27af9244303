/*
 * Opens the app's SQLite database through OrmLite and makes sure the MDMessage table exists.
 * onCreate runs when the file is first made, and onUpgrade simply runs it again. A version bump
 * therefore only adds a missing table and leaves existing rows and columns as they are.
 */
package com.valrador.meidou.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valrador.meidou.domain.dbbean.MDMessage;

import java.sql.SQLException;

/**
 * The app's database: the message box table.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "meidou.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Because of IfNotExists, onUpgrade can reuse this method without failing on a table
            // that is already present.
            TableUtils.createTableIfNotExists(connectionSource, MDMessage.class);
        } catch (SQLException e) {
            // onCreate cannot declare SQLException, so a failure to create the table is rethrown
            // as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }
}
