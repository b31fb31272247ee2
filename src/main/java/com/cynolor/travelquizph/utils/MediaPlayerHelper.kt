package com.cynolor.travelquizph.utils

import android.content.Context
import android.media.MediaPlayer

object MediaPlayerHelper {

    /**
     * Plays a sound file from the assets; the player is released once the sound ends.
     */
    fun playSound(context: Context, soundFile: String) {
        val descriptor = context.assets.openFd(soundFile)
        val mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
        descriptor.close()
        mediaPlayer.setOnCompletionListener { it.release() }
        mediaPlayer.prepare()
        mediaPlayer.start()
    }
}
