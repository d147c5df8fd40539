package com.example.kieserfrag

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the app as the launcher does, with the app's globals as a new process has them. */
fun startMain(): MainActivity {
    globalGeraete = null
    mmainActivity = null
    appState = KieserAppState.KieserStart
    Training.n_save = 0
    Training.startDelay = 3.0
    Training.time4inc = 10.0
    Training.auto_save = false
    Training.edit_einstellungen = false
    for (name in listOf("timer_status", "options_changed", "geraet_changed")) {
        val field = Training::class.java.getDeclaredField(name)
        field.isAccessible = true
        field.set(null, if (name == "timer_status") Timer_State.START else false)
    }
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    return main
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The fragment that the nav host shows now. */
fun MainActivity.shown(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        .childFragmentManager.primaryNavigationFragment!!

/** Picks a menu entry of [from] and starts the activity that it asks for. */
fun <T : Activity> menu(from: AppCompatActivity, item: Int, type: Class<T>): T {
    shadowOf(from).clickMenuItem(item)
    return launch(from, type)
}

/** Starts the activity that [from] asked for last, which must be of [type]. */
fun <T : Activity> launch(from: Activity, type: Class<T>): T {
    val intent: Intent = shadowOf(from).nextStartedActivity
    check(intent.component!!.className == type.name) { "started ${intent.component}" }
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    idle()
    return activity
}

/** Every shown text below [view], in layout order. */
fun texts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
    val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    return own + children
}

/** A fling across [target] from x [fromX] to [toX] at height [y], as a finger gives it. */
fun fling(target: View, fromX: Float, toX: Float, y: Float) {
    val t = SystemClock.uptimeMillis()
    for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
        val event = MotionEvent.obtain(t, t + 30L * i, action, fromX + (toX - fromX) * i / 2, y, 0)
        target.dispatchTouchEvent(event)
        event.recycle()
    }
    idle()
}

fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

fun Activity.click(id: Int) {
    view<View>(id).performClick()
    idle()
}
