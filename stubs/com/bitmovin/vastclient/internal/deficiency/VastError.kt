// Stand-in for the closed Bitmovin player SDK's VAST error (not served here): its code.
package com.bitmovin.vastclient.internal.deficiency

class VastError(val errorCode: Int)
