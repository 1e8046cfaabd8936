/*
 * Live wallpaper that draws an animated GIF Movie, shared through the companion object, onto the
 * wallpaper surface and redraws it about every 40 ms while visible. Each engine copies the
 * companion movie when it is created. onSurfaceChanged derives the scale and offsets from the
 * surface size and preference values. onOffsetsChanged restarts the animation clock and creates
 * the Runnable that keeps the redraw loop going. animateGif advances the time in tick, draws in
 * movieCanvas, then reposts itself on the main-looper handler; onDestroy and loss of visibility
 * remove the pending callback.
 */
package com.elvinix.android.core.wallpaper

import android.graphics.Canvas
import android.graphics.Movie
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.SurfaceHolder
import com.elvinix.android.common.BasePrefers

class GIFWallpaperService : WallpaperService() {
    companion object {
        /**
         * Shared by all engines and bound to the main looper, so frame drawing runs on the main
         * thread; each engine removes only its own runnable.
         */
        val movieHandler = Handler(Looper.getMainLooper())
        /**
         * Must be assigned before an engine is created, because onCreateEngine copies it once;
         * later assignments do not reach existing engines.
         */
        var movie: Movie? = null
    }

    override fun onCreateEngine(): Engine? {
        return try {
            GIFWallpaperEngine().apply {
                this.movie = Companion.movie
                Log.d("-------" + "WALLPAPER_SERVICE", "movie gif: ${this.movie}")
            }

        } catch (e: Exception) {
            Log.d("GIF", "Could not load asset")
            null
        }
    }

    inner class GIFWallpaperEngine : Engine() {
        private var runnable: Runnable? = null
        var movie: Movie? = null
        var start: Long = 0
        /**
         * Starts at 1 so the modulo in tick never divides by zero; while it is 1, movieTime stays
         * 0 and the first frame is shown.
         */
        private var duration: Int = 1
        /**
         * -1 tells tick to restart the clock at the current uptime.
         */
        private var movieTime: Int = 0
        private var scale: Float = 0f
        private var scaleY: Float = 0f
        var widthOffset: Float = 0f
        var heightOffset: Float = 0f

        /** Called directly before the engine gets destroyed. */
        override fun onDestroy() {
            super.onDestroy()
            runnable?.let { movieHandler.removeCallbacks(it) }
        }

        override fun isVisible(): Boolean {
            return super.isVisible()
        }

        /**
         * Called when the visibility of the wallpaper changes (becomes visible [visible]= true or
         * invisible [visible]= false). Visibility means, either the service's wallpaper is set or the
         * user is currently in the wallpaper preview.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                animateGif()
            } else {
                runnable?.let { movieHandler.removeCallbacks(it) }
            }
        }

        /** Called when the surface is created. */
        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            if (movie == null) {
                return
            }
            // Fits the movie width to the surface, then applies the user scale; for example, a
            // 1080 px surface, a 540 px movie and a scale of 1 give 2.
            scale = width.toFloat() / movie!!.width() * BasePrefers.prefsInstance.wallPaperScale
            // Expressed in movie units because drawing happens after canvas.scale; with a 1080 px
            // surface, a 540 px movie and scale 1, this gives (1080 - 540) / 2 / 1 = 270, which
            // centres the movie horizontally.
            widthOffset = (width - movie!!.width() * scale) / 2 / scale
            // Free vertical space in movie units, times the preference factor: 0 pins the movie to
            // the top, 0.5 centres it and 1 puts it at the bottom.
            heightOffset = ((height - movie!!.height() * scale) / scale * BasePrefers.prefsInstance.heightOffsetScale)

            Log.d("---" + this@GIFWallpaperService.javaClass.simpleName, "max heightOffset: ${((height - movie!!.height() * scale) / scale)}")

            Log.d("---" + this@GIFWallpaperService.javaClass.simpleName, "scale: $scale - widthOffset: $widthOffset - heightOffset: $heightOffset")
            animateGif()
        }

        /** Called after a scrolling event happened. */
        override fun onOffsetsChanged(
            xOffset: Float,
            yOffset: Float,
            xOffsetStep: Float,
            yOffsetStep: Float,
            xPixelOffset: Int,
            yPixelOffset: Int
        ) {
            super.onOffsetsChanged(
                xOffset,
                yOffset,
                xOffsetStep,
                yOffsetStep,
                xPixelOffset,
                yPixelOffset
            )
            // Falls back to 1 when there is no movie or it has no duration (a single frame).
            duration = movie?.duration()?.takeIf { it > 0 } ?: 1
            movieTime = -1
            // The Runnable exists only from the first offsets change on; before that, animateGif
            // draws a single frame and schedules nothing.
            runnable = Runnable { animateGif() }
            animateGif()
        }

        private fun animateGif() {
            tick()
            val holder = surfaceHolder
            var canvas: Canvas? = null
            try {
                // lockCanvas can return null when the surface is not ready; then nothing is drawn,
                // but the next frame is still scheduled below.
                canvas = holder.lockCanvas()
                if (canvas != null) {
                    movieCanvas(canvas)
                    holder.unlockCanvasAndPost(canvas)
                }
            } catch (e: Exception) {
                Log.i("TAG", "animateGif: ")
            }
            runnable?.let {
                // Removing before posting keeps at most one pending frame, even though visibility,
                // surface and offset callbacks all call animateGif.
                movieHandler.removeCallbacks(it)
                if (isVisible) {
                    movieHandler.postDelayed(it, 40L)
                }
            }
        }

        private fun tick() {
            if (movieTime == -1) {
                movieTime = 0
                start = SystemClock.uptimeMillis()
            } else {
                // Loops the animation; for example, a start of 1000, a current time of 3500 and a
                // duration of 1000 give movieTime 500.
                movieTime = ((SystemClock.uptimeMillis() - start) % duration).toInt()
            }
        }

        private fun movieCanvas(canvas: Canvas) {
            // Save and restore keep the scale from building up across frames on the same canvas.
            canvas.save()
            canvas.scale(scale, scale)
            movie?.setTime(movieTime)
            movie?.draw(canvas, widthOffset, heightOffset)
            canvas.restore()
            Log.d("-------" + "WALLPAPER_SERVICE", "movie Canvas: $movie")
        }

    }
}
