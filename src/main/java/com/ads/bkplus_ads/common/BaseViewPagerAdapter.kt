/*
 * Backs a ViewPager2 with the fragments last passed to init. Each init call replaces the whole
 * list and signals a full data change.
 */
package com.ads.bkplus_ads.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One page per fragment of the list given to init.
 */
class BaseViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    private val fragments = ArrayList<Fragment>()

    fun init(list: ArrayList<Fragment>) {
        fragments.clear()
        fragments.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the stored instance itself, and position must lie in 0 until getItemCount().
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
