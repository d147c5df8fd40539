/*
 * Passes every touch event of the view it is set on to a GestureDetector, and reports a fling as
 * one of four swipe callbacks. Subclasses override the callbacks they need, and the others do
 * nothing. A fling counts only when both its distance and its speed along the dominant axis reach
 * 100.
 */
package com.example.kieserfrag

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Turns a fling on the view into onSwipeLeft/Right/Up/Down, after the larger of its two
 * directions.
 */
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event lets the detector go on to see the rest of the gesture and
        // report onFling; if this returned false, no swipe would arrive.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Without the start event no distance can be measured, so the fling is not taken as a
            // swipe.
            if (e1 == null) return false
            val diffX = e2.x - e1.x
            val diffY = e2.y - e1.y
            // The axis with the larger movement decides, and a tie goes to the vertical branch.
            // Example: from (50, 200) to (300, 230) gives diffX 250 and diffY 30, so this is a
            // horizontal swipe to the right.
            if (abs(diffX) > abs(diffY)) {
                // A move shorter than 100 px, or slower than 100 px per second, is dropped and
                // reported as unhandled.
                if (abs(diffX) < SWIPE_THRESHOLD || abs(velocityX) < SWIPE_VELOCITY_THRESHOLD) return false
                if (diffX > 0) onSwipeRight() else onSwipeLeft()
            } else {
                if (abs(diffY) < SWIPE_THRESHOLD || abs(velocityY) < SWIPE_VELOCITY_THRESHOLD) return false
                // Screen y grows downward, so a positive diffY is a swipe down.
                if (diffY > 0) onSwipeDown() else onSwipeUp()
            }
            return true
        }
    })

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    open fun onSwipeLeft() {}
    open fun onSwipeRight() {}
    open fun onSwipeUp() {}
    open fun onSwipeDown() {}

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
