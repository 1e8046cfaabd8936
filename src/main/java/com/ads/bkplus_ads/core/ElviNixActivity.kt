package com.ads.bkplus_ads.core

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.calrifen.elvinix_ads.R

/**
 * Base activity of screens that show full-screen ads: it draws its own progress overlay
 * (layout_loading over the content) while an ad is requested or about to be shown.
 */
open class ElviNixActivity : AppCompatActivity() {
    private var progressView: View? = null

    fun showProgress() {
        addOperation {
            val content = findViewById<ViewGroup>(android.R.id.content)
            val view = progressView ?: layoutInflater.inflate(R.layout.layout_loading, content, false)
                .also { progressView = it }
            if (view.parent == null) content.addView(view)
            view.bringToFront()
            view.visibility = View.VISIBLE
        }
    }

    fun hideProgress() {
        addOperation {
            progressView?.visibility = View.GONE
        }
    }
}
