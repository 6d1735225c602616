/*
 * Checks that NotificationDetailFragmentV2Args.fromBundle reads an int id and a string slug from a
 * Bundle into an equal args value, and throws IllegalArgumentException when either key is absent
 * or the slug is null.
 */
package com.dorsario.fragment.notif

import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import com.dorsario.AppTestRunner

@RunWith(AppTestRunner::class)
class NotificationDetailFragmentV2ArgsTest {
    @Test
    fun readsIdAndSlug() {
        val args = NotificationDetailFragmentV2Args.fromBundle(bundleOf("id" to 7, "slug" to "welcome"))
        assertEquals(NotificationDetailFragmentV2Args(7, "welcome"), args)
    }

    @Test
    fun refusesMissingIdMissingSlugAndNullSlug() {
        // A slug stored as an explicit null is refused just like a missing one.
        for (bundle in listOf(bundleOf("slug" to "welcome"), bundleOf("id" to 7), bundleOf("id" to 7, "slug" to null))) {
            assertThrows(IllegalArgumentException::class.java) { NotificationDetailFragmentV2Args.fromBundle(bundle) }
        }
    }
}
