/*
 * Checks the app module's generated data-binding mapper inside a Robolectric application context,
 * using a bare FrameLayout that carries a layout tag. The first test binds through
 * DataBindingUtil, so the tag alone picks the binding class, and the binding is then stored on the
 * view. The second calls the app mapper directly: it pins the error messages for a wrong tag and
 * for a missing tag, and shows that the library module's layout ids and tags resolve only through
 * that module's own mapper.
 */
package com.calrifen.myapplication

import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.calrifen.myapplication.databinding.FragmentHistoryBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Builds a root view that carries only the given tag; null leaves it untagged, which the
     * no-tag case needs.
     */
    private fun root(tag: String?) = FrameLayout(context).apply { this.tag = tag }

    @Test
    fun taggedRootBindsThroughDataBindingUtil() {
        val view = root("layout/fragment_history_0")
        val binding = DataBindingUtil.bind<ViewDataBinding>(view)
        assertTrue(binding is FragmentHistoryBindingImpl)
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(view))
    }

    @Test
    fun mapperRules() {
        val mapper = DataBinderMapperImpl()
        val wrongTag = assertThrows(IllegalArgumentException::class.java) {
            mapper.getDataBinder(null, root("layout/fragment_setting_0"), R.layout.fragment_history)
        }
        assertEquals("The tag for fragment_history is invalid. Received: layout/fragment_setting_0", wrongTag.message)
        val noTag = assertThrows(RuntimeException::class.java) {
            mapper.getDataBinder(null, root(null), R.layout.fragment_history)
        }
        assertEquals("view must have a tag", noTag.message)
        // a library layout is foreign to the app mapper, even with its own tag
        assertNull(mapper.getDataBinder(null, root("layout/item_language_lib_0"),
            com.calrifen.elvinix_ads.R.layout.item_language_lib))
        assertEquals(R.layout.fragment_history, mapper.getLayoutId("layout/fragment_history_0"))
        assertEquals(0, mapper.getLayoutId("layout/item_language_lib_0"))
        assertEquals(com.calrifen.elvinix_ads.R.layout.item_language_lib,
            com.calrifen.elvinix_ads.DataBinderMapperImpl().getLayoutId("layout/item_language_lib_0"))
    }
}
