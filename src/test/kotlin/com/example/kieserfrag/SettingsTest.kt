/*
 * Checks the settings screen from end to end: values typed into its preference dialogs must reach
 * Training's and globalGeraete's fields, the summaries and the default SharedPreferences. Other
 * tests check that the number fields drop keys that are not digits, and that history_size caps the
 * saved entries. The tap and type helpers find a row by its title by scrolling the RecyclerView,
 * then drive the dialog that opens. The ScreenOn tests play the system's part: they start, list
 * and destroy the service themselves, and read the window's keep-screen-on flag.
 */
package com.example.kieserfrag

import android.app.ActivityManager
import android.app.Service
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * The SettingsFragment sits in android.R.id.content, and its RecyclerView holds the preference
     * rows.
     */
    private fun SettingsActivity.list() =
        (supportFragmentManager.findFragmentById(android.R.id.content) as SettingsFragment).listView

    /** Scrolls the settings list to the row that shows [title] and taps it. */
    private fun SettingsActivity.tap(title: Int) {
        val list = list()
        (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            idle()
            list.layoutManager!!.findViewByPosition(position)?.takeIf { getString(title) in texts(it) }
        }.performClick()
        idle()
    }

    /** Taps the row of [title], types [value] into its dialog and presses OK. */
    private fun SettingsActivity.type(title: Int, value: String) {
        tap(title)
        // The tapped row's dialog is the newest one, and its edit field has the id
        // android.R.id.edit.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(android.R.id.edit)!!.setText(value)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Infix and binds tighter than !=, so this masks the flags first and then compares with zero.
     */
    private fun MainActivity.keepsScreenOn() = window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun settingsChangesReachTheAppAndTheSummaries() {
        val main = startMain()
        val settings = menu(main, R.id.action_settings, SettingsActivity::class.java)
        val value = main.getString(R.string.value)
        // The summaries start at 3.0, 10.0 and 10 for start delay, time4inc and history size.
        assertTrue(texts(settings.list()).containsAll(listOf("$value: 3.0", "$value: 10.0", "$value: 10")))

        settings.type(R.string.start_delay, "5")
        // "12,5" is rejected and time4inc keeps its old value; the next call sets 20.
        settings.type(R.string.time4inc, "12,5") // no number: kept out, and no crash
        settings.type(R.string.time4inc, "20")
        settings.type(R.string.history_size, "4")
        // Each switch starts off, so one tap turns it on.
        for (switch in listOf(R.string.edit_einstellung, R.string.auto_save, R.string.screen_on)) settings.tap(switch)
        // The list is scrolled back up so that the summary rows are laid out again for texts().
        settings.list().scrollToPosition(0)
        idle()

        assertEquals(listOf(5.0, 20.0, 4, true, true),
            listOf(Training.startDelay, Training.time4inc, globalGeraete!!.history_size, Training.edit_einstellungen, Training.auto_save))
        // Turning screen_on on asks for the ScreenOn service to start.
        assertEquals(ScreenOn::class.java.name, shadowOf(main.application).nextStartedService.component!!.className)
        assertEquals(listOf("$value: 5.0", "$value: 20.0", "$value: 4"),
            texts(settings.list()).filter { it.startsWith("$value: ") })
        // The number settings are stored as strings and the switches as booleans.
        assertEquals(listOf("5", "20", "4", true, true, true),
            listOf("start_delay", "time4inc", "history_size", "edit_einstellung", "auto_save", "screen_on")
                .map { PreferenceManager.getDefaultSharedPreferences(main).all[it] })
    }

    @Test
    fun numberSettingsTakeOnlyNumbersFromTheKeyboard() {
        val main = startMain()
        val settings = menu(main, R.id.action_settings, SettingsActivity::class.java)
        // The keys 2, X, period and 5 are sent as down and up pairs to each number field.
        val keys = listOf(KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5)
        for ((title, typed) in listOf(R.string.start_delay to "2.5", R.string.history_size to "25")) {
            settings.tap(title)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val edit = dialog.findViewById<EditText>(android.R.id.edit)!!
            edit.setText("")
            for (key in keys) for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) edit.dispatchKeyEvent(KeyEvent(action, key))
            // The start delay keeps the period and gives "2.5"; the history size takes digits only
            // and gives "25"; X is dropped in both.
            assertEquals(typed, edit.text.toString())
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        assertEquals(listOf(2.5, 25), listOf(Training.startDelay, globalGeraete!!.history_size))
    }

    @Test
    fun historySizeLimitsTheSavedEntriesAndOnlyAPositiveSizeCounts() {
        val main = startMain()
        globalGeraete!!.add_geraet("A1", false, Loc_Machine.END)
        val settings = menu(main, R.id.action_settings, SettingsActivity::class.java)
        settings.type(R.string.history_size, "2")
        // The size 0 is rejected, so the 2 set before stays in the field and in the summary.
        settings.type(R.string.history_size, "0")

        assertEquals(2, globalGeraete!!.history_size)
        assertTrue(main.getString(R.string.value) + ": 2" in texts(settings.list()))
        // Four saves at the weights 80 to 83, all for 95 s.
        for (weight in 80..83) globalGeraete!!.write_geraete_file(main, "A1", "Seat 3", weight, 95, "", "", false)
        val history = globalGeraete!!.read_geraete_history(main, "A1").historyList
        // Each entry is cut between the date's ": " and " 95". With size 2 only the newest two are
        // kept, newest first: 83, then 82.
        assertEquals(listOf("Gewicht 83;", "Gewicht 82;"), history.map { it.substringAfter(": ").substringBefore(" 95") })
    }

    @Test
    fun screenOnServiceKeepsTheWindowOnUntilTheSettingIsUnset() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("screen_on", true).commit()
        val main = startMain()

        // the app asked for the service at start; run it as the system would
        val intent = shadowOf(main.application).nextStartedService
        assertEquals(ScreenOn::class.java.name, intent.component!!.className)
        // The service is created and started by hand with flags 0 and startId 1, as the system
        // would run it.
        val service = Robolectric.buildService(ScreenOn::class.java, intent).create().startCommand(0, 1)
        assertTrue(main.keepsScreenOn())
        // from now on the system lists it among the app's running services
        val running = ActivityManager.RunningServiceInfo().apply { this.service = intent.component }
        // The settings switch checks the running services, so ScreenOn is listed here for the
        // switch to find it.
        shadowOf(main.getSystemService(ActivityManager::class.java)).setServices(listOf(running))

        menu(main, R.id.action_settings, SettingsActivity::class.java).tap(R.string.screen_on)

        // Turning the switch off asks for the service to stop.
        assertEquals(ScreenOn::class.java.name, shadowOf(main.application).nextStoppedService.component!!.className)
        service.destroy()
        // Destroying the service clears the keep-screen-on flag, and nothing starts the service
        // again.
        assertFalse(main.keepsScreenOn())
        assertNull(shadowOf(main.application).nextStartedService)
    }

    @Test
    fun screenOnComesBackWhenTheActivityIsCreatedAgainAndWhenTheSystemRestartsTheService() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("screen_on", true).commit()
        val main = startMain()
        assertEquals(ScreenOn::class.java.name, shadowOf(main.application).nextStartedService.component!!.className)

        // recreate builds a new MainActivity, which mmainActivity refers to afterwards.
        main.recreate() // as on rotation
        idle()
        val again = mmainActivity!!
        assertEquals(ScreenOn::class.java.name, shadowOf(again.application).nextStartedService.component!!.className)
        // a sticky service that the system restarts gets a null intent
        val service: Service = Robolectric.buildService(ScreenOn::class.java).create().get()
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1))
        assertTrue(again.keepsScreenOn())
    }

    @Test
    fun versionScreenShowsTheManifestVersionAndTheAppFileDate() {
        val main = startMain()
        // The manifest path is relative to the working directory, so the test must run from the
        // module directory.
        val manifest = File("src/main/AndroidManifest.xml").readText()
        val name = Regex("android:versionName=\"([^\"]*)\"").find(manifest)!!.groupValues[1]
        // The expected date is the app file's last-modified time, in the same pattern as the
        // version screen.
        val date = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            .format(File(main.applicationInfo.sourceDir).lastModified())

        val version = menu(main, R.id.action_version, VersionActivity::class.java)

        val shown = texts(version.window.decorView)
        // On failure the assertion message lists every text on the screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("Version : $name", main.getString(R.string.version_date) + ": $date")))
        version.click(R.id.button_list_machine_ok)
        assertTrue(version.isFinishing)
    }
}
