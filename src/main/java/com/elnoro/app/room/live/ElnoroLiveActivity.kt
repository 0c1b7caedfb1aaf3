package com.elnoro.app.room.live

import androidx.appcompat.app.AppCompatActivity

/**
 * Entry of the host's live room, as the "playing" deep link opens it; while it is open the user
 * is live (App.isLive). Its content comes with the live-room (host) part.
 */
class ElnoroLiveActivity : AppCompatActivity()
