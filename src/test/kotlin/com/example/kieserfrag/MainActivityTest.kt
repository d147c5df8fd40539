/*
 * Starts MainActivity and checks its first screen: KieserStart with the start button, the app name
 * as the toolbar title, and the toolbar menu set for that screen.
 */
package com.example.kieserfrag

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsKieserStartWithToolbarAndMenu() {
        val main = startMain()
        assertTrue(main.shown() is KieserStart)
        assertEquals(main.getString(R.string.start_training), main.view<Button>(R.id.start_training).text)
        assertEquals(main.getString(R.string.app_name), main.supportActionBar!!.title.toString())
        // The fab is only hidden here, not gone, so INVISIBLE is the expected state.
        assertEquals(View.INVISIBLE, main.view<View>(R.id.fab).visibility)

        val menu = main.view<Toolbar>(R.id.toolbar).menu
        assertNotNull(menu.findItem(R.id.action_settings))
        // On the start screen the export item is visible and the history item is not.
        assertTrue(menu.findItem(R.id.action_export).isVisible)
        assertFalse(menu.findItem(R.id.action_display_history).isVisible)
    }
}
