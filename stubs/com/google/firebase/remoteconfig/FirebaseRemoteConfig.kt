// Stand-in for Firebase Remote Config: a small local replacement. Defaults come from the XML
// resource given to setDefaultsAsync (<defaultsMap><entry><key/><value/></entry>...). The "server"
// is a Java properties file (key=value) named by the system property firebase.remoteconfig.file:
// when none is named the server has no values and the defaults stand; an unreadable file is a
// failed fetch. A fetch within the minimum fetch interval of the last good one keeps its values.
package com.google.firebase.remoteconfig

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.util.Properties

class FirebaseRemoteConfig private constructor(private val app: Application) {

    companion object {
        const val SERVER_FILE_PROPERTY = "firebase.remoteconfig.file"
        private const val BOOLEAN_TRUE = "^(1|true|t|yes|y|on)$"

        private var instance: FirebaseRemoteConfig? = null

        /**
         * One instance per running Application, as Firebase keeps one per FirebaseApp.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig {
            val app = currentApplication()
            return instance?.takeIf { it.app === app } ?: FirebaseRemoteConfig(app).also { instance = it }
        }

        @SuppressLint("PrivateApi")
        private fun currentApplication(): Application =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private val defaults = HashMap<String, String>()
    private var fetched: Map<String, String>? = null
    private var lastFetchMillis = 0L
    private val active = HashMap<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Task<Void?>().also { mainHandler.post { it.setResult(null) } }
    }

    fun setDefaultsAsync(@XmlRes resourceId: Int): Task<Void?> {
        val parser = app.resources.getXml(resourceId)
        val parsed = HashMap<String, String>()
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "key") key = parser.nextText()
            else if (parser.eventType == XmlPullParser.START_TAG && parser.name == "value") value = parser.nextText()
            else if (parser.eventType == XmlPullParser.END_TAG && parser.name == "entry") {
                if (key != null && value != null) parsed[key] = value
                key = null
                value = null
            }
        }
        parser.close()
        synchronized(this) { defaults.putAll(parsed) }
        return Task<Void?>().also { mainHandler.post { it.setResult(null) } }
    }

    /**
     * Fetches the server values and activates them; the task fails when the server file cannot be
     * read. Listeners run on the main thread.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val task = Task<Boolean>()
        val now = System.currentTimeMillis()
        val cached = synchronized(this) {
            fetched?.takeIf { now - lastFetchMillis < settings.minimumFetchIntervalInSeconds * 1000 }
        }
        val result = runCatching { cached ?: readServer() }
        synchronized(this) {
            result.onSuccess {
                if (cached == null) {
                    fetched = it
                    lastFetchMillis = now
                }
                active.clear()
                active.putAll(it)
            }
        }
        mainHandler.post {
            result.fold({ task.setResult(true) }, { e -> task.setException(e as? Exception ?: Exception(e)) })
        }
        return task
    }

    private fun readServer(): Map<String, String> {
        val path = System.getProperty(SERVER_FILE_PROPERTY) ?: return emptyMap()
        val properties = Properties()
        File(path).inputStream().use { properties.load(it) }
        return properties.stringPropertyNames().associateWith { properties.getProperty(it) }
    }

    @Synchronized
    private fun valueOf(key: String): String? = active[key] ?: defaults[key]

    fun getString(key: String): String = valueOf(key) ?: ""

    fun getBoolean(key: String): Boolean =
        valueOf(key)?.let { Regex(BOOLEAN_TRUE, RegexOption.IGNORE_CASE).matches(it.trim()) } ?: false

    fun getLong(key: String): Long = valueOf(key)?.trim()?.toLongOrNull() ?: 0L
}
