/*
 * Registers lifecycle callbacks on the application before launch, so each activity created gets a
 * fragment callback that reports every fragment as it resumes. start() then steps the main looper
 * in 100 ms slices, after each slice printing new flow log lines and draining the intents started,
 * and stops 20 steps after the first-language destination is first seen. logsSeen is the cursor
 * shared by every printLogs call, so no log line prints twice.
 */
package com.elvinix.android

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.calrifen.myapplication.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The app's start under Robolectric (not a test; surefire's default includes skip it):
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Robolectric builds BaseApplication from the manifest; MainActivity is started from the launcher
 * intent and the main looper runs the flow (consent, remote config, splash, first-language screen).
 * Each screen reached is printed as it resumes: navigation destination, fragment, texts shown;
 * dialogs, activities started and the flow's log lines likewise.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    /**
     * Count of ShadowLog entries already handled; printLogs prints only the entries past it.
     */
    private var logsSeen = 0

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("[application] ${app.javaClass.name} (package ${app.packageName})")
        // Prints the lines logged while the application was created, before any activity exists.
        printLogs()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // The fragment callbacks are registered with recursive set to true, so fragments
                // inside the nav host are reported too.
                println("[activity] ${activity.javaClass.name}")
                (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
                    object : FragmentManager.FragmentLifecycleCallbacks() {
                        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = report(f)
                    }, true
                )
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // Fails at once with a clear message when the manifest has no launcher activity, rather
        // than building from a null intent.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        println("[launcher intent] ${launch.component?.className}")
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val nav = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var reachedAt = -1
        // At most 600 steps of 100 ms gives the flow one minute of main-looper time.
        for (step in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            printLogs()
            // generateSequence keeps calling nextStartedActivity until it returns null, so each
            // intent started during the slice prints once; a permission request also shows the
            // permission names it carries.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { intent ->
                val permissions = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
                println("[activity started] ${intent.component?.className ?: intent.action}" +
                    (permissions?.joinToString(", ", " [", "]") ?: ""))
            }
            // reachedAt keeps the first step the destination was seen; later steps do not move it.
            if (nav.navController.currentDestination?.id == R.id.firstLanguageFragment && reachedAt < 0) reachedAt = step
            // Runs 20 more steps, two seconds, after arrival so late logs, dialogs and started
            // activities are printed as well.
            if (reachedAt >= 0 && step - reachedAt >= 20) break
        }
        check(reachedAt >= 0) { "the first-language screen was not reached" }
        nav.childFragmentManager.primaryNavigationFragment?.let { report(it, "[screen now]") }
        println("[done] first-language screen reached")
    }

    /**
     * Flushes pending logs first so they print before the screen they led to. Dialogs print as
     * dialogs, fragments hosted directly by a NavHostFragment print with their destination's
     * resource entry name, and any other fragment prints nothing.
     */
    private fun report(fragment: Fragment, label: String? = null) {
        printLogs()
        val texts = ArrayList<String>()
        fragment.view?.let { collectTexts(it, texts) }
        val shown = "${fragment.javaClass.simpleName} ${texts.joinToString(" | ", "[", "]")}"
        when {
            fragment is DialogFragment -> println("[dialog] $shown")
            fragment.parentFragment is NavHostFragment -> {
                val destination = (fragment.parentFragment as NavHostFragment).navController.currentDestination
                val name = destination?.let { fragment.resources.getResourceEntryName(it.id) }
                println("${label ?: "[screen]"} $name: $shown")
            }
        }
    }

    /**
     * Depth-first walk adding the text of each visible TextView with non-empty text; a view that
     * is not visible skips its whole subtree.
     */
    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }

    private fun printLogs() {
        val logs = ShadowLog.getLogs()
        // Only the new entries are read and only those tagged with a FLOW_LOG_TAGS tag print, but
        // the cursor moves past all of them.
        logs.drop(logsSeen).filter { it.tag in FLOW_LOG_TAGS }.forEach { println("  [log] ${it.tag}: ${it.msg}") }
        logsSeen = logs.size
    }

    private companion object {
        val FLOW_LOG_TAGS = setOf("FirebaseCrashlytics", "FirebaseAnalytics", "-------INIT")
    }
}
