/*
 * One entry of category.json: a 4K wallpaper category, shown by its title.
 */
package com.elvinix.android.api.entity

data class Category(
    val id: Int = 0,
    val title: String? = null
)
