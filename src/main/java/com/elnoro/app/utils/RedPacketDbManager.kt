package com.elnoro.app.utils

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.elnoro.app.App
import com.elnoro.baselibrary.view.RedPackets

/**
 * Remembers which of a room's red packets this user has opened, so the room's red packet view
 * shows only the ones still to open.
 */
class RedPacketDbManager {

    private var helper: SQLiteOpenHelper? = null

    fun initialize() {
        helper = object : SQLiteOpenHelper(App.getApp(), "red_packet.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE opened (live_id TEXT, red_packet_id TEXT, time INTEGER, PRIMARY KEY (live_id, red_packet_id))")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    fun markOpened(liveId: String, redPacketId: String, time: Long) {
        val values = ContentValues()
        values.put("live_id", liveId)
        values.put("red_packet_id", redPacketId)
        values.put("time", time)
        helper?.writableDatabase?.insertWithOnConflict("opened", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** The room's red packets [redPackets] less those opened here. */
    fun updateRedPackets(liveId: String, redPackets: List<RedPackets>): List<RedPackets> {
        val db = helper?.readableDatabase ?: return redPackets
        val opened = mutableSetOf<String>()
        db.rawQuery("SELECT red_packet_id FROM opened WHERE live_id = ?", arrayOf(liveId)).use {
            while (it.moveToNext()) opened.add(it.getString(0))
        }
        return redPackets.filter { it.red_packet_id !in opened }
    }

    fun release() {
        helper?.close()
        helper = null
    }
}
