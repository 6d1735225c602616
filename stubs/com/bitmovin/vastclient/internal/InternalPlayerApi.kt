// Stand-in for the closed Bitmovin player SDK's marker annotation (not served here).
package com.bitmovin.vastclient.internal

annotation class InternalPlayerApi
