/*
 * Reads this fragment's navigation arguments from a Bundle. Both an Int id and a non-null String
 * slug are required, and IllegalArgumentException is thrown otherwise.
 */
package com.dorsario.fragment.notif

import android.os.Bundle
import androidx.navigation.NavArgs

data class NotificationDetailFragmentV2Args(
    val id: Int,
    val slug: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationDetailFragmentV2Args {
            // The class loader is set before any read so the bundle can unparcel its values with
            // this class's loader.
            bundle.setClassLoader(NotificationDetailFragmentV2Args::class.java.classLoader)
            val __id : Int
            if (bundle.containsKey("id")) {
                __id = bundle.getInt("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __slug : String?
            if (bundle.containsKey("slug")) {
                __slug = bundle.getString("slug")
                // A slug key that is present but holds null is rejected like a missing key; for
                // example, a bundle with id 5 and a null slug throws here.
                if (__slug == null) {
                    throw IllegalArgumentException("Argument \"slug\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"slug\" is missing and does not have an android:defaultValue")
            }
            return NotificationDetailFragmentV2Args(__id, __slug)
        }
    }
}
