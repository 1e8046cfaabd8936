/*
 * One entry of double_wallpaper.json: a thumbnail plus the lock-screen and home-screen images;
 * DoubleWPEntity is its stored twin.
 */
package com.elvinix.android.api.entity

data class DoubleWallpaper(
    val id: Int = 0,
    val thumbUrl: String? = null,
    val lockUrl: String? = null,
    val homeUrl: String? = null
)
