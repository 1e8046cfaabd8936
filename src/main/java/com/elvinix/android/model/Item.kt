package com.elvinix.android.model

/**
 * One item unlocked for free, stored in BasePrefers.listItemsFree as JSON.
 */
data class Item(
    val id: Int,
    val url: String?,
)
