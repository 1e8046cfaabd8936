package com.elvinix.android.ultis

import javax.inject.Inject
import javax.inject.Singleton

/**
 * App-wide holder injected into MainActivity; the screens in this tree read nothing from it yet.
 */
@Singleton
class AppManager @Inject constructor()
