/*
 * One entry of smile_wallpaper.json: a still thumbnail and the animated GIF; SmileEntity is its
 * stored twin.
 */
package com.elvinix.android.api.entity

data class Smile(
    val id: Int = 0,
    val thumbnailUrl: String? = null,
    val animateUrl: String? = null
)
