/*
 * One entry of wallpaper4K.json; Wallpaper4KEntity is its stored twin.
 */
package com.elvinix.android.api.entity

data class Wallpaper4K(
    val id: Int = 0,
    val wallpaperUrl: String? = null
)
