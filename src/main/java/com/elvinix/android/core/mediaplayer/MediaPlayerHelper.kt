/*
 * Plays audio from a URL string, a Uri or a local File through one lazily created MediaPlayer, and
 * can download the file first with the injected downloader. Each public playAudio overload leads
 * into one private generic method that stops the current track, sets the volume, schedules an
 * optional stop timer, resets the player and prepares it asynchronously. The prepared listener
 * then starts playback. Playback is refused until bindLifecycle has been called, and the observer
 * that call adds pauses, resumes and releases the player as the lifecycle changes.
 */
package com.elvinix.android.core.mediaplayer

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.elvinix.android.api.FileDownloader
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaPlayerHelper @Inject constructor(
    @ApplicationContext val context: Context,
    private val downloader: FileDownloader
) {
    private var tag = this::class.java.simpleName
    /**
     * The player is created on first use, and its prepared listener starts playback as soon as
     * prepareAsync finishes, so callers never call start themselves.
     */
    private val mediaPlayer by lazy {
        MediaPlayer().apply {
            setOnPreparedListener {
                resumeMediaPlayer()
            }
        }
    }
    /**
     * Holds the pending stop task from a duration, so a new play call or killMediaPlayer can
     * cancel it before it fires.
     */
    private var runnable: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())
    private var lifecycle: Lifecycle? = null

    /**
     * Each call adds a new observer, and the stored lifecycle is only checked for null before
     * playback.
     */
    fun bindLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        this.lifecycle?.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    Log.d(tag, "MediaPLayer Resumed")
                    resumeMediaPlayer()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    Log.d(tag, "MediaPLayer Paused")
                    pauseMediaPlayer()
                }

                Lifecycle.Event.ON_DESTROY -> {
                    Log.d(tag, "MediaPLayer Released")
                    releaseMedia()
                }

                else -> {}
            }
        })
    }

    suspend fun downloadAndPlayAudio(
        url: String,
        isLooping: Boolean = false,
        duration: Int? = null,
        volume: Int? = null,
        onStart: () -> Unit = {},
        onSuccess: (File) -> Unit = {},
        onError: (String) -> Unit = {},
    ) {
        // The download runs on the IO dispatcher, and on success the caller's onSuccess runs
        // before the downloaded File is handed to the File overload.
        withContext(Dispatchers.IO) {
            downloader.downloadFile(fileUrl = url, onStart = {
                Log.d(tag, "start downloading")
                onStart.invoke()
            }, onSuccess = {
                Log.d(tag, "download success")
                onSuccess.invoke(it)
                playAudio(it, isLooping, duration, volume)
            }, onError = {
                Log.d(tag, "download failed: $it")
                onError.invoke(it)
            })
        }
    }

    fun playAudio(
        url: String,
        isLooping: Boolean = false,
        duration: Int? = null,
        volume: Int? = null,
        onPlayComplete: () -> Unit = {},
    ) {
        // Typed as Any so the call goes to the generic overload
        playAudio(url as Any, isLooping, duration, volume, onPlayComplete)
    }

    fun playAudio(
        file: File,
        isLooping: Boolean = false,
        duration: Int? = null,
        volume: Int? = null,
        onPlayComplete: () -> Unit = {},
    ) {
        playAudio(file as Any, isLooping, duration, volume, onPlayComplete)
    }

    fun playAudio(
        uri: Uri,
        isLooping: Boolean = false,
        duration: Int? = null,
        volume: Int? = null,
        onPlayComplete: () -> Unit = {},
    ) {
        playAudio(uri as Any, isLooping, duration, volume, onPlayComplete)
    }

    private fun <T> playAudio(
        data: T,
        isLooping: Boolean,
        duration: Int?,
        volume: Int?,
        onPlayComplete: () -> Unit,
    ) {
        // A null source is ignored silently, and with no bound lifecycle a toast is shown and
        // nothing plays.
        if (data == null) return
        if (lifecycle == null) {
            Toast.makeText(context, "You must call bindLifecycle first", Toast.LENGTH_SHORT).show()
            return
        }
        // Stopping and then resetting puts the player back in the idle state that setDataSource
        // needs, and killMediaPlayer also cancels any earlier stop timer.
        killMediaPlayer()
        volume?.let {
            updateVolume(it)
        }
        runnable?.let {
            handler.removeCallbacks(it)
        }
        // Duration is in milliseconds and counted from this call, not from when preparation ends;
        // with 5000 the player is stopped five seconds after playAudio runs.
        duration?.let {
            val killRunnable = Runnable { killMediaPlayer() }
            runnable = killRunnable
            handler.postDelayed(killRunnable, it.toLong())
        }
        mediaPlayer.reset()
        when (data) {
            is String -> {
                mediaPlayer.setDataSource(context, Uri.parse(data))
                Log.d(tag, "playAudio Url:= $data")
            }

            is Uri -> {
                mediaPlayer.setDataSource(context, data)
                Log.d(tag, "playAudio Uri:= $data")
            }

            is File -> {
                // Files are opened by absolute path, while strings are parsed as a Uri and
                // resolved through the context.
                mediaPlayer.setDataSource(data.absolutePath)
                Log.d(tag, "playAudio File:= ${data.absolutePath}")
            }

            else -> {}
        }
        // Each call replaces the completion listener, so only the latest onPlayComplete fires;
        // while looping, the player does not report completion.
        mediaPlayer.setOnCompletionListener { onPlayComplete.invoke() }
        // Set after reset, which clears looping.
        mediaPlayer.isLooping = isLooping
        mediaPlayer.prepareAsync()
    }

    fun updateVolume(volume: Int) {
        val mAudioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        val max = mAudioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 100

        val min: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mAudioManager?.getStreamMinVolume(AudioManager.STREAM_MUSIC) ?: 0
        } else {
            0
        }
        // Maps a 0 to 100 percentage onto the stream range: with min 0 and max 15, a volume of 50
        // gives 0.5 * 15 = 7.5, which truncates to 7.
        val result = (volume.toFloat() / 100 * (max - min) + min).toInt()
        // Flags of 0 change the music stream volume without showing the system volume panel.
        mAudioManager?.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            result,
            0
        )
    }

    fun killMediaPlayer() {
        Log.d(tag, "killMediaPlayer: ")
        runnable?.let {
            handler.removeCallbacks(it)
        }
        // Any exception from stop on an idle or released player is caught and printed, so calling
        // this before any playback does not crash.
        try {
            mediaPlayer.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pauseMediaPlayer() {
        if (mediaPlayer.isPlaying) {
            try {
                mediaPlayer.pause()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun resumeMediaPlayer() {
        // This is also the prepared callback, so it starts a freshly prepared track as well as a
        // paused one.
        if (!mediaPlayer.isPlaying) {
            try {
                mediaPlayer.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The lazy player is not created again after release, so this helper cannot play once
     * ON_DESTROY has fired.
     */
    fun releaseMedia() {
        try {
            mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
