/*
 * Runs MainActivity under Robolectric and records every shadowed MediaPlayer that gets created. It
 * then plays the chime through the NotificationChime plugin and checks each player's state after
 * playback and again after the activity is recreated and destroyed.
 */
package com.garvetec.touch

import android.provider.Settings.System.DEFAULT_NOTIFICATION_URI
import com.getcapacitor.PluginCall
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import org.robolectric.shadows.ShadowMediaPlayer.State.*
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startPlayChimeAndClose() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // EMULATE makes calls made in the wrong player state behave as on a device instead of
        // being silently ignored.
        ShadowMediaPlayer.setCreateListener { _, player ->
            players.add(player.apply { invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE })
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Without media info for the default notification URI, the shadow player cannot load that
        // source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("$DEFAULT_NOTIFICATION_URI"), ShadowMediaPlayer.MediaInfo())
        val chime = activity.get().bridge.plugins["NotificationChime"] as NotificationChimePlugin
        assertTrue(PluginCall().also(chime::playSound).resolved)
        // Runs queued and delayed main-thread tasks so the chime can finish before its player's
        // state is checked.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        assertEquals(END, players[1].state)
        activity.recreate().destroy()
        // Exactly three players are expected, with only the first still IDLE.
        assertEquals(listOf(IDLE, END, END), players.map { it.state })
    }
}
