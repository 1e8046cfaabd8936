// Stand-in for Firebase's com.google.firebase.ktx.Firebase: the receiver the ktx extension
// properties (remoteConfig, analytics) hang on.
package com.google.firebase.ktx

object Firebase
