/*
 * Base for data-binding activities: it applies the saved locale, sets layoutId as the content
 * view, calls the setupData, setupUI and setupListener hooks in that order, and hides the system
 * bars whenever the window gains focus.
 */
package com.elvinix.android.common.activity

import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ads.bkplus_ads.core.ElviNixActivity
import com.elvinix.android.common.BasePrefers
import com.elvinix.android.ultis.LocaleManager
import java.util.Locale

abstract class BaseActivityNotRequireVM<DB : ViewDataBinding> : ElviNixActivity() {
    private var _binding: DB? = null
    /**
     * Throws if used before initBinding runs in onCreate, or after onDestroy clears it.
     */
    protected val binding get() = _binding!!

    @get:LayoutRes
    protected abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale is set before inflation so the layout resolves resources in the chosen
        // language; the binding is created before the hooks because they use it.
        setupLanguage()
        initBinding()
        setupData()
        setupUI(savedInstanceState)
        setupListener()
    }

    protected open fun initBinding() {
        _binding = createBinding()
    }

    private fun createBinding(): DB {
        return DataBindingUtil.setContentView<DB>(this, layoutId)
    }

    fun showLoading() {

    }

    fun hiddenLoading() {

    }
    /**
     * Falls back to English when no locale is saved; Locale.setDefault also changes the
     * process-wide default locale.
     */
    private fun setupLanguage() {
        // Get locale from prefs
        val locale: Locale = Locale.forLanguageTag(
            BasePrefers.initPrefs(this).locale ?: "en"
        )
        val configuration = resources.configuration
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    protected open fun setupUI(savedInstanceState: Bundle?) {
    }

    protected open fun setupData() {}
    protected open fun setupListener() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        WindowCompat.setDecorFitsSystemWindows(window, true)
        // A swipe from a screen edge shows the bars for a moment, after which they hide again.
        WindowInsetsControllerCompat(window, binding.root).let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding and clearing the field mean that later access through binding fails at once.
        _binding?.unbind()
        _binding = null
    }
    /**
     * Runs before onCreate, so the context wrapped by LocaleManager is in place before
     * setupLanguage updates resources again.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager(newBase).setLocale(newBase))
    }
}
