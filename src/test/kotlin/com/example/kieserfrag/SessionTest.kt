/*
 * Drives whole training sessions through MainActivity under Robolectric: machines go into
 * globalGeraete and their .dat files, and then taps, swipes and clock moves walk through Training,
 * TrainingDone and the start screen. Results are checked on screen and in each machine's file in
 * filesDir. That file starts with the machine's setting line, and the newest saved entry comes
 * next. Timed steps go through clock or train, because the timer follows Robolectric's clock. The
 * auto-save steps wait in real time instead. StopBeforeExit ends the stop path with ProcessEnd, so
 * the JVM keeps running.
 */
package com.example.kieserfrag

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * The training session. The classes Training* are instrumented, so the System.nanoTime
 * that the timer reads follows Robolectric's clock, which the tests move on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.example.kieserfrag.Training"], shadows = [SessionTest.StopBeforeExit::class])
class SessionTest {

    /**
     * Thrown only by StopBeforeExit; the final test expects it from the stop button through
     * assertThrows.
     */
    class ProcessEnd : RuntimeException()

    /** Stop's finishAffinity comes right before exitProcess, which would end the test JVM. */
    @Implements(Activity::class)
    class StopBeforeExit : ShadowActivity() {
        @Implementation
        public override fun finishAffinity() {
            super.finishAffinity()
            // Throwing here unwinds out of the stop handler before exitProcess is reached, while
            // finishAffinity has still done its work.
            throw ProcessEnd()
        }
    }

    /**
     * Same dd.MM.yyyy pattern as the date prefix of saved entries and history lines, so expected
     * strings can be built with it.
     */
    private val today = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date())

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /** Adds machines at the end as AddMachineFragment does; [lr] names the one with the LR flag. */
    private fun machines(vararg names: String, lr: String = "") {
        for (name in names) {
            // Each name is added at the end, so the session order follows the argument order, for
            // example A1, B1, C1.
            globalGeraete!!.add_geraet(name, name == lr, Loc_Machine.END)
            // Writes the file that the tests later read. Its first line is "Seat 3", and the
            // weight 100 shows as "Weight 100;" on screen and as "Gewicht 100;" in the file.
            globalGeraete!!.update_geraete_file(MainActivity.appContext, name, "Seat 3", 100,
                if (name == lr) "@LR_TOGGLE@" else "")
        }
    }

    private fun MainActivity.text(id: Int) = view<TextView>(id).text.toString()
    private fun MainActivity.shows(id: Int) = view<View>(id).visibility == View.VISIBLE
    /**
     * Reads the machine's whole file, one element per line, with the setting at index 0.
     */
    private fun entries(name: String) = File(MainActivity.appContext.filesDir, "$name.dat").readLines()

    /** Moves Robolectric's clock, running what falls due on the main looper. */
    private fun clock(seconds: Double) =
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((seconds * 1000).toLong()))

    /** Start, let the start delay and [seconds] pass, STOP. */
    private fun MainActivity.train(seconds: Int) {
        click(R.id.timer_view)
        // The start delay is added so that the recorded run is exactly [seconds]; train(95) yields
        // "95 sec".
        clock(Training.startDelay + seconds)
        click(R.id.timer_view)
    }

    /** A fling across the top padding of the training screen, where no child takes the touch. */
    private fun MainActivity.swipe(left: Boolean) {
        val layout = view<View>(R.id.TrainingLayout)
        // A left swipe runs from 90% to 10% of the width, and a right swipe the other way.
        val (from, to) = if (left) 0.9f to 0.1f else 0.1f to 0.9f
        // Half the top padding puts the fling above every child view, so the layout itself gets
        // it.
        fling(layout, layout.width * from, layout.width * to, layout.paddingTop / 2f)
    }

    @Test
    fun startScreenAddsTheFirstMachineThenTrainsAndOffersToContinue() {
        val main = startMain()
        main.click(R.id.start_training)
        // The start button on an empty list opens AddMachineActivity, which this takes over from
        // main.
        val add = launch(main, AddMachineActivity::class.java)
        add.view<EditText>(R.id.edit_input_machine).setText("A1")
        add.click(R.id.button_ok)
        // OK finishes the add screen; the second start tap then goes straight to Training with A1.
        assertTrue(add.isFinishing)

        main.click(R.id.start_training)
        assertTrue(main.shown() is Training)
        assertEquals("A1", main.text(R.id.geraet_view))
        // A machine can also be added from the menu during training; B1 lands after A1, so next
        // reaches it.
        val add2 = menu(main, R.id.action_add_geraet, AddMachineActivity::class.java)
        add2.view<EditText>(R.id.edit_input_machine).setText("B1")
        add2.click(R.id.button_ok)
        main.click(R.id.next_geraet)
        assertEquals("B1", main.text(R.id.geraet_view))

        // leaving while the timer runs ends the timer's thread
        val before = Thread.getAllStackTraces().keys
        main.click(R.id.timer_view)
        // The timer's thread is found by taking the set of threads from before the tap away from
        // the threads after it, and keeping the one named geraete_timer.
        val timer = (Thread.getAllStackTraces().keys - before).single { it.name == "geraete_timer" }
        main.onBackPressedDispatcher.onBackPressed()
        // Runs the pending fragment change so that the start screen is shown before the checks.
        idle()
        assertTrue(main.shown() is KieserStart)
        // Waits at most five seconds; a thread still alive after that fails the next assertion.
        timer.join(5000)
        assertFalse(timer.isAlive)
        // Leaving mid-session turns the start label into continue, and continuing returns to B1,
        // where the user left.
        assertEquals(main.getString(R.string.continue_training), main.text(R.id.start_training))
        main.click(R.id.start_training)
        assertEquals("B1", main.text(R.id.geraet_view))
    }

    @Test
    fun trainingRunsTheTimerSavesTheResultAndMovesOn() {
        val main = startMain()
        machines("A1", "B1")
        main.click(R.id.start_training)
        assertEquals("A1", main.text(R.id.geraet_view))
        assertEquals("Seat 3", main.text(R.id.einstellung_view))
        assertEquals("Weight 100;", main.text(R.id.history_view))
        assertEquals("100", main.text(R.id.kieserpicker_input))
        assertFalse(main.shows(R.id.toggleLRButton))
        assertFalse(main.shows(R.id.done_view))

        main.click(R.id.timer_view)
        assertEquals("STOP", main.text(R.id.timer_view))
        // The next button is hidden while the timer runs.
        assertFalse(main.shows(R.id.next_geraet))
        clock(Training.startDelay + 95)
        main.click(R.id.timer_view)
        // After STOP the timer button becomes the save button; the second tap saves and moves on
        // to B1.
        assertEquals(main.getString(R.string.save), main.text(R.id.timer_view))
        main.click(R.id.timer_view)

        assertEquals("B1", main.text(R.id.geraet_view))
        // The new entry is put right after the setting line, above the entry written by
        // machines().
        assertEquals(listOf("Seat 3", "$today: Gewicht 100; 95 sec", "Gewicht 100;"), entries("A1"))
    }

    @Test
    fun shortRunRestartsStartDelayComesFromTheSettingAndSwipesWaitForTheTimer() {
        // commit writes the setting synchronously before startMain, so the app reads a start delay
        // of 5.
        prefs().edit().putString("start_delay", "5").commit()
        val main = startMain()
        machines("A1", "B1")
        main.click(R.id.start_training)

        main.click(R.id.timer_view)
        clock(35.0)
        // A swipe while the timer runs does not change the machine.
        main.swipe(left = true)
        assertEquals("A1", main.text(R.id.geraet_view))
        main.click(R.id.timer_view)
        // 35 s on the clock minus the 5 s delay is a 30 s run, and the test expects RESTART
        // instead of save for it.
        assertEquals("RESTART", main.text(R.id.timer_view))

        main.click(R.id.timer_view)
        // 36 s minus the 5 s delay gives 31 s, which is the time saved in the entry below.
        clock(36.0)
        main.click(R.id.timer_view)
        assertEquals(main.getString(R.string.save), main.text(R.id.timer_view))
        main.click(R.id.timer_view)
        assertEquals("$today: Gewicht 100; 31 sec", entries("A1")[1])
        assertEquals("B1", main.text(R.id.geraet_view))
        // Once the timer is idle, swipes move between machines again: right goes back to A1 and
        // left forward to B1.
        main.swipe(left = false)
        assertEquals("A1", main.text(R.id.geraet_view))
        main.swipe(left = true)
        assertEquals("B1", main.text(R.id.geraet_view))
    }

    @Test
    fun aStoppedResultIsKeptWhenLeavingAndYesRestoresItsOwnTime() {
        val main = startMain()
        machines("A1", "B1")
        main.click(R.id.start_training)
        // A1 is stopped after 95 s but not saved, and the swipe leaves it with the result still
        // pending.
        main.train(95)
        main.swipe(left = true)
        assertEquals("B1", main.text(R.id.geraet_view))
        main.train(40)
        // B1 is left with its own 40 s result pending as well.
        main.click(R.id.prev_geraet)

        assertEquals("A1", main.text(R.id.geraet_view))
        // Returning to a machine with a pending result shows the unsaved notice in the history
        // view and hides the timer until yes or no is tapped.
        assertEquals(main.getString(R.string.unsaved_data), main.text(R.id.history_view))
        assertFalse(main.shows(R.id.timer_view))
        main.click(R.id.yes_view)
        // Yes restores A1's own 95 s result, not B1's 40 s, as the saved entry shows.
        assertEquals(main.getString(R.string.save), main.text(R.id.timer_view))
        main.click(R.id.timer_view)
        assertEquals("$today: Gewicht 100; 95 sec", entries("A1")[1])

        assertEquals("B1", main.text(R.id.geraet_view))
        // Saving A1 moves on to B1, which still has its pending result, so the yes/no choice is
        // offered again.
        assertTrue(main.shows(R.id.no_view))
        main.click(R.id.no_view)
        assertEquals("Start", main.text(R.id.timer_view))
        assertEquals("Weight 100;", main.text(R.id.history_view))
        // No drops the pending result: the timer reads Start again, and B1's file keeps only its
        // first two lines.
        assertEquals(listOf("Seat 3", "Gewicht 100;"), entries("B1"))
    }

    @Test
    fun lastTimeProposesAWeightWithinLimitsAndMarksTheMachineDone() {
        // A history size of 2 keeps two saved entries per machine, as the last check of this test
        // shows.
        prefs().edit().putString("history_size", "2").commit()
        val main = startMain()
        machines("A1", "B1", "C1")
        main.click(R.id.start_training)
        // A1 is trained at 21 for 85 s, B1 at 498 for 131 s, and C1 at 100 for 100 s; the third
        // save leads to the done screen.
        main.view<EditText>(R.id.kieserpicker_input).setText("21")
        main.train(85)
        main.click(R.id.timer_view)
        main.view<EditText>(R.id.kieserpicker_input).setText("498")
        main.train(131)
        main.click(R.id.timer_view)
        main.train(100)
        main.click(R.id.timer_view)
        assertTrue(main.shown() is TrainingDone)

        main.click(R.id.prev_geraet) // the done screen's back button
        assertEquals("C1", main.text(R.id.geraet_view))
        assertEquals("$today: Weight 100; 100 sec", main.text(R.id.history_view))
        main.click(R.id.prev_geraet)
        // After 131 s at 498 the history adds the increase hint with the arguments 2 and 500.
        assertEquals("$today: Weight 498; 131 sec\n" + main.getString(R.string.increase_weight, 2, 500),
            main.text(R.id.history_view))
        main.click(R.id.prev_geraet)
        // After 85 s at 21 the history adds the decrease hint with the arguments 1 and 20; C1's
        // 100 s at 100 gets no hint.
        assertEquals("$today: Weight 21; 85 sec\n" + main.getString(R.string.decrease_weight, 1, 20),
            main.text(R.id.history_view))
        // Coming back to a machine that was saved today shows the already-performed notice.
        assertEquals(main.getString(R.string.already_performed), main.text(R.id.done_view))
        assertTrue(main.shows(R.id.done_view))

        main.train(92)
        main.click(R.id.timer_view)
        // The new 92 s entry goes first, and with history size 2 the line "Gewicht 100;" from
        // machines() is dropped.
        assertEquals(listOf("Seat 3", "$today: Gewicht 21; 92 sec", "$today: Gewicht 21; 85 sec"), entries("A1"))
    }

    @Test
    fun autoSaveSavesAtOnceAndMovesOnAndLrMachinesAlternateSides() {
        prefs().edit().putBoolean("auto_save", true).commit()
        val main = startMain()
        // Only A1 gets the LR flag, so only A1 shows the side toggle, which starts on left.
        machines("A1", "B1", lr = "A1")
        main.click(R.id.start_training)
        assertTrue(main.shows(R.id.toggleLRButton))
        assertEquals("left", main.text(R.id.toggleLRButton))

        main.train(95)
        // In the LR machine's file the saved entry sits at index 2, one place further than for the
        // other machines, and it ends with the side.
        assertEquals("$today: Gewicht 100; 95 sec, left", entries("A1")[2])
        // With auto-save on, STOP saves at once and the timer button is hidden.
        assertFalse(main.shows(R.id.timer_view))
        var waited = 0
        // The move to B1 comes in real time, not on Robolectric's clock. The loop sleeps and idles
        // until the name changes and gives up after 100 rounds of 100 ms.
        while (main.text(R.id.geraet_view) == "A1" && waited++ < 100) {
            Thread.sleep(100)
            idle()
        }
        assertEquals("B1", main.text(R.id.geraet_view))

        main.click(R.id.prev_geraet)
        // The next visit to A1 starts on the other side: the toggle is checked and reads right.
        assertTrue(main.view<ToggleButton>(R.id.toggleLRButton).isChecked)
        assertEquals("right", main.text(R.id.toggleLRButton))

        // a swipe within the delay moves on once only
        main.train(95)
        main.swipe(left = true)
        // The swipe came within the auto-save delay. After the delay has passed, the session must
        // still be on B1 in Training, so the machine changed once only.
        Thread.sleep(5500)
        idle()
        assertTrue(main.shown() is Training)
        assertEquals("B1", main.text(R.id.geraet_view))
    }

    @Test
    fun doneScreenCountsListsTheMissingJumpsBackAndStopFinishesTheSession() {
        val main = startMain()
        machines("A1", "B1", "C1")
        main.click(R.id.start_training)
        main.train(95)
        main.click(R.id.timer_view)
        // The button reads next before the last machine and finish on it.
        assertEquals(main.getString(R.string.next), main.text(R.id.next_geraet))
        main.click(R.id.next_geraet)
        assertEquals(main.getString(R.string.finish), main.text(R.id.next_geraet))
        main.click(R.id.next_geraet)

        assertTrue(main.shown() is TrainingDone)
        // One saved practice out of three machines; the other two are listed as missing.
        assertEquals("1 practice of 3 machines", main.text(R.id.number_done_view))
        assertEquals("Missing machines: B1, C1", main.text(R.id.missing_view).trim())
        // Tapping the missing list goes back to Training at the first missing machine, B1.
        main.click(R.id.missing_view)
        assertTrue(main.shown() is Training)
        assertEquals("B1", main.text(R.id.geraet_view))
        // Next from B1 reaches C1, and next on the last machine opens the done screen again.
        main.click(R.id.next_geraet)
        main.click(R.id.next_geraet)
        main.click(R.id.prev_geraet) // the done screen's back button
        assertEquals("C1", main.text(R.id.geraet_view))
        main.click(R.id.next_geraet)
        // back to the training screen that was kept: its new view takes swipes too
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.swipe(left = false)
        assertEquals("B1", main.text(R.id.geraet_view))
        main.swipe(left = true)
        main.swipe(left = true)

        // Stop runs finishAffinity, whose shadow throws ProcessEnd, so the exit of the process
        // never happens.
        assertThrows(ProcessEnd::class.java) { main.view<Button>(R.id.button_stop).performClick() }
        // The stop path stores finished=true in the default preferences.
        assertTrue(prefs().getBoolean("finished", false))
        assertTrue(main.isFinishing)
        val again = startMain()
        // After a finished session, a new start offers start_training again rather than continue.
        assertEquals(again.getString(R.string.start_training), again.text(R.id.start_training))
    }

    @Test
    fun aNewStartOnTheSameDayCountsTheSavedAndGoesOnAtTheFirstMachineNotDone() {
        val main = startMain()
        machines("A1", "B1", "C1")
        main.click(R.id.start_training)
        main.train(95)
        main.click(R.id.timer_view)
        main.train(95)
        main.click(R.id.timer_view)

        val again = startMain()
        // Starting MainActivity again on the same day counts the two entries saved today into
        // Training.n_save.
        assertEquals(2, Training.n_save)
        assertEquals(again.getString(R.string.continue_training), again.text(R.id.start_training))
        again.click(R.id.start_training)
        // The session continues at C1, the first machine without an entry from today.
        assertEquals("C1", again.text(R.id.geraet_view))
        again.train(95)
        again.click(R.id.timer_view)
        // The count now covers all three machines, so the missing list is hidden.
        assertEquals("3 practices of 3 machines", again.text(R.id.number_done_view))
        assertFalse(again.shows(R.id.missing_view))
    }
}
