/*
 * Opens the SQLite database without creating or migrating it, since onCreate and onUpgrade are
 * empty, and can reset a table's AUTOINCREMENT counter.
 */
package com.cynolor.travelquizph.utils

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelper(private val context: Context, private val dbName: String, private val dbVersion: Int) : SQLiteOpenHelper(context, dbName, null, dbVersion) {

    fun resetPointer(tableName: String) {
        val instance = DatabaseHelper(context, dbName, dbVersion)
        val db = instance.writableDatabase
        // Removing the sqlite_sequence row makes the next AUTOINCREMENT id follow the largest row
        // id still in the table, so an emptied table restarts at 1.
        db.execSQL("DELETE FROM sqlite_sequence WHERE name=?;", arrayOf<Any>(tableName))
        instance.close()
    }

    override fun onCreate(db: SQLiteDatabase?) {
        /*NO OP*/
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        /*NO OP*/
    }
}
