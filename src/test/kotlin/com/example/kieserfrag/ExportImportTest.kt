/*
 * Robolectric tests that drive export and import through MainActivity's menu screens. They answer
 * the system document picker by hand, then check the written XML, the restored files, list and
 * preferences, and the message screen shown afterwards. machines seeds machine files, pick returns
 * a chosen or cancelled file to the pending request, and message opens the MessageActivity that
 * the result started. startMain resets the in-memory globals but not filesDir or the default
 * preferences, so the fresh-phone case clears both itself.
 */
package com.example.kieserfrag

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExportImportTest {

    /**
     * TemporaryFolder gives each test its own directory for picked files and deletes it
     * afterwards.
     */
    @get:Rule val tmp = TemporaryFolder()

    /** Machines as the add screen and a saved training leave them: list entry, settings, one result. */
    private fun machines(vararg names: String) {
        val app = MainActivity.appContext
        for (name in names) {
            // Names that start with L get the left/right option, and the non-empty value also puts
            // ", left" at the end of their saved result.
            val lr = if (name.startsWith("L")) geraete.LR_TOGGLE else ""
            // The flag is true exactly when lr is non-empty, so the list entry and the file agree
            // on the option.
            globalGeraete!!.add_geraet(name, lr != "", Loc_Machine.END)
            globalGeraete!!.update_geraete_file(app, name, "Seat 3\nBEW 2", 80, lr)
            // Adds one result entry; for an L name it ends in ": Gewicht 85; 95 sec, left".
            globalGeraete!!.write_geraete_file(app, name, "Seat 3\nBEW 2", 85, 95, lr, if (lr != "") ", left" else "", true)
        }
    }

    /** Answers, as the system's document picker, the last request of [main]: [file], or cancelled when null. */
    private fun pick(main: MainActivity, action: String, file: File?) {
        // Takes the pending picker request off main's shadow queue; the confirm button of the
        // export or import screen put it there.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(action, request.intent.action)
        // Both pickers must ask for text/xml documents.
        assertEquals("text/xml", request.intent.type)
        // Delivers the answer to main's result handler as if the picker had returned; a cancel
        // carries no data Intent.
        shadowOf(main).receiveResult(request.intent, if (file == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            file?.let { Intent().setData(Uri.fromFile(it)) })
        // Lets posted work run, such as writing or reading the file and starting the message
        // screen, before the test looks.
        idle()
    }

    /** The message screen that [main] started last. */
    private fun message(main: MainActivity) = launch(main, MessageActivity::class.java)

    private fun MessageActivity.msg() = view<TextView>(R.id.msgView)

    private fun export(main: MainActivity, to: File) {
        val export = menu(main, R.id.action_export, ExportActivity::class.java)
        // The question names the suggested file, kieser_export.xml, formatted into the qexport
        // string.
        assertEquals(main.getString(R.string.qexport, "kieser_export.xml"), export.view<TextView>(R.id.export_text_view).text)
        export.click(R.id.button_export_ok)
        // Confirming closes the export screen, and the picker request then waits on main.
        assertTrue(export.isFinishing)
        pick(main, Intent.ACTION_CREATE_DOCUMENT, to)
    }

    /**
     * Maps each file name in filesDir to its content, so whole-directory states can be compared.
     */
    private fun files(main: MainActivity) = main.filesDir.listFiles()!!.associate { it.name to it.readText() }

    @Test
    fun exportWritesPrefsListAndEveryMachineFileToThePickedFile() {
        val main = startMain()
        machines("A1", "L2")
        // commit writes synchronously, so the export sees these values.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("start_delay", "5").putBoolean("auto_save", true).commit()
        val file = tmp.newFile("kieser_export.xml")

        export(main, file)

        val dat = files(main)
        // Expected layout: the package's version name, then every preference key, with defaults
        // where unset (history_size 10, screen_on false). Next comes the list, one name per line,
        // then each machine file verbatim inside a machine element.
        assertEquals("""<?xml version="1.0" encoding="UTF-8"?>
            |<kieser>
            |<version>${main.packageManager.getPackageInfo(main.packageName, 0).versionName}</version>
            |<preferences>
            |<history_size>10</history_size>
            |<start_delay>5</start_delay>
            |<edit_einstellung>false</edit_einstellung>
            |<auto_save>true</auto_save>
            |<screen_on>false</screen_on>
            |</preferences>
            |<machine_list>
            |A1
            |L2
            |</machine_list>
            |<machine name="A1">
            |${dat["A1.dat"]}</machine>
            |<machine name="L2">
            |${dat["L2.dat"]}</machine>
            |</kieser>
            |""".trimMargin(), file.readText())
        // The L machine's result carries ", left".
        assertTrue(dat["L2.dat"]!!.endsWith(": Gewicht 85; 95 sec, left\n"))
        val msg = message(main).msg()
        assertEquals(main.getString(R.string.export_suc), msg.text.toString())
        // Success is shown in a color other than red; the failure cases below are red.
        assertNotEquals(Color.RED, msg.currentTextColor)
    }

    @Test
    fun importOnAFreshStartRestoresWhatExportWrote() {
        // settings of an earlier session
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // Each value differs from what startMain leaves (delay 3.0 against 5, time4inc 10.0
        // against 20, history 10 against 4), so matching values afterwards prove the import set
        // them.
        prefs.edit().putString("start_delay", "5").putString("time4inc", "20").putString("history_size", "4")
            .putBoolean("edit_einstellung", true).putBoolean("auto_save", true).commit()
        var main = startMain()
        // This name holds XML special characters. The next line gives it quotes, an ampersand and
        // angle brackets in its settings and a -1 weight argument, so the round trip checks
        // escaping.
        machines("A1", "L2", "C&<1>")
        globalGeraete!!.update_geraete_file(main, "C&<1>", "Seat \"3\" & <BEW 2>", -1, "")
        val file = tmp.newFile("kieser_export.xml")
        export(main, file)
        // Snapshot of every file, compared after the import.
        val before = files(main)
        // a new phone: no files, no settings
        main.filesDir.listFiles()!!.forEach { it.delete() }
        prefs.edit().clear().commit()
        // The second startMain forgets the old in-memory list, so only the picked file can bring
        // it back.
        main = startMain()

        val import = menu(main, R.id.action_import, ImportActivity::class.java)
        assertEquals(main.getString(R.string.qimport, "kieser_export.xml"), import.view<TextView>(R.id.import_text_view).text)
        // No warning on a fresh start, since no list exists yet that an import would replace.
        assertEquals(View.INVISIBLE, import.view<View>(R.id.import_warning_view).visibility)
        import.click(R.id.button_ok)
        assertTrue(import.isFinishing)
        pick(main, Intent.ACTION_OPEN_DOCUMENT, file)

        assertEquals(main.getString(R.string.import_suc), message(main).msg().text.toString())
        // The import recreates every .dat file exactly, including the escaped name and settings.
        assertEquals(before, files(main))
        assertEquals("A1\nL2\nC&<1>\n", globalGeraete!!.get_geraete_list())
        // Preferences come back with their stored types: strings for the three numbers, booleans
        // for the switches. screen_on, unset before the export, comes back as the false it was
        // exported with.
        assertEquals(listOf("5", "20", "4", true, true, false),
            listOf("start_delay", "time4inc", "history_size", "edit_einstellung", "auto_save", "screen_on").map { prefs.all[it] })
        // The running globals are updated too, parsed: start_delay "5" becomes 5.0 and
        // history_size "4" becomes 4.
        assertEquals(listOf(5.0, 20.0, 4, true, true),
            listOf(Training.startDelay, Training.time4inc, globalGeraete!!.history_size, Training.edit_einstellungen, Training.auto_save))

        // now a list exists: the next import warns in red that it replaces it
        val warning = menu(main, R.id.action_import, ImportActivity::class.java).view<TextView>(R.id.import_warning_view)
        // The warning appears once a list exists.
        assertEquals(View.VISIBLE, warning.visibility)
        assertEquals(main.getString(R.string.wimport_list), warning.text.toString())
        assertEquals(Color.RED, warning.currentTextColor)
    }

    @Test
    fun messageScreenShowsACancelledExportInRedAndOkClosesIt() {
        val main = startMain()
        menu(main, R.id.action_export, ExportActivity::class.java).click(R.id.button_export_ok)
        // A null file answers the picker with RESULT_CANCELED.
        pick(main, Intent.ACTION_CREATE_DOCUMENT, null)

        val message = message(main)
        assertEquals(main.getString(R.string.export_cancel), message.msg().text.toString())
        assertEquals(Color.RED, message.msg().currentTextColor)
        // OK on the message screen just finishes it.
        message.click(R.id.button_ok)
        assertTrue(message.isFinishing)
    }

    @Test
    fun importPickerCancelledOrWithoutFileShowsRedErrorAndKeepsTheList() {
        val main = startMain()
        machines("A1")
        // Two rounds: a cancelled picker gives import_cancel, and an OK result whose Intent has no
        // Uri gives import_error, both in red.
        for ((result, text) in listOf(Activity.RESULT_CANCELED to R.string.import_cancel, Activity.RESULT_OK to R.string.import_error)) {
            menu(main, R.id.action_import, ImportActivity::class.java).click(R.id.button_ok)
            val request = shadowOf(main).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
            shadowOf(main).receiveResult(request.intent, result, Intent())
            idle()
            val msg = message(main).msg()
            assertEquals(main.getString(text), msg.text.toString())
            assertEquals(Color.RED, msg.currentTextColor)
        }
        // Neither failed import changed the list.
        assertEquals("A1\n", globalGeraete!!.get_geraete_list())
    }

    @Test
    fun importTakesEmptyElementsAndAFailedImportOrExportShowsRedError() {
        val main = startMain()
        machines("A1")
        // Empty elements, a blank time4inc and an empty machine_list, still make a successful
        // import.
        val empty = tmp.newFile("empty.xml").apply { writeText("<kieser>\n<preferences><time4inc></time4inc></preferences>\n<machine_list></machine_list>\n</kieser>\n") }
        // A root element other than kieser makes the import fail.
        val other = tmp.newFile("other.xml").apply { writeText("<other/>\n") }
        for ((file, text) in listOf(empty to R.string.import_suc, other to R.string.import_error)) {
            menu(main, R.id.action_import, ImportActivity::class.java).click(R.id.button_ok)
            pick(main, Intent.ACTION_OPEN_DOCUMENT, file)
            assertEquals(main.getString(text), message(main).msg().text.toString())
        }
        menu(main, R.id.action_export, ExportActivity::class.java).click(R.id.button_export_ok)
        // The parent directory "gone" was never created, so the document cannot be written and the
        // export fails.
        pick(main, Intent.ACTION_CREATE_DOCUMENT, File(tmp.root, "gone/kieser_export.xml"))
        val msg = message(main).msg()
        assertEquals(main.getString(R.string.export_error), msg.text.toString())
        assertEquals(Color.RED, msg.currentTextColor)
        // The list still holds A1 after all three attempts, the successful empty import included.
        assertEquals("A1\n", globalGeraete!!.get_geraete_list())
    }

    @Test
    fun exportKeepsFilesOfMachinesNoLongerListedEvenWhenANameIsPartOfAnother() {
        val main = startMain()
        // A is a prefix of A1, which tests that the two files are not confused.
        machines("A", "A1")
        val a = File(main.filesDir, "A.dat").readText()
        // Removes A, at index 0, from the list only.
        globalGeraete!!.del_geraet(0)
        val file = tmp.newFile("kieser_export.xml")

        export(main, file)

        // A's file is still exported, after the listed A1, with the content it had before the
        // delete.
        assertTrue(file.readText().endsWith("<machine name=\"A\">\n$a</machine>\n</kieser>\n"))
    }
}
