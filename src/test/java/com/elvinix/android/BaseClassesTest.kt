/*
 * Exercises the shared base classes for screens and custom views, using test doubles that all
 * inflate the same no-internet layout. A custom view shows that its binding is inflated into
 * itself before initView. A bare view model shows the loading flag being posted from a background
 * thread. An activity hosting a fragment shows that the loading observers follow their lifecycles,
 * and it also shows the fragment's setup order and its helper methods. Finally, the fragment drops
 * its binding when its view goes away and binds the new view when it returns.
 */
package com.elvinix.android

import android.content.Context
import android.os.Looper
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.calrifen.myapplication.R
import com.calrifen.myapplication.databinding.FragmentNoInternetBinding
import com.elvinix.android.common.BaseCustomViewLinearLayout
import com.elvinix.android.common.BasePrefers
import com.elvinix.android.common.BaseViewModel
import com.elvinix.android.common.activity.BaseActivity
import com.elvinix.android.common.fragment.BaseFragment
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoadingViewModel : BaseViewModel()

class LoadingActivity : BaseActivity<ViewDataBinding, LoadingViewModel>() {
    /**
     * Held in a field so the test can check observers on the same instance that getVM returns.
     */
    val vm = LoadingViewModel()
    override val layoutId: Int get() = R.layout.fragment_no_internet
    override fun getVM() = vm
}

class LoadingFragment : BaseFragment<ViewDataBinding, LoadingViewModel>() {
    override val layoutId: Int get() = R.layout.fragment_no_internet
    /**
     * Widened to public so the test can reach the view model that the base fragment observes.
     */
    public override val viewModel = LoadingViewModel()
    /**
     * Records the order in which the base fragment calls the three setup hooks.
     */
    val calls = mutableListOf<String>()
    /**
     * Keeps the base setupData by calling super before recording.
     */
    override fun setupData() { super.setupData(); calls += "data" }
    override fun setupUI() { calls += "ui" }
    override fun setupListener() { calls += "listener" }
    /**
     * Returns the root seen through withBinding, or null when withBinding skips the block because
     * no binding is held.
     */
    fun rootViaWithBinding(): Any? { var root: Any? = null; withBinding { root = it.root }; return root }
}

class NoInternetView(context: Context) : BaseCustomViewLinearLayout<FragmentNoInternetBinding>(context) {
    override fun getLayoutId() = R.layout.fragment_no_internet
    /**
     * Records whether the bound root is already attached to this view when initView runs.
     */
    override fun initView() { seenInInit = binding.root.parent === this }
    fun boundRoot() = binding.root
    fun layoutView() = layout
    /**
     * Kept in the companion so it can be read after construction returns; nothing resets it
     * between tests.
     */
    companion object { var seenInInit = false }
}

/** BaseCustomViewLinearLayout, BaseViewModel's loading flag and the activity/fragment bases that observe it. */
@RunWith(RobolectricTestRunner::class)
class BaseClassesTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun customViewInflatesItsBindingIntoItselfBeforeInitView() {
        val view = NoInternetView(RuntimeEnvironment.getApplication())
        assertTrue(NoInternetView.seenInInit)
        assertEquals(1, view.childCount)
        assertSame(view.getChildAt(0), view.boundRoot())
        assertSame(view.boundRoot(), view.layoutView())
        assertEquals(LinearLayout::class.java, view.getChildAt(0).javaClass)
    }

    @Test
    fun viewModelPostsTheLoadingFlagFromAnyThread() {
        val vm = LoadingViewModel()
        val seen = mutableListOf<Boolean>()
        vm.isLoading.observeForever { seen += it }
        // join makes the background call finish before idling, so the posted true is already
        // queued when the looper runs.
        thread { vm.showLoading() }.join()
        idle()
        vm.hideLoading()
        idle()
        assertEquals(listOf(true, false), seen)
    }

    @Test
    fun activityAndFragmentObserveTheLoadingFlagForTheirLifetimes() {
        BasePrefers.initPrefs(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(LoadingActivity::class.java).setup()
        val activity = controller.get()
        assertTrue(activity.vm.isLoading.hasActiveObservers())
        val fragment = LoadingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        assertEquals(listOf("data", "ui", "listener"), fragment.calls)
        assertTrue(fragment.viewModel.isLoading.hasActiveObservers())
        fragment.viewModel.showLoading()
        fragment.viewModel.hideLoading()
        idle()
        // Calling show and then hide before idling still ends at false, the last value set.
        assertEquals(false, fragment.viewModel.isLoading.value)

        // Helpers of BaseFragmentNotRequireVM.
        assertSame(fragment.view, fragment.rootViaWithBinding())
        // mainActivity reads null here, where the host is LoadingActivity.
        assertNull(fragment.mainActivity)
        var ctx: Context? = null
        fragment.requireContext { ctx = it }
        assertSame(activity, ctx)
        // Passing null for isLong gives a long toast, while the default below gives a short one.
        fragment.toast("hello", isLong = null)
        assertEquals("hello", ShadowToast.getTextOfLatestToast())
        assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
        fragment.toast("short")
        assertEquals(android.widget.Toast.LENGTH_SHORT, ShadowToast.getLatestToast().duration)

        // Replaced onto the back stack, the fragment loses its view and the binding with it; back
        // again, it binds the new view.
        val fm = activity.supportFragmentManager
        fm.beginTransaction().replace(android.R.id.content, androidx.fragment.app.Fragment()).addToBackStack(null).commit()
        fm.executePendingTransactions()
        assertNull(fragment.rootViaWithBinding())
        fm.popBackStackImmediate()
        assertSame(fragment.view, fragment.rootViaWithBinding())

        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // Removal drops the fragment's loading observer entirely, not just its active state.
        assertFalse(fragment.viewModel.isLoading.hasObservers())
        assertNull(fragment.rootViaWithBinding())
        controller.pause().stop().destroy()
        assertFalse(activity.vm.isLoading.hasObservers())
    }
}
