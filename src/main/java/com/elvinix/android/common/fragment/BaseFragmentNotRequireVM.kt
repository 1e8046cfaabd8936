/*
 * Base for data-binding fragments: layoutId is inflated into binding, setupData, setupUI and
 * setupListener run in that order once the view exists, and binding is unbound and cleared when
 * the view is destroyed. A NetworkState created in onAttach is observed from onResume to turn
 * app-open ad resume on or off. The helpers check for a context, binding or host activity first
 * and do nothing when it is absent.
 */
package com.elvinix.android.common.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.ads.bkplus_ads.core.callforward.ElviNixAppOpenAdManager
import com.elvinix.android.MainActivity
import com.elvinix.android.common.BasePrefers
import com.elvinix.android.common.activity.BaseActivityNotRequireVM
import com.elvinix.android.ultis.NetworkState
import timber.log.Timber

@Deprecated(message = "BaseFragmentNotRequireVM is deprecated, use BaseFragment instead.", replaceWith = ReplaceWith("BaseFragment"), level = DeprecationLevel.WARNING)
abstract class BaseFragmentNotRequireVM<T : ViewDataBinding> : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    protected var binding: T? = null

    // NetworkState
    private lateinit var networkState: NetworkState

    /**
     * Assigns the lateinit networkState that onResume reads; attach comes before resume in the
     * fragment lifecycle.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // init networkState
        networkState = NetworkState(context)
    }

    protected abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag("----onCreated:").d(javaClass.simpleName)

        // setupData runs first, so subclass observers such as BaseFragment's loading observer are
        // attached before the UI and listeners are set up.
        setupData()
        setupUI()
        setupListener()
    }

    protected open fun setupData() {}
    protected open fun setupUI() {}

    protected open fun setupListener() {}

    override fun onResume() {
        Timber.tag("----onResume:").d(javaClass.simpleName)
        super.onResume()
        // Ad resume is enabled only when connected and appopen_resume is true; being offline, or
        // online with the preference off, disables it.
        networkState.observe(viewLifecycleOwner) { isConnected ->
            if (!isConnected) {
                ElviNixAppOpenAdManager.disableAdResume()
            } else {
                if (BasePrefers.prefsInstance.appopen_resume) {
                    ElviNixAppOpenAdManager.enableAdResume()
                } else {
                    ElviNixAppOpenAdManager.disableAdResume()
                }

            }
        }
    }

    val mainActivity: MainActivity?
        get() = activity as? MainActivity

    /**
     * Unlike the no-argument Fragment.requireContext, this does not throw when detached; it just
     * skips action.
     */
    inline fun requireContext(action: (Context) -> Unit) {
        context?.let {
            action(it)
        }
    }

    /**
     * Skips action while binding is null, that is before onCreateView or after onDestroyView.
     */
    protected inline fun withBinding(action: (T) -> Unit) {
        binding?.let {
            action(it)
        }
    }

    /**
     * Only false, the default, gives a short toast; true and null both give LENGTH_LONG.
     */
    fun toast(message: String, isLong: Boolean? = false) {
        context?.let {
            Toast.makeText(it, message, if (isLong != false) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
                .show()
        }
    }

    fun showHideLoading(isShow: Boolean) {
        // Does nothing when the host is not a BaseActivityNotRequireVM of any type argument.
        if (activity is BaseActivityNotRequireVM<*>) {
            if (isShow) {
                (activity as BaseActivityNotRequireVM<*>).showLoading()
            } else {
                (activity as BaseActivityNotRequireVM<*>).hiddenLoading()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbind before dropping the reference so data-binding listeners are detached from the
        // view. The view can go before the fragment, e.g. when it is replaced onto the back stack.
        binding?.unbind()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.tag("----onDestroy:").d(javaClass.simpleName)
    }
}
