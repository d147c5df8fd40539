/*
 * Shows one training machine at a time from the shared globalGeraete list, times a set and records
 * its weight, setting text and duration. perform_geraet loads the current machine's file and any
 * unsaved cached set, then hands the values to display_training, which fills the views and may
 * suggest a weight change. Button clicks and swipes drive a state machine held in the companion's
 * timer_status: START, RUNNING, then STOPPED_RESTART or STOPPED_SAVE, then SAVED. The companion
 * also holds option values read from the default shared preferences, plus flags that onStart reads
 * to refresh the screen. Two java.util.Timer threads post to the UI thread: one ticks every second
 * while a set runs, the other fires once after an automatic save to move to the next machine.
 */
package com.example.kieserfrag

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.ToggleButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager

import com.example.kieserfrag.databinding.TrainingBinding

import java.io.IOException
import java.util.Timer
import java.util.TimerTask

/**
 * Serves as click listener for the timer, next, previous, yes and no buttons; all of them end in
 * onClick.
 */
class Training : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: TrainingBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * These views are looked up in onViewCreated, so every method that touches them needs
     * onViewCreated to have run first.
     */
    private lateinit var geraet_view: TextView
    private lateinit var next_training: Button
    private lateinit var prev_training: Button
    private lateinit var LR_toggle: ToggleButton
    private lateinit var einstellung_view: EditText
    private lateinit var timer_view: Button
    private lateinit var kieser_timer_view: TextView
    private lateinit var history_view: TextView
    private lateinit var done_view: TextView
    private lateinit var gewicht_number: KieserPicker
    private lateinit var yes_view: Button
    private lateinit var no_view: Button
    private lateinit var layout : ConstraintLayout
    /**
     * Both stay -1 until the first onViewCreated captures the layout's default text colours; they
     * are used to undo highlighting.
     */
    private var timer_foreground = -1
    private var history_foreground = -1
    /**
     * True when the machine's file gave an error other than SUCCESS or ERR_NO_HISTORY; it makes
     * the setting field editable even with edit_einstellungen off.
     */
    private var edit_new: Boolean = false
    /**
     * True when the localized weight word differs from the literal "Gewicht"; history lines then
     * get the word replaced before display.
     */
    private var change_gewicht: Boolean = false
    private lateinit var weight: String
    private lateinit var firstPicker: ImageButton
    private lateinit var lastPicker: ImageButton

    // Variables for Fixed Timer
    private lateinit var fixed_timer: Timer
    /**
     * Nanosecond value from System.nanoTime plus the start delay, so the elapsed time is negative
     * during the countdown.
     */
    private var startTime = 0.0
    /**
     * Duration in seconds that the Save button writes; it is set when a stopped set exceeds 30 s
     * or a cached set is accepted, and reset to 0 on Start.
     */
    private var sig_time = 0

    // save delay
    private var save_delay = 5
    /**
     * Holds the pending one-shot save-delay timer; StartSaveDelay compares against it by identity
     * to see whether it was dropped meanwhile.
     */
    private var save_delay_timer: Timer? = null

    /**
     * Kept in the companion, so these values outlive any one fragment instance.
     */
    companion object {
        // Variablen aus Options
        public var auto_save = false
        public var edit_einstellungen = false

        /**
         * Set by the update functions and read and cleared in onStart.
         */
        private var options_changed = false
        private var geraet_changed = false
        /**
         * Kept in the companion so delete_allowed and change_allowed can be asked without a
         * fragment instance.
         */
        private var timer_status = Timer_State.START

        /**
         * Incremented by each save_geraet; nothing here resets it.
         */
        var n_save = 0          // counts the number of saved training during one call

        // Variables from options (initialized with individual default value)
        public var startDelay = 3.0
        /**
         * Extra seconds above 120 before a weight increase is suggested.
         */
        public var time4inc = 10.0
        public var enable_swipe = true


        /**
         * Blank, non-numeric or negative preference strings leave the current value; for example
         * "4.5" sets startDelay to 4.5, while "-1" keeps 3.0.
         */
        public fun update_start_delay() {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext)
            var tmp_val = sharedPref.getString("start_delay","")
            if(( tmp_val != null ) && (tmp_val != "") ) {
                val dtmp = tmp_val.toDoubleOrNull()
                if( dtmp != null && dtmp >= 0.0 ) startDelay =dtmp
            }
            tmp_val = sharedPref.getString("time4inc","")
            if(( tmp_val != null ) && (tmp_val != "") ) {
                val dtmp = tmp_val.toDoubleOrNull()
                if( dtmp != null && dtmp >= 0.0 ) time4inc =dtmp
            }
        }

        /**
         * options_changed is raised only when the stored value differs, so onStart refreshes the
         * input state only when needed.
         */
        public fun update_edit_einstellungen() {
            val old_value = edit_einstellungen
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext)
            edit_einstellungen= sharedPref.getBoolean("edit_einstellung",false)
            if( edit_einstellungen != old_value ) options_changed=true
        }

        /**
         * Same pattern as update_edit_einstellungen, for the auto_save preference.
         */
        public fun update_auto_save() {
            val old_value = auto_save
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext)
            auto_save= sharedPref.getBoolean("auto_save",false)
            if( auto_save != old_value ) options_changed=true
        }

        /**
         * Marks the options as changed unconditionally.
         */
        public fun update_geraete_list() {
            options_changed = true
        }

        /**
         * Makes the next onStart reload the current machine, or leave the screen if the list is
         * empty.
         */
        public fun update_geraet() {
            geraet_changed=true
        }

        /**
         * False only while a set is running.
         */
        public fun delete_allowed(): Boolean {
            return timer_status != Timer_State.RUNNING
        }

        /**
         * Also false in STOPPED_SAVE, where a finished set of more than 30 s waits to be saved.
         */
        public fun change_allowed(): Boolean {
            return timer_status != Timer_State.RUNNING && timer_status != Timer_State.STOPPED_SAVE
        }

        private const val MYCLASS = "Training"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here because save_geraet writes these labels and perform_geraet searches the
        // history for toggle_left.
        toggle_left = getString(R.string.toggle_left)
        toggle_right = getString(R.string.toggle_right)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment returns the root and the container attaches
        // it.
        _binding = TrainingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Instance field: only the first onViewCreated of this instance captures defaults and reads
     * options.
     */
    private var initial_init = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fab!!.visibility = View.VISIBLE

        layout = view.findViewById(R.id.TrainingLayout)
        // The swipe listener exists only if enable_swipe was set when the view was created. Left
        // swipe goes forward, right swipe goes back, and both are ignored while the timer runs; a
        // stopped set over 30 s is cached first, so it reappears as unsaved data.
        if ( enable_swipe) {
            layout.setOnTouchListener(object : OnSwipeTouchListener(MainActivity.appContext) {
                override fun onSwipeLeft() {
                    super.onSwipeLeft()
                    if (timer_status != Timer_State.RUNNING) {
                        if (timer_status == Timer_State.STOPPED_SAVE && sig_time > 30) {
                            save_cached_info()
                        }
                        next_geraet()
                    }
                }

                override fun onSwipeRight() {
                    super.onSwipeRight()
                    if (timer_status != Timer_State.RUNNING) {
                        if (timer_status == Timer_State.STOPPED_SAVE && sig_time > 30) {
                            save_cached_info()
                        }
                        prev_geraet()
                    }
                }

                override fun onSwipeUp() {
                    super.onSwipeUp()
                }

                override fun onSwipeDown() {
                    super.onSwipeDown()
                }
            })
        }

        geraet_view = view.findViewById(R.id.geraet_view)
        next_training = view.findViewById(R.id.next_geraet)
        prev_training = view.findViewById(R.id.prev_geraet)
        LR_toggle = view.findViewById(R.id.toggleLRButton)
        einstellung_view = view.findViewById(R.id.einstellung_view)

        timer_view = view.findViewById(R.id.timer_view)
        kieser_timer_view = view.findViewById(R.id.kieser_timer_view)
        history_view = view.findViewById(R.id.history_view)
        done_view = view.findViewById(R.id.done_view)
        yes_view = view.findViewById(R.id.yes_view)
        no_view = view.findViewById(R.id.no_view)
        gewicht_number = view.findViewById(R.id.gewicht_number)
        // The picker's increment and decrement buttons are hidden while the timer runs.
        firstPicker = gewicht_number.findViewById(R.id.increment )
        lastPicker  = gewicht_number.findViewById(R.id.decrement )

        // die listeners werden immer neu gesetzt: kann das passieren? Bei NavGraph wohl nicht.
        timer_view.setOnClickListener(this)
        next_training.setOnClickListener(this)
        prev_training.setOnClickListener(this)
        no_view.setOnClickListener(this)
        yes_view.setOnClickListener(this)

        // Defaults must be captured before anything restyles the views, because disable_input sets
        // the background to null and enable_input restores edit_background.
        if( initial_init ) {
            initial_init = false
            edit_background = einstellung_view.getBackground()

            timer_foreground = kieser_timer_view.getCurrentTextColor()
            history_foreground = history_view.getCurrentTextColor()

            // The options are read fresh; the flags are then cleared because perform_geraet builds
            // the screen from these values anyway.
            update_start_delay()
            update_edit_einstellungen()
            update_auto_save()

            options_changed = false
            geraet_changed = false

            weight = getString(R.string.gewicht)
            change_gewicht = !(weight == "Gewicht")
        }
        appState = KieserAppState.KieserTraining
        // Builds the screen for the current machine; the lookups and first-time block above must
        // come first.
        perform_geraet()
    }

    override fun onStart() {
        super.onStart()
        // geraet_changed takes precedence; options_changed is left set in that case and is handled
        // on a later onStart.
        if (geraet_changed) {
            if (globalGeraete!!.count() == 0) {
                requireActivity().onBackPressed()
                return
            }
            geraet_changed = false;
            perform_geraet();
        } else if (options_changed) {
            options_changed = false;
            // The setting field is editable when the option is on or the machine has no readable
            // file.
            if (!(edit_einstellungen || edit_new)) {
                disable_input();
            } else {
                enable_input();
            }
            show_prev_next()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timers work on this view, so they end with it.
        if (::fixed_timer.isInitialized) fixed_timer.cancel()
        save_delay_timer?.cancel()
        save_delay_timer = null
        _binding = null
    }

    private lateinit var edit_background: Drawable

    /**
     * Restores the background captured on first creation.
     */
    private fun enable_input() {
        einstellung_view.isEnabled = true
        einstellung_view.background = edit_background
        einstellung_view.isFocusable = true
        einstellung_view.isFocusableInTouchMode = true
    }

    /**
     * Also shows the navigation buttons again through show_prev_next.
     */
    private fun enable_gewicht_input() {
        gewicht_number.isFocusable=true
        gewicht_number.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        firstPicker.visibility = View.VISIBLE
        lastPicker.visibility = View.VISIBLE
        show_prev_next()
    }

    /**
     * Previous is hidden on the first machine; on the last machine Next reads as the finish text
     * and leads to TrainingDone.
     */
    private fun show_prev_next() {
        var vis = View.VISIBLE
        if(globalGeraete!!.first_geraet()) vis = View.INVISIBLE
        prev_training.visibility = vis

        if(globalGeraete!!.last_geraet()) {
            next_training.text = getString(R.string.finish)
        } else {
            next_training.text = getString(R.string.next)
        }
        next_training.visibility = View.VISIBLE

    }
    /**
     * Only focus and background change here; isEnabled keeps its value.
     */
    private fun disable_input() {
        einstellung_view.background = null
        einstellung_view.isFocusable = false
        einstellung_view.isFocusableInTouchMode = false
    }

    /**
     * Hides navigation as well, so the machine cannot be left while a set runs.
     */
    private fun disable_gewicht_input() {
        gewicht_number.isFocusable=false
        gewicht_number.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        firstPicker.visibility = View.INVISIBLE
        lastPicker.visibility = View.INVISIBLE
        prev_training.visibility = View.INVISIBLE
        next_training.visibility = View.INVISIBLE
    }

    /**
     * With startDelay 3.0, startTime is now plus 3e9 ns, so the first tick at delay 0 shows -3 and
     * zero comes three seconds later. The timer thread is not a daemon and ticks every 1000 ms
     * until cancelled.
     */
    private fun StartTimer() {
        startTime = System.nanoTime() + startDelay * 1000000000;
        fixed_timer = Timer("geraete_timer", false)
        fixed_timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                ShowActualTime()
            }
        }, 0, 1000)
        timer_status = Timer_State.RUNNING
    }

    /**
     * Called from the timer thread on each tick and from onClick on the UI thread at stop, where
     * the return value becomes the set's duration. Rounding: 2.4 gives 2, 2.5 gives 3, -2.5 gives
     * -3. From 90 s the text switches to the highlight colour.
     */
    private fun ShowActualTime(): Int {
        val actual_time = System.nanoTime()
        val elapsed = (actual_time - startTime) * 0.000000001
        // round half away from zero
        val elapsed_sec = if (elapsed >= 0.0) (0.5 + elapsed).toInt() else (elapsed - 0.5).toInt()
        val tmp_text = MainActivity.appContext.getString(R.string.format_sec, elapsed_sec)
        val color = if( elapsed_sec >= 90 ) 0xff00ff00.toInt() else timer_foreground
        // The timer thread only posts the colour and text to the UI thread. If the fragment is
        // detached, activity is null and the update is dropped.
        activity?.runOnUiThread {
            kieser_timer_view.setTextColor(color)
            kieser_timer_view.text = tmp_text
        }
        return elapsed_sec
    }

    /**
     * One-shot timer; keeping it in save_delay_timer lets perform_geraet and onDestroyView drop
     * it.
     */
    private fun StartSaveDelay() {
        val delay_timer = Timer("save_delay_timer", false)
        save_delay_timer = delay_timer
        delay_timer.schedule(object : TimerTask() {
            override fun run() {
                delay_timer.cancel() // its thread ends after this single run
                // Fires once, save_delay seconds after the save (5 s gives 5000 ms), then advances
                // on the UI thread, unless another machine was shown or the view was destroyed
                // meanwhile, which drops save_delay_timer.
                mmainActivity!!.runOnUiThread { if (save_delay_timer === delay_timer) next_geraet() }
            }
        }, (save_delay * 1000).toLong()) // run once only
    }

    private lateinit var toggle_left: String
    private lateinit var toggle_right: String
    /**
     * Loads one machine and decides between fresh display and unsaved cached data. History
     * parsing: a last line with "Gewicht 60; 95 sec" gives weight 60 and time 95. Without "Gewicht
     * " the defaults give 100 and 0. The weight and time extracted here feed the suggestion in
     * display_training.
     */
    private fun perform_geraet() {
        var einstellung = ""
        var history = ""
        var gewicht = 100
        var time = 0
        var lr_toggle = false;

        // Cancelling first means a delayed advance scheduled for an earlier machine cannot skip
        // this one.
        save_delay_timer?.cancel() // the machine shown now is not left by a pending save delay
        save_delay_timer = null
        val geraet = globalGeraete!!.get_geraet()
        geraet_view.text = geraet.name

        show_prev_next();
        val params_read = globalGeraete!!.read_geraete_file(MainActivity.appContext,geraet.name)

        if( params_read.error == ERR_Codes.SUCCESS){
            einstellung = params_read.einstellung
            history = params_read.last
            val after_gewicht = history.substringAfter("Gewicht ", "100;")
            val s_gewicht = after_gewicht.substringBefore(";", "100")
            gewicht = s_gewicht.toInt()

            val time_and_quest = after_gewicht.substringAfter("; ", "0 sec")
            val s_time = time_and_quest.substringBefore(" sec", "0")

            // The left/right option is on when selected_options contains geraete.LR_TOGGLE;
            // set_geraet_options stores that on the current machine.
            if( params_read.selected_options != "" ) {
                lr_toggle = params_read.selected_options.contains(geraete.LR_TOGGLE)
            } else {
                lr_toggle = false;
            }
            globalGeraete!!.set_geraet_options(lr_toggle)
            time = s_time.toInt()

            // The toggle is checked when the last history line contains toggle_left, and unchecked
            // otherwise.
            if(lr_toggle) {
                val idx = history.indexOf(toggle_left)
                if(idx != -1) {
                    if(!LR_toggle.isChecked) LR_toggle.isChecked = true
                } else {
                    if(LR_toggle.isChecked) LR_toggle.isChecked = false
                }
            }
            if(change_gewicht) history = history.replace("Gewicht", weight)
            edit_new = false
        } else if ( params_read.error == ERR_Codes.ERR_NO_HISTORY) {
            edit_new = false
            if( params_read.selected_options != "" ) {
                lr_toggle = params_read.selected_options.contains(geraete.LR_TOGGLE)
            } else {
                lr_toggle = false;
            }
            globalGeraete!!.set_geraet_options(lr_toggle)
        } else {
            // Any other read error starts a new setting text; time stays 0, so no weight
            // suggestion follows.
            einstellung = "\n\nBEW "
            edit_new = true
        }

        // A cached time above 0 means an unsaved set; its time, weight and toggle state replace
        // those read from the file.
        val cached_info = globalGeraete!!.get_cached_info()
        val cached = if( cached_info.time > 0 ) {
            time = cached_info.time
            gewicht = cached_info.gewicht
            lr_toggle = cached_info.lr_toggle
            if(lr_toggle) LR_toggle.isChecked = cached_info.lr_toggle_val
            true
        } else false

        if (!(edit_einstellungen || edit_new)) {
            disable_input()
        } else {
            enable_input()
        }

        // With unsaved data the history area shows a notice instead; display_training then gets
        // cached and ignore_time both true.
        val his = if(cached) {
            getString(R.string.unsaved_data)
        } else {
            history
        }
        display_training(lr_toggle,time,gewicht,einstellung,his, cached,cached)

        // The timer button stays hidden until the user answers yes or no on the unsaved data.
        if (cached) {
            val color = if(time >= 90) 0xff00ff00.toInt() else timer_foreground;
            kieser_timer_view.setTextColor(color)
            val tmp_text = MainActivity.appContext.getString(R.string.format_sec, time)
            kieser_timer_view.text = tmp_text
            yes_view.text = getString(R.string.yes)
            yes_view.setBackgroundColor(0xff00ff00.toInt())
            yes_view.visibility = View.VISIBLE
            no_view.text = getString(R.string.no)
            no_view.setBackgroundColor(0xffff0000.toInt())
            no_view.visibility = View.VISIBLE
            timer_view.visibility = View.INVISIBLE
        } else {
            // A machine already done this session gets a different Start colour; status goes back
            // to START.
            timer_view.text = "Start"
            val tmp_col = if (globalGeraete!!.geraet_already_done()) 0xffffff00.toInt() else 0xff00ff00.toInt()
            timer_view.setBackgroundColor(tmp_col)
            timer_status = Timer_State.START
            yes_view.visibility = View.INVISIBLE
            no_view.visibility = View.INVISIBLE
            timer_view.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the views and, for fresh data, may suggest a weight change. Below 90 s a decrease is
     * offered; above 120 + time4inc an increase. The step is 5 % plus 1, rounded down to even:
     * weight 60 gives 4, so 80 s suggests 56; weight 100 with 140 s and time4inc 10 suggests 106.
     */
    private fun display_training(lr_toggle: Boolean, time: Int, gewicht:Int,
                                 einstellung: String, history: String, cached: Boolean, ignore_time: Boolean
    ) {
        val min_gewicht = 20
        val max_gewicht = 500

        if(lr_toggle) {
            LR_toggle.visibility = View.VISIBLE
        } else
        {
            LR_toggle.visibility = View.INVISIBLE
        }

        einstellung_view.setText(einstellung)
        kieser_timer_view.text = ""

        if (cached) {
            history_view.text = history;
            history_view.setTextColor(0xffff0000.toInt());
            done_view.visibility = View.INVISIBLE;
        } else {

            var change = false
            if ( time > 0 && !ignore_time ) {
                if ( ( time < 90 && gewicht > min_gewicht )
                    || ( time.toDouble() > 120.0 + time4inc && gewicht < max_gewicht  )
                ) {
                    change = true
                }
            }
            if( change ) {
                val raw_tmp = gewicht * 5 / 100 + 1
                var diff = raw_tmp / 2
                diff *= 2
                var tmp_col: Int
                var change_text: String
                if (time < 90) {
                    // Clamp to 20: weight 21 gives step 2, 19 is below the minimum, so the step
                    // becomes 1 and the target 20.
                    if ((gewicht - diff) < min_gewicht) {
                        diff = gewicht - min_gewicht
                    }
                    change_text =
                        getString(R.string.decrease_weight, diff, gewicht - diff)
                    tmp_col = 0xffff0000.toInt()
                } else {
                    // Clamp to 500: weight 498 gives step 24, 522 is too high, so the step becomes
                    // 2.
                    if ((gewicht + diff) > max_gewicht) {
                        diff = max_gewicht - gewicht
                    }
                    change_text =
                        getString(R.string.increase_weight, diff, gewicht + diff)
                    tmp_col = 0xff00ff00.toInt()
                }
                history_view.text = "$history\n${change_text}"
                history_view.setTextColor(tmp_col);
            } else {
                history_view.text = history;
                history_view.setTextColor(history_foreground);
            }

            if (globalGeraete!!.geraet_already_done()) {
                done_view.text = getString(R.string.already_performed)
                done_view.visibility = View.VISIBLE
            } else {
                done_view.visibility = View.INVISIBLE
            }

            // Only the fresh path stores the history and toggle as initial cached info.
            globalGeraete!!.set_cached_info_init(history,lr_toggle)
        }
        // The picker allows 0 to 500, wider than the 20 to 500 range the suggestions keep.
        gewicht_number.minValue = 0
        gewicht_number.maxValue = max_gewicht
        gewicht_number.wrapSelectorWheel = false
        gewicht_number.value = gewicht

        enable_gewicht_input()
    }

    /**
     * On the last machine it navigates to TrainingDone instead of advancing.
     */
    private fun next_geraet() {
        if( !globalGeraete!!.last_geraet() ) {
            globalGeraete!!.next_geraet()
            perform_geraet()
        } else {
            // naviere zu anderem Fragment
            findNavController().navigate(R.id.action_Training_to_TrainingDone)
        }
    }

    /**
     * Does nothing on the first machine.
     */
    private fun prev_geraet() {
        if( !globalGeraete!!.first_geraet() ) {
            globalGeraete!!.prev_geraet()
            perform_geraet()
        }
    }

    /**
     * When the machine has the left/right option, the current toggle label is appended to the
     * saved options. The last argument is true only if this machine was already saved. If the
     * write throws, set_geraet_done has already run but the status and n_save stay unchanged.
     */
    @Throws(IOException::class)
    private fun save_geraet(sig_time:Int, gewicht: Int, einstellung: String) {
        val geraet = globalGeraete!!.get_geraet_info()
        var options = ""
        var selected_options = ""
        if(geraet.lr_toggle) {
            val lr_line = if (LR_toggle.isChecked) toggle_right else toggle_left
            options = ", $lr_line"
            selected_options = geraete.LR_TOGGLE
        }
        globalGeraete!!.set_geraet_done()
        globalGeraete!!.write_geraete_file(MainActivity.appContext, geraet.name,
            einstellung,gewicht,sig_time, selected_options, options, timer_status==Timer_State.SAVED)
        timer_status = Timer_State.SAVED
        n_save++
    }

    /**
     * Stores the stopped set as unsaved data, so perform_geraet offers it again when the machine
     * is shown.
     */
    private fun save_cached_info() {
        gewicht_number.clearFocus()
        val gewicht = gewicht_number.value;
        val einstellung = einstellung_view.text.toString()

        globalGeraete!!.set_cached_info(sig_time,gewicht,einstellung,LR_toggle.isChecked)
    }

    /**
     * Writes the stopped set with sig_time and moves on; used by the Save button in STOPPED_SAVE.
     */
    @Throws(IOException::class)
    private fun save_and_next() {
        gewicht_number.clearFocus()
        val gewicht = gewicht_number.value;
        save_geraet(sig_time,gewicht,einstellung_view.text.toString())
        next_geraet()
    }

    /**
     * The timer button runs the state machine; next and previous cache a stopped set over 30 s
     * before leaving.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.next_geraet -> {
                    if(timer_status == Timer_State.STOPPED_SAVE && sig_time > 30) {
                        save_cached_info()
                    }
                    next_geraet()
                }

                R.id.prev_geraet -> {
                    if(timer_status == Timer_State.STOPPED_SAVE && sig_time > 30) {
                        save_cached_info()
                    }
                    prev_geraet()
                }
                R.id.timer_view -> {
                    // Start discards any earlier unsaved set, so the new run replaces it.
                    if (timer_status == Timer_State.START) {
                        globalGeraete!!.clear_cached_info()
                        StartTimer()
                        disable_gewicht_input()
                        sig_time = 0
                        timer_view.text = "STOP"
                        timer_view.setBackgroundColor(0xffff0000.toInt())
                        kieser_timer_view.text = ""
                    } else if (timer_status == Timer_State.STOPPED_RESTART) {
                        StartTimer()
                        disable_gewicht_input()
                        timer_view.text = "STOP"
                        timer_view.setBackgroundColor(0xffff0000.toInt())
                        kieser_timer_view.text = ""
                    } else if (timer_status == Timer_State.STOPPED_SAVE) {
                        save_and_next()
                    } else if(timer_status == Timer_State.SAVED) {
                    } else if (timer_status == Timer_State.RUNNING) {
                        val end_time = ShowActualTime()
                        fixed_timer.cancel()

                        if( auto_save && end_time > 30) {
                            // STOPPED_SAVE is set before save_geraet, so the written flag says not
                            // yet saved; save_geraet then moves the status to SAVED.
                            timer_status = Timer_State.STOPPED_SAVE
                            timer_view.visibility = View.INVISIBLE

                            gewicht_number.clearFocus()
                            val gewicht = gewicht_number.value;
                            save_geraet(end_time,gewicht,einstellung_view.text.toString())
                            if (save_delay > 0) {
                                StartSaveDelay()
                            } else {
                                next_geraet()
                            }
                        } else {
                            enable_gewicht_input()
                            val timer_txt: String
                            if( end_time > 30) {
                                sig_time = end_time
                                timer_status = Timer_State.STOPPED_SAVE
                                timer_txt = getString(R.string.save)

                                save_cached_info()
                            } else {
                                timer_status = Timer_State.STOPPED_RESTART
                                timer_txt = "RESTART"
                            }
                            timer_view.text = timer_txt
                            timer_view.setBackgroundColor(0xff00ff00.toInt())
                        }
                    } else {
                        assert(false) {"Assertion failed"}
                    }
                }
                // Accepting the unsaved data restores it as fresh display, with ignore_time true
                // so no weight suggestion appears. The status becomes STOPPED_SAVE, so the Save
                // button writes the restored sig_time.
                R.id.yes_view -> {
                    yes_view.visibility = View.INVISIBLE
                    no_view.visibility = View.INVISIBLE
                    timer_status = Timer_State.STOPPED_SAVE
                    timer_view.text = getString(R.string.save)
                    timer_view.setBackgroundColor(0xff00ff00.toInt())
                    timer_view.visibility = View.VISIBLE

                    val cached_info = globalGeraete!!.get_cached_info()
                    if( cached_info.time > 0 ) {
                        sig_time = cached_info.time
                        if(cached_info.lr_toggle) LR_toggle.isChecked = cached_info.lr_toggle_val
                        display_training(
                            cached_info.lr_toggle,
                            cached_info.time,
                            cached_info.gewicht,
                            cached_info.einstellung,
                            cached_info.history,
                            false,
                            true);
                        // The same 90 s threshold as the running timer picks the colour.
                        val color = if(cached_info.time < 90) timer_foreground else 0xff00ff00.toInt();
                        kieser_timer_view.setTextColor(color)
                        val tmp_text = MainActivity.appContext.getString(R.string.format_sec, cached_info.time)
                        kieser_timer_view.text = tmp_text
                    }
                }
                // Declining discards the cached set and rebuilds the screen from the machine's
                // file.
                R.id.no_view -> {
                    globalGeraete!!.clear_cached_info()
                    perform_geraet()
                }

            }
        }
    }
}
