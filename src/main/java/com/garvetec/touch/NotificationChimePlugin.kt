package com.garvetec.touch

import android.media.MediaPlayer
import android.provider.Settings
import android.util.Log

import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

/**
 * Exposed to the web layer as "NotificationChime", so playSound is callable from JavaScript.
 */
@CapacitorPlugin(name = "NotificationChime")
class NotificationChimePlugin : Plugin() {

    private var mediaPlayer: MediaPlayer? = null

    override fun load() {
        super.load()
        // Create the default notification sound and prepare it to be played.
        mediaPlayer = MediaPlayer.create(bridge.context, Settings.System.DEFAULT_NOTIFICATION_URI)
    }

    @PluginMethod
    fun playSound(call: PluginCall) {
        try {
            // Release the unplayed player prepared in load.
            mediaPlayer?.takeUnless { it.isPlaying }?.release()
            // Create a default notification sound and prepare it to be played.
            mediaPlayer = MediaPlayer.create(bridge.context, Settings.System.DEFAULT_NOTIFICATION_URI)
            // Release MediaPlayer resources once the sound is finished playing
            mediaPlayer!!.setOnCompletionListener { mp -> releaseMediaPlayer(mp); if (mp == mediaPlayer) mediaPlayer = null }
            // Play the sound...
            mediaPlayer!!.start()
            // Resolves once playback starts, not when the sound finishes.
            call.resolve()
        } catch (e: Exception) {
            val localizedMessage = e.localizedMessage
            if (localizedMessage != null) {
                Log.v("play sound error", localizedMessage)
            }
            call.reject(localizedMessage ?: "$e")
        }
    }

    /**
     * When the plugin is destroyed, the player held in the field is released, stopping any sound
     * still playing.
     */
    override fun handleOnDestroy() {
        super.handleOnDestroy()
        releaseMediaPlayer(mediaPlayer ?: return)
    }

    /**
     * The parameter shadows the field: the null check reads the field, while stop, reset and
     * release act on the parameter.
     */
    private fun releaseMediaPlayer(mediaPlayer: MediaPlayer) {
        if (this.mediaPlayer != null) {
            // Stop if sound is playing.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            // Reset and release any resources that are associated with audio.
            mediaPlayer.reset()
            mediaPlayer.release()
        }
    }
}
