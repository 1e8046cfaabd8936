/*
 * Fragment extensions that fetch images by URL, raw resource or Glide and apply them as
 * wallpapers. The GIF paths decode a Movie into the shared static GIFWallpaperService.movie field
 * and then open the system live-wallpaper picker for that service, so the service shows whichever
 * Movie was stored last. The still-image paths stream the download straight into WallpaperManager,
 * with a flag choosing home, lock or both screens. Work runs in the Fragment's lifecycleScope on
 * Dispatchers.IO, and setHomeWallpaper, setLockWallpaper and setBothHomeAndLock post their
 * callbacks to Dispatchers.Main.
 */
package com.elvinix.android.core.wallpaper

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Movie
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calrifen.myapplication.R
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Request code passed to startActivityForResult when the picker opens, so the Fragment's
 * onActivityResult can match the picker's result to this code.
 */
const val wallpaperRequestCode = 1696
fun Fragment.startWallpaperService(
    url: String, onCompleted: () -> Unit, onError: (message: String?) -> Unit
){
    Log.d("-------WALLPAPER_SERVICE", "url : ${url}")
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            // The coroutine already runs on Dispatchers.IO, so opening the network stream stays
            // off the main thread.
            val inputStream = withContext(Dispatchers.IO){
                URL(url).openStream()
            }
            // Movie.decodeStream returns null for undecodable data; the result is kept on
            // GIFWallpaperService, and null stops the picker from opening and reaches onError.
            GIFWallpaperService.movie = inputStream.use { Movie.decodeStream(it) }
            val wallpaperManager = WallpaperManager.getInstance(context)
            try {
                // Resets the current wallpaper to the default before the picker opens; any
                // exception here is printed and swallowed so the picker can still be launched.
                wallpaperManager.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Log.d("-------WALLPAPER_SERVICE", "movie : ${GIFWallpaperService.movie}")
            if (GIFWallpaperService.movie != null) {
                // Intent building, Toast and startActivityForResult run on the main thread; if the
                // Fragment has no activity at that moment, nothing happens and neither callback
                // runs.
                lifecycleScope.launch(Dispatchers.Main){
                    activity?.let {
                        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                        intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            ComponentName(it, GIFWallpaperService::class.java)
                        )

                        // A null result means no activity handles the live-wallpaper intent, so
                        // the Toast is shown and no callback is called.
                        if (intent.resolveActivity(it.packageManager) != null) {
                            // onCompleted runs before the picker opens, so it reports that the
                            // picker is about to open, not that a wallpaper was applied.
                            onCompleted.invoke()
                            startActivityForResult(
                                intent,
                                wallpaperRequestCode
                            )
                        } else {
                            Toast.makeText(it, "Device not supported", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } else {
                onError.invoke("Not a decodable GIF")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // This and the onError call above are invoked on the IO dispatcher, not on the main
            // thread.
            onError.invoke(e.message)
        }
    }
}

fun Fragment.startWallpaperServiceDebug(){
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            val inputStream = context?.resources?.openRawResource(R.raw.img_eyes_animate)
            // The raw resource is already opened on this IO coroutine; use closes the stream once
            // Movie.decodeStream returns.
            GIFWallpaperService.movie = withContext(Dispatchers.IO){inputStream}.use { Movie.decodeStream(it) }
            if (GIFWallpaperService.movie != null) {
                lifecycleScope.launch(Dispatchers.Main){
                    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    activity?.let {
                        intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            ComponentName(it, GIFWallpaperService::class.java)
                        )
                        // Unlike startWallpaperService, this path opens the picker without a
                        // resolveActivity check.
                        startActivityForResult(
                            intent,
                            wallpaperRequestCode
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun Fragment.setImageBackground(url: String){
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            val wallpaperManager = WallpaperManager.getInstance(context)
            // decodeStream turns the full download into one Bitmap, which setBitmap applies.
            wallpaperManager.setBitmap(withContext(Dispatchers.IO){
                URL(url).openStream()
            }.use { BitmapFactory.decodeStream(it) })
        } catch (e: Exception) {
            // Failures are silently ignored
        }
    }
}

fun Fragment.setHomeWallpaper(imageUrl: String, onCompleted: () -> Unit, onError: (error: String?) -> Unit){
    // A null context is reported at once on the caller's thread, and no coroutine is launched.
    if (context != null) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val wm = WallpaperManager.getInstance(context)
                // A null crop hint uses the whole image, false turns off backup of the wallpaper,
                // and FLAG_SYSTEM limits the change to the home screen.
                URL(imageUrl).openStream().use { wm.setStream(it, null, false, WallpaperManager.FLAG_SYSTEM) }
                // Success
                lifecycleScope.launch(Dispatchers.Main) {
                    onCompleted.invoke()
                }
            } catch (e: Exception) {
                lifecycleScope.launch(Dispatchers.Main) {
                    onError.invoke(e.message)
                }
            }
        }
    } else {
        onError.invoke("Null context")
    }
}
fun Fragment.setLockWallpaper(imageUrl: String, onCompleted: () -> Unit, onError: (error: String?) -> Unit) {
    if (context != null) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val wm = WallpaperManager.getInstance(context)
                // Same call as in setHomeWallpaper, but FLAG_LOCK applies the image only to the
                // lock screen.
                URL(imageUrl).openStream().use { wm.setStream(it, null, false, WallpaperManager.FLAG_LOCK) }
                // Success
                lifecycleScope.launch(Dispatchers.Main) {
                    onCompleted.invoke()
                }
            }
            catch (e: Exception){
                lifecycleScope.launch(Dispatchers.Main) {
                    onError.invoke(e.message)
                }
            }
        }

    } else {
        onError.invoke("Null context")
    }
}
fun Fragment.setBothHomeAndLock(imageUrl: String, onCompleted: () -> Unit, onError: (error: String?) -> Unit) {
    if (context != null) {
        lifecycleScope.launch(Dispatchers.IO) {
            try{
                val wm = WallpaperManager.getInstance(context)
                // The one-argument setStream sets both the home and the lock wallpaper from a
                // single download.
                URL(imageUrl).openStream().use { wm.setStream(it) }
                // Success
                lifecycleScope.launch(Dispatchers.Main) {
                    onCompleted.invoke()
                }
            }catch (e: Exception) {
                lifecycleScope.launch(Dispatchers.Main) {
                    onError.invoke(e.message)
                }
            }
        }

    } else {
        onError.invoke("Null context")
    }
}

fun Fragment.loadGlide(
    url: String,
    action: (bitmap: Bitmap) -> Unit,
    onError: (message: String?) -> Unit
){
    context?.let {
        // CustomTarget is built without a size, so Glide delivers the bitmap at its original
        // dimensions.
        Glide.with(it)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>(){
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Only IOException from action is caught and passed to onError; other
                    // exceptions thrown by action are not caught here.
                    try {
                        action.invoke(resource)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // error
                        lifecycleScope.launch(Dispatchers.Main) {
                            onError.invoke(e.message)
                        }
                    }
                }

                // Empty, because the target keeps no reference to the bitmap that would need
                // releasing.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Called straight from Glide's failure callback, without posting to a
                    // coroutine.
                    onError.invoke("Image load failed")
                }

            })
    }
}
