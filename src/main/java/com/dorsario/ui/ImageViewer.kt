/*
 * Shows a full-screen image from a URL in a non-cancelable AlertDialog, keeping at most one dialog
 * per Context in contextMap, so a repeated show for the same Context reuses the dialog instead of
 * building another. On first show the layout is inflated and Glide loads the image into it. A
 * touch listener on the root view handles pinch zoom, one-finger panning and tap-to-close by
 * writing scale and translation straight onto the image view. The map entry is removed whenever
 * the dialog is dismissed, whether by the close button, a tap or hide.
 */
package com.dorsario.ui

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.dorsario.R
import com.dorsario.databinding.ImageViewerBinding

import kotlin.math.abs
import kotlin.math.sqrt

object ImageViewer {

    private const val TAG = "ImageViewer"

    /**
     * Keyed by the Context passed to show and hide; an entry exists only while its dialog has not
     * been dismissed.
     */
    private val contextMap = HashMap<Context, AlertDialog>()

    fun show(context: Context, url: String) {
        try {
            var dialog: AlertDialog? = contextMap[context]
            if (dialog == null) {
                val binding = ImageViewerBinding.inflate(LayoutInflater.from(context))
                Glide.with(context).load(url)
                    .into(binding.imageView)
                dialog = AlertDialog.Builder(context, R.style.ImageViewerDialog)
                    .setView(binding.root)
                    .setCancelable(false)
                    .setOnDismissListener {
                        // Clearing the shared captured variable turns the close button's dismiss
                        // into a no-op afterwards, and removing the entry lets the next show for
                        // this Context build a fresh dialog.
                        dialog = null
                        contextMap.remove(context)
                    }
                    .create()
                binding.imageClose.setOnClickListener {
                    dialog?.dismiss()
                }
                // Stored only after create() so the map holds the built dialog; with
                // setCancelable(false) above, back presses do not close it, leaving the close
                // button, a tap or hide.
                dialog?.let { contextMap[context] = it }
                // Pinch to zoom, drag with one finger to pan, tap to close
                binding.root.setOnTouchListener(object : View.OnTouchListener {
                    // Gesture state saved at ACTION_DOWN, namely the finger position and the
                    // image's translation and scale at that moment; later moves are applied
                    // relative to these.
                    var pointerCount = 0
                    var translationX = 0f
                    var translationY = 0f
                    var scale = 0f
                    var origX = 0f
                    var origY = 0f
                    var origDistance = 0.0

                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // Resetting origDistance makes the next two-finger move record a
                                // new baseline rather than reuse the previous pinch's.
                                origDistance = 0.0
                                if (event.pointerCount == 1) {
                                    pointerCount = 1
                                }
                                origX = event.x
                                origY = event.y
                                translationX = binding.imageView.translationX
                                translationY = binding.imageView.translationY
                                scale = binding.imageView.scaleX
                            }
                            MotionEvent.ACTION_UP -> {
                                origDistance = 0.0
                                // Read before pointerCount is reset so that releasing a pinch is
                                // not mistaken for a tap.
                                val pinched = pointerCount == 2
                                pointerCount = 0
                                translationX = binding.imageView.translationX
                                translationY = binding.imageView.translationY
                                scale = binding.imageView.scaleX
                                val x = event.x - origX
                                val y = event.y - origY
                                val d = sqrt((x * x + y * y).toDouble())
                                // A release within 10 pixels of the press counts as a tap and
                                // closes the viewer, e.g. moving 6 right and 8 down gives a
                                // distance of exactly 10 and does not close. A pinch is no tap.
                                if (d < 10 && !pinched) {
                                    dialog?.cancel()
                                }
                            }
                            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 2) {
                                pointerCount = 2
                                val deltaX = abs(event.getX(0) - event.getX(1))
                                val deltaY = abs(event.getY(0) - event.getY(1))
                                val distance = sqrt((deltaX * deltaX + deltaY * deltaY).toDouble())
                                // The first two-finger move only records the baseline finger
                                // distance and changes nothing.
                                if (origDistance < 0.1) {
                                    origDistance = distance
                                    return true
                                }
                                // Scale grows by the change in distance ratio: from scale 1 with
                                // fingers 100 px apart, spreading to 200 gives 1 + 2 - 1 = 2,
                                // closing to 50 gives 0.25, and closing to 5 gives 0.05, which is
                                // clamped to 0.1.
                                var newScale = scale + ((distance / origDistance).toFloat() - 1)
                                if (newScale < 0.1f) {
                                    newScale = 0.1f
                                }
                                binding.imageView.scaleX = newScale
                                binding.imageView.scaleY = newScale
                            } else if (pointerCount == 1 && event.pointerCount == 1) {
                                val x = event.x - origX
                                val y = event.y - origY
                                // The offset is the finger's movement since ACTION_DOWN added to
                                // the translation saved then, e.g. a saved 30 plus a 20 px drag
                                // gives 50.
                                binding.imageView.translationX = translationX + x
                                binding.imageView.translationY = translationY + y
                            }
                        }
                        // Consuming every event keeps the rest of the gesture coming to this
                        // listener.
                        return true
                    }
                })
            }
            // Shows either the newly built dialog or the one already mapped to this Context.
            dialog?.show()
        } catch (e: Exception) {
            Log.e(TAG, "show error=" + e.message, e)
        }
    }

    /**
     * Dismisses and forgets the dialog for this Context; when none is mapped, the removal changes
     * nothing.
     */
    fun hide(context: Context) {
        try {
            val dialog = contextMap[context]
            dialog?.dismiss()
            contextMap.remove(context)
        } catch (e: Exception) {
            Log.e(TAG, "hide error=" + e.message, e)
        }
    }
}
