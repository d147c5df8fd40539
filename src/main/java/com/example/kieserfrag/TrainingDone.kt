/*
 * Shows the end-of-training screen, with how many practices were saved out of how many machines
 * exist and, when some are missing, ways back into training. Creating it sets the app state to
 * finished and hides the floating button. The previous button and an optional right swipe return
 * to the training screen. The missing button first asks the machine list to switch to the first
 * missing machine. The stop button stores a finished flag and ends the whole process.
 */
package com.example.kieserfrag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.system.exitProcess

class TrainingDone : Fragment() , View.OnClickListener {
    companion object { private const val MYCLASS = "TrainingDone" }
    lateinit private var prev_training: Button
    lateinit private var layout : FrameLayout
    private var enable_swipe : Boolean = true
    lateinit private var stop_app: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appState = KieserAppState.KieserTrainingFinished
        // fab is a shared nullable global, so it must be set before this fragment is created or
        // the assertion throws.
        fab!!.visibility = FloatingActionButton.INVISIBLE
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_training_done, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val number_view: TextView = view.findViewById(R.id.number_done_view)
        val missing_view: Button = view.findViewById(R.id.missing_view)
        val n_geraete = globalGeraete!!.count()

        layout = view.findViewById(R.id.frame_training_done)
        // The swipe listener is attached only when Training.enable_swipe is on.
        if (Training.enable_swipe) {
            layout.setOnTouchListener(object: OnSwipeTouchListener(MainActivity.appContext) {
                override fun onSwipeLeft() {
                    super.onSwipeLeft()   // do nothing
                }
                // Only a right swipe does anything, going back to training; the other directions
                // just call the base handler.
                override fun onSwipeRight() {
                    super.onSwipeRight()
                    findNavController().navigate(R.id.action_TrainingDone_to_Training)
                }
                override fun onSwipeUp() {
                    super.onSwipeUp()     // do nothing
                }
                override fun onSwipeDown() {
                    super.onSwipeDown()   // do nothing
                }
            })
        }


        stop_app = view.findViewById(R.id.button_stop)
        stop_app.setOnClickListener(this)
        prev_training = view.findViewById(R.id.prev_geraet)
        prev_training.setOnClickListener(this)

        // The singular word is used only for exactly one, so zero or many use the plural; for
        // example, n_save 0 gives practices.
        val practice = if (Training.n_save == 1) getString(R.string.practice) else getString(R.string.practices)
        val machines = if (n_geraete == 1) getString(R.string.machine) else getString(R.string.machines)
        val format_done = getString(R.string.format_done, Training.n_save, practice, n_geraete, machines)
        number_view.setText(format_done)

        // Missing machines are shown only when fewer practices were saved than there are machines.
        // For example, 5 machines with 3 saved shows both buttons, while 5 with 5 hides them.
        if (n_geraete > Training.n_save) {
            val missing = globalGeraete!!.get_geraete_missing()
            // Exactly one missing machine, such as 4 of 5 saved, uses the single-machine text.
            if (Training.n_save + 1 == n_geraete)
                missing_view.setText(getString(R.string.format_missing1, missing))
            else missing_view.setText(getString(R.string.format_missing, missing))
            missing_view.visibility = Button.VISIBLE
            prev_training.visibility = Button.VISIBLE
            // The click listener is attached only here, while the button is visible.
            missing_view.setOnClickListener  (this)
        } else {
            missing_view.visibility = Button.INVISIBLE
            prev_training.visibility = Button.INVISIBLE
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.button_stop -> {
                // commit writes synchronously, so the finished flag is stored before exitProcess
                // ends the process below.
                val sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext)
                val prefEditor = sharedPreferences.edit()
                prefEditor.putBoolean("finished", true)
                prefEditor.commit()
                // Finishing the activities and then calling exitProcess(0) ends the app completely
                // instead of returning to an earlier screen.
                mmainActivity?.finish()
                ActivityCompat.finishAffinity(requireActivity())
                exitProcess(0)
            }
            R.id.prev_geraet -> findNavController().navigate(R.id.action_TrainingDone_to_Training)
            R.id.missing_view -> {
                // Navigation happens only when the machine list reports that it switched to a
                // missing machine; otherwise the screen stays.
                if (globalGeraete!!.switch_first_missing_index()) {
                    findNavController().navigate(R.id.action_TrainingDone_to_Training)
                }
            }
            else -> {}
        }
    }
}
