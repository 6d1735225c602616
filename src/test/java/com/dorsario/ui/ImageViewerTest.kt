/*
 * Checks ImageViewer's dialog through raw touch events sent to the image's parent. It covers one
 * dialog per context while open, pinch zoom, one-finger pan, a short tap that closes it, a new
 * dialog after closing, and hide dismissing it.
 */
package com.dorsario.ui

import android.os.Looper
import android.view.MotionEvent
import android.view.MotionEvent.PointerCoords
import android.view.MotionEvent.PointerProperties
import android.view.View
import android.widget.ImageView
import com.dorsario.AppTestRunner
import com.dorsario.app.R
import com.dorsario.fragment.keyword.ScreenHost
import com.dorsario.latestDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ImageViewerTest {
    /** A touch event with one pointer per (x, y) pair. */
    private fun touch(action: Int, vararg xy: Float) = (xy.size / 2).let { n ->
        MotionEvent.obtain(0, 0, action, n, Array(n) { PointerProperties().apply { id = it } },
            Array(n) { PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    @Test
    fun keepsOneDialogPerContextZoomsPansAndCloses() {
        val context = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
        // Showing again while the dialog is open reuses it instead of opening a second one.
        ImageViewer.show(context, "file:///none.png")
        val dialog = latestDialog()!!
        ImageViewer.show(context, "file:///none.png")
        assertSame(dialog, latestDialog())

        val image = dialog.findViewById<ImageView>(R.id.imageView)
        val screen = image.parent as View
        // Pinch: the first finger stays at (100,100) while the second moves from 300 to 400. The
        // spread grows from 200 to 300, which scales the image by 300 / 200 = 1.5.
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100f, 100f))
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100f, 100f, 300f, 100f))
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100f, 100f, 400f, 100f))
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100f, 100f))
        assertEquals(1.5f, image.scaleX, 0.001f)
        assertEquals(1.5f, image.scaleY, 0.001f)
        assertTrue("a pinch whose first finger stayed still is no tap", dialog.isShowing)

        // Pan: one finger moves from (50,50) to (80,90), which shifts the image by (30, 40).
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50f, 50f))
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80f, 90f))
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 80f, 90f))
        assertEquals(listOf(30f, 40f), listOf(image.translationX, image.translationY))
        assertTrue(dialog.isShowing)

        // A move of 2 px on each axis still counts as a tap and dismisses the dialog.
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10f, 10f))
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 12f, 12f))
        assertFalse(dialog.isShowing)
        // Idling runs the pending dismissal work before the next show, which must then open a
        // different dialog.
        shadowOf(Looper.getMainLooper()).idle()

        ImageViewer.show(context, "file:///none.png")
        val second = latestDialog()!!
        assertTrue(second !== dialog && second.isShowing)
        // hide takes the context and closes the dialog shown for it.
        ImageViewer.hide(context)
        assertFalse(second.isShowing)
    }
}
