/*
 * Robolectric tests that open each machine screen, type and click on it, then check
 * geraete_list.dat and the machines' .dat files in filesDir. Helpers open a menu entry only when
 * the current state shows it, create a list through the create-list screen, enter training, and
 * find icons and names in the table rows of the delete and move screens. In the stored files,
 * settings line breaks become @NeWlInE@, an optional Options line follows, then entries such as
 * "Gewicht 85;".
 */
package com.example.kieserfrag

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import android.widget.TableLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The machine list screens, opened from MainActivity's menu, start button and fab. */
@RunWith(RobolectricTestRunner::class)
class MachineListTest {

    /**
     * The machine list file, one name per line.
     */
    private val list = "geraete_list.dat"

    private fun Activity.file(name: String) = File(filesDir, name).readText()
    private fun Activity.text(id: Int) = view<TextView>(id).text.toString()
    private fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    /** Picks a menu entry only when the app's current state offers it. */
    private fun <T : Activity> MainActivity.open(item: Int, type: Class<T>): T {
        val entries = view<Toolbar>(R.id.toolbar).menu
        // Called by hand so the entries' visibility reflects the app state at this moment before
        // it is checked.
        onPrepareOptionsMenu(entries)
        // Fails with the entry's resource name when the current state hides it.
        assertTrue("menu offers ${resources.getResourceEntryName(item)}", entries.findItem(item).isVisible)
        return menu(this, item, type)
    }

    /** Creates the machines one after another on the create-list screen, then leaves it. */
    private fun MainActivity.createList(vararg names: String) {
        val create = open(R.id.action_create_list, CreateListActivity::class.java)
        for (name in names) {
            create.type(R.id.edit_input_machine, name)
            // Each OK adds the typed name at the end and clears the form, so the next name can be
            // typed at once.
            create.click(R.id.button_ok)
        }
        // The not-OK button leaves the screen; the names are already saved.
        create.click(R.id.button_machine_notok)
    }

    private fun MainActivity.startTraining() {
        click(R.id.start_training)
        // With a non-empty list, the start button moves the nav host to the Training fragment; an
        // empty list opens the add screen instead.
        assertTrue(shown() is Training)
    }

    /** The rows of a table screen: machine name and the icon shown beside it. */
    private fun Activity.row(i: Int): View = view<TableLayout>(R.id.table_view).getChildAt(i)!!
    /**
     * Takes the left icon when it is visible, otherwise the right one, whatever its visibility.
     */
    private fun Activity.rowIcon(i: Int, left: Int, right: Int): View =
        row(i).findViewById<View>(left)!!.takeIf { it.visibility == View.VISIBLE } ?: row(i).findViewById<View>(right)!!
    private fun Activity.rowName(i: Int): TextView = row(i).findViewById<TextView>(R.id.name_view)!!

    /** A fling along the machine name of the history screen, as a finger gives it. */
    private fun Activity.swipe(leftwards: Boolean) {
        val name = view<View>(R.id.history_geraet)
        // Leftward runs from x 300 to 50, rightward from 50 to 300: a 250 px move.
        val (from, to) = if (leftwards) 300f to 50f else 50f to 300f
        // The fling crosses the whole layout at the height of the name's middle; a name at top 40
        // with height 20 gives y 50.
        fling(view(R.id.HistoryLayout), from, to, name.top + name.height / 2f)
    }

    @Test
    fun addMachineFromTheStartButtonOfAnEmptyList() {
        val main = startMain()
        main.click(R.id.start_training)
        val add = launch(main, AddMachineActivity::class.java)
        // With no list yet, the place spinner has two entries; during training it offers more.
        assertEquals(2, add.view<Spinner>(R.id.location_select_view).adapter.count)
        add.type(R.id.edit_input_machine, "B1")
        // The settings text is proposed from the typed name: B1 gets this one, while C1, A1 and X
        // get others below.
        assertEquals("Seat 5\nBEW 1", add.text(R.id.einstellung_view))
        // Turns the left/right option on, which is stored as the Options line.
        add.click(R.id.lr_toggle)
        add.type(R.id.kieserpicker_input, "85")
        add.click(R.id.button_ok)
        assertTrue(add.isFinishing)
        assertEquals("B1\n", main.file(list))
        // Settings line breaks are stored as @NeWlInE@, so the settings stay on the first line,
        // followed by the option and the weight.
        assertEquals("Seat 5@NeWlInE@BEW 1\nOptions: @LR_TOGGLE@\nGewicht 85;\n", main.file("B1.dat"))
    }

    @Test
    fun createListAddsAtTheEndAndClearsTheForm() {
        val main = startMain()
        val create = main.open(R.id.action_create_list, CreateListActivity::class.java)
        create.type(R.id.edit_input_machine, "C1")
        create.type(R.id.kieserpicker_input, "70")
        create.click(R.id.button_ok)
        // After OK, the form is back to an empty name, the default settings text and weight 100.
        assertEquals(listOf("", main.getString(R.string.def_einstellung), "100"),
            listOf(R.id.edit_input_machine, R.id.einstellung_view, R.id.kieserpicker_input).map { create.text(it) })
        create.type(R.id.edit_input_machine, "X")
        create.click(R.id.lr_toggle)
        create.click(R.id.button_ok)
        // The create screen stays open for the next name.
        assertFalse(create.isFinishing)
        // The switch is reset too, so each new machine starts without the option.
        assertFalse(create.view<Switch>(R.id.lr_toggle).isChecked)
        assertEquals("C1\nX\n", main.file(list))
        assertEquals("Back 4@NeWlInE@BEW 3\nGewicht 70;\n", main.file("C1.dat"))
        // X gets its own proposed settings, the option line and weight 100.
        assertEquals("Seat: @NeWlInE@Back: @NeWlInE@BEW \nOptions: @LR_TOGGLE@\nGewicht 100;\n", main.file("X.dat"))
    }

    @Test
    fun editTheCurrentMachineShowsAndWritesItsFile() {
        val main = startMain()
        main.createList("A1")
        main.startTraining()
        val edit = main.open(R.id.action_edit_geraet, EditMachineActivity::class.java)
        // Edit shows the current machine, the first of the list, with its stored settings and
        // weight.
        assertEquals(listOf("A1", "Seat 3\nBEW 2", "100"),
            listOf(R.id.geraet_view, R.id.einstellung_view, R.id.kieserpicker_input).map { edit.text(it) })
        assertTrue(edit.view<Switch>(R.id.lr_toggle).isChecked)
        edit.type(R.id.einstellung_view, "Seat 4")
        edit.type(R.id.kieserpicker_input, "90")
        // Clicking the checked switch turns the option off, so no Options line is written.
        edit.click(R.id.lr_toggle)
        edit.click(R.id.button_ok)
        assertTrue(edit.isFinishing)
        // Without the option, the file holds only the new settings and the new weight.
        assertEquals("Seat 4\nGewicht 90;\n", main.file("A1.dat"))
    }

    @Test
    fun deleteTheCurrentMachineAfterConfirmation() {
        val main = startMain()
        main.createList("A1", "B1")
        main.startTraining()
        var del = main.open(R.id.action_del_geraet, DelMachineActivity::class.java)
        // The confirm screen names the current machine, the first in the list.
        assertEquals("A1", del.text(R.id.delGraeteView))
        // Cancelling leaves the list as it was.
        del.click(R.id.button_del_machine_notok)
        assertEquals("A1\nB1\n", main.file(list))
        del = main.open(R.id.action_del_geraet, DelMachineActivity::class.java)
        del.click(R.id.button_del_machine_ok)
        assertTrue(del.isFinishing)
        assertEquals("B1\n", main.file(list))
    }

    @Test
    fun deleteSeveralMarksUnmarksAndDeletesTheMarked() {
        val main = startMain()
        main.createList("A1", "B1", "C1")
        val del = main.open(R.id.action_del_machines, DelMachinesActivity::class.java)
        // Clicks row 0 once, row 2 twice and row 1 once; a second click unmarks, so A1 and B1 end
        // marked and C1 does not.
        for (i in listOf(0, 2, 2, 1)) del.rowIcon(i, R.id.del_view_left, R.id.del_view_right).performClick()
        // Marked names turn red, and an unmarked one keeps my_foreground_color.
        assertEquals(listOf(Color.RED, Color.RED, my_foreground_color), (0..2).map { del.rowName(it).currentTextColor })
        del.click(R.id.button_del_machine_ok)
        assertEquals("C1\n", main.file(list))
    }

    @Test
    fun reorderedMachinesStayInOrderAfterARestart() {
        var main = startMain()
        main.createList("A1", "B1", "C1")
        val move = main.open(R.id.action_move_machines, MoveMachinesActivity::class.java)
        // Swapping row 0, then row 1, each with the row below turns A1 B1 C1 into B1 A1 C1 and
        // then B1 C1 A1.
        move.rowIcon(0, R.id.swap_view_left, R.id.swap_view_right).performClick()
        move.rowIcon(1, R.id.swap_view_left, R.id.swap_view_right).performClick()
        assertEquals(listOf("B1", "C1", "A1"), (0..2).map { move.rowName(it).text.toString() })
        // OK writes the new order to the list file.
        move.click(R.id.button_list_machine_ok)
        // The restart drops the in-memory list, so the order shown comes from the file.
        main = startMain()
        val shown = main.open(R.id.action_list_machines, ListMachinesActivity::class.java)
        assertEquals("B1\nC1\nA1\n", shown.text(R.id.machine_list_view))
    }

    @Test
    fun listShowsTheNamesOrTheEmptyListText() {
        val main = startMain()
        val empty = main.open(R.id.action_list_machines, ListMachinesActivity::class.java)
        // An empty list shows the machine_file_empty text instead of names.
        assertEquals(main.getString(R.string.machine_file_empty), empty.text(R.id.machine_list_view))
        main.createList("A1", "F2")
        // A new list screen is started after the names are added; the first one is not reused.
        assertEquals("A1\nF2\n", main.open(R.id.action_list_machines, ListMachinesActivity::class.java).text(R.id.machine_list_view))
    }

    @Test
    fun historyFromTheFabShowsNewestFirstAndSwipesToOtherMachines() {
        val main = startMain()
        main.createList("A1", "B1")
        main.startTraining()
        // Result entries are dated today in this format.
        val today = java.text.SimpleDateFormat("dd.MM.yyyy").format(java.util.Date())
        // Two results for B1, the second newer: weight 80 for 95 sec, then 84 for 110 sec.
        globalGeraete!!.write_geraete_file(main, "B1", "Seat 5", 80, 95, "", "", false)
        globalGeraete!!.write_geraete_file(main, "B1", "Seat 5", 84, 110, "", "", false)
        // The fab opens the history of the current machine, A1, which has only its weight line.
        main.click(R.id.fab)
        val history = launch(main, DisplayHistoryActivity::class.java)
        assertEquals(" A1 ", history.text(R.id.history_geraet))
        // The stored Gewicht is shown as Weight.
        assertEquals("Weight 100;", history.text(R.id.full_history_view))
        // A leftward swipe moves to the next machine; its results appear newest first, above the
        // weight line.
        history.swipe(leftwards = true)
        assertEquals(" B1 ", history.text(R.id.history_geraet))
        assertEquals("$today: Weight 84; 110 sec\n$today: Weight 80; 95 sec\nWeight 100;", history.text(R.id.full_history_view))
        // A rightward swipe goes back to the previous machine.
        history.swipe(leftwards = false)
        assertEquals(" A1 ", history.text(R.id.history_geraet))
    }

    // rules and error paths

    @Test
    fun addDuringTrainingProposesFromAFileRejectsBadNamesAndPlacesAroundTheCurrent() {
        val main = startMain()
        main.createList("A1", "B1", "C1")
        // Z has a file but is not in the list, so typing Z below proposes its stored settings,
        // weight and option.
        globalGeraete!!.update_geraete_file(main, "Z", "Seat 9", 85, "@LR_TOGGLE@")
        main.startTraining()
        // The current machine becomes B1, the second in the list.
        main.click(R.id.next_geraet)
        var add = main.open(R.id.action_add_geraet, AddMachineActivity::class.java)
        // OK without a name shows err_no_name and adds nothing.
        add.click(R.id.button_ok)
        assertEquals(main.getString(R.string.err_no_name), add.text(R.id.err_message_view))
        add.type(R.id.edit_input_machine, "B1")
        add.click(R.id.button_ok)
        assertEquals(main.getString(R.string.err_already_in_list), add.text(R.id.err_message_view))
        // After a duplicate name, the error is visible and the screen stays open.
        assertTrue(add.view<View>(R.id.err_message_view).isShown)
        assertFalse(add.isFinishing)
        assertEquals("A1\nB1\nC1\n", main.file(list))

        add.type(R.id.edit_input_machine, "Z")
        assertEquals(listOf("Seat 9", "85"), listOf(R.id.einstellung_view, R.id.kieserpicker_input).map { add.text(it) })
        assertTrue(add.view<Switch>(R.id.lr_toggle).isChecked)
        val places = add.view<Spinner>(R.id.location_select_view)
        // Index 3 is location_before: Z goes before the current machine, giving A1 Z B1 C1.
        assertEquals(main.getString(R.string.location_before), places.adapter.getItem(3))
        places.setSelection(3)
        idle()
        add.click(R.id.button_ok)
        add = main.open(R.id.action_add_geraet, AddMachineActivity::class.java)
        add.type(R.id.edit_input_machine, "Y")
        // Index 2 puts Y after the current B1, giving A1 Z B1 Y C1.
        add.view<Spinner>(R.id.location_select_view).setSelection(2)
        idle()
        add.click(R.id.button_ok)
        assertEquals("A1\nZ\nB1\nY\nC1\n", main.file(list))
        // Inserting around the current machine leaves B1 current.
        assertEquals("B1", globalGeraete!!.get_geraet().name)
    }

    @Test
    fun createListRejectsAnEmptyOrDuplicateName() {
        val main = startMain()
        main.createList("A1")
        val create = main.open(R.id.action_create_list, CreateListActivity::class.java)
        // OK without a name is rejected as on the add screen.
        create.click(R.id.button_ok)
        assertEquals(main.getString(R.string.err_no_name), create.text(R.id.err_message_view))
        create.type(R.id.edit_input_machine, "A1")
        create.click(R.id.button_ok)
        assertEquals(main.getString(R.string.err_already_in_list), create.text(R.id.err_message_view))
        assertTrue(create.view<View>(R.id.err_message_view).isShown)
        // The rejected attempts left only A1 in the list.
        assertEquals("A1\n", main.file(list))
    }

    @Test
    fun editKeepsTheHistoryWhenTheWeightIsUnchanged() {
        val main = startMain()
        main.createList("C1")
        globalGeraete!!.write_geraete_file(main, "C1", "Back 4\nBEW 3", 84, 110, "", "", false)
        val entry = main.file("C1.dat").lines()[1]
        main.startTraining()
        val edit = main.open(R.id.action_edit_geraet, EditMachineActivity::class.java)
        // The picker shows 84, the weight of that result, while the file's weight line still reads
        // Gewicht 100.
        assertEquals("84", edit.text(R.id.kieserpicker_input))
        edit.type(R.id.einstellung_view, "Back 5")
        edit.click(R.id.button_ok)
        // Only the settings line changes; the result entry and the weight line stay, since the
        // picker was left at 84.
        assertEquals("Back 5\n$entry\nGewicht 100;\n", main.file("C1.dat"))
    }

    @Test
    fun deleteSeveralOnAnEmptyListSaysSoAndCancelKeepsTheMarked() {
        val main = startMain()
        val empty = main.open(R.id.action_del_machines, DelMachinesActivity::class.java)
        // With an empty list the screen shows the empty text and hides the cancel button; OK just
        // closes it.
        assertEquals(main.getString(R.string.machine_file_empty), empty.text(R.id.change_mach_view))
        assertFalse(empty.view<View>(R.id.button_del_machine_notok).isShown)
        empty.click(R.id.button_del_machine_ok)
        assertTrue(empty.isFinishing)
        main.createList("A1", "B1")
        val del = main.open(R.id.action_del_machines, DelMachinesActivity::class.java)
        del.rowIcon(0, R.id.del_view_left, R.id.del_view_right).performClick()
        // Cancel discards the marks, so A1, though marked, stays in the list.
        del.click(R.id.button_del_machine_notok)
        assertEquals("A1\nB1\n", main.file(list))
    }

    @Test
    fun historyFromTheMenuSaysWhenAMachineHasNoEntryOrNoFile() {
        val main = startMain()
        main.createList("A1")
        // N is listed and gets a file with settings and a -1 weight argument; the history below
        // reports no_history for it.
        globalGeraete!!.add_geraet("N", false, Loc_Machine.END)
        globalGeraete!!.update_geraete_file(main, "N", "Seat 1", -1, "")
        // M is listed but never gets a file.
        globalGeraete!!.add_geraet("M", false, Loc_Machine.END)
        main.startTraining()
        // The current machine becomes N, the one after A1.
        main.click(R.id.next_geraet)
        val history = main.open(R.id.action_display_history, DisplayHistoryActivity::class.java)
        assertEquals(" N ", history.text(R.id.history_geraet))
        assertEquals(main.getString(R.string.no_history), history.text(R.id.full_history_view))
        // From N one leftward swipe reaches M, the last machine; the second still leaves M shown.
        history.swipe(leftwards = true)
        history.swipe(leftwards = true)
        assertEquals(" M ", history.text(R.id.history_geraet))
        // A machine without a file shows err_history rather than no_history.
        assertEquals(main.getString(R.string.err_history), history.text(R.id.full_history_view))
    }
}
