/*
 * Shows a form for adding a new machine with a name, a left/right switch, a settings text, a
 * weight and a position in the list. onViewCreated fills the views and builds the position
 * spinner, with a matching list of Loc_Machine codes. onItemSelected keeps loc in step with the
 * spinner's choice. On OK, onClick checks the name, adds the machine to globalGeraete at loc,
 * writes its settings and weight to the machines file, then goes back. Any error is shown in
 * msg_view and the form stays open.
 */
package com.example.kieserfrag

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.Fragment

/**
 * The fragment is its own listener, so both buttons and the spinner report back here.
 */
class AddMachineFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener {

    companion object {
        private const val MYCLASS = "AddMachine"
    }

    private lateinit var msg_view:TextView
    private lateinit var edit_background:Drawable

    private lateinit var gewicht_number:KieserPicker

    private lateinit var geraet_view:EditText
    private lateinit var spinner:Spinner
    private lateinit var location_view:TextView
    private lateinit var lr_toggle_view: Switch
    private lateinit var einstellung_title_view:TextView
    private lateinit var einstellung_view:EditText
    private lateinit var button_ok:Button
    private lateinit var button_notok:Button
    private lateinit var number_inc: ImageButton
    private lateinit var number_dec: ImageButton

    private lateinit var array:Array<String>
    private lateinit var def_einstellung:String

    /**
     * Each entry matches the spinner label at the same index, because onItemSelected reads
     * locs_code[pos]. Labels and codes must therefore always be added in the same order.
     */
    private val locs_code: ArrayList<Loc_Machine> = ArrayList(2)
    /**
     * END matches spinner position 0, which is selected when the view is built.
     */
    private var loc = Loc_Machine.END

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_machine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        msg_view = view.findViewById(R.id.err_message_view)
        // INVISIBLE rather than GONE keeps the message's space in the layout, so the form does not
        // shift when an error appears.
        msg_view.visibility = View.INVISIBLE
        msg_view.setTextColor(Color.RED)

        array = resources.getStringArray(R.array.geraete_einstellungen)
        def_einstellung = getString(R.string.def_einstellung)

        // Kein Input, weil ja aus vorgefertigter Liste gewählt werden kann
        val machine_view =  view.findViewById<EditText>(R.id.text_input_machine)
        machine_view.background = null
        machine_view.isFocusable = false
        machine_view.isFocusableInTouchMode = false

        // Nun wirkliches TextInput
        geraet_view =  view.findViewById(R.id.edit_input_machine)
        location_view = view.findViewById(R.id.Locationview)
        location_view.setTextColor(my_foreground_color)

        lr_toggle_view = view.findViewById(R.id.lr_toggle)
        lr_toggle_view.isChecked = false

        button_ok = view.findViewById(R.id.button_ok)
        button_notok = view.findViewById(R.id.button_machine_notok)
        button_ok.setOnClickListener(this)
        button_notok.setOnClickListener(this)

        einstellung_title_view = view.findViewById(R.id.einstellungen_title_view)
        einstellung_view = view.findViewById(R.id.einstellung_view)
        edit_background = einstellung_view.background

        einstellung_title_view.text = getString(R.string.einstellungen)
        einstellung_view.setText(def_einstellung)

        gewicht_number = view.findViewById(R.id.gewicht_number)
        number_inc = gewicht_number.findViewById(R.id.increment)
        number_dec = gewicht_number.findViewById(R.id.decrement)

        // The weight picker runs from 0 to 500 and starts at 100. With wrapping off, stepping down
        // at 0 stays at 0 instead of jumping to 500.
        val gewicht = 100
        val max_gewicht = 500
        gewicht_number.minValue = 0
        gewicht_number.maxValue = max_gewicht
        gewicht_number.wrapSelectorWheel = false
        gewicht_number.value = gewicht

        // This call comes after the defaults are set, so any values it writes into these views
        // replace the defaults.
        globalGeraete!!.propose_geraete_einstellungen(geraet_view, lr_toggle_view, einstellung_view, gewicht_number, array, def_einstellung)

        spinner = view.findViewById(R.id.location_select_view)
        spinner.onItemSelectedListener = this

        val locs: ArrayList<String> = ArrayList(4)

        locs.add(0, getString(R.string.location_end))
        locs_code.add(0, Loc_Machine.END)
        loc = Loc_Machine.END

        locs.add(getString(R.string.location_start))
        locs_code.add(Loc_Machine.START)

        // Before-current and after-current entries are only offered outside the KieserStart state.
        // The spinner therefore has 2 or 4 entries; for example, position 3 maps to BEFORE_ACTUAL.
        if (appState!= KieserAppState.KieserStart) {
            locs.add(getString(R.string.location_after))
            locs_code.add(Loc_Machine.AFTER_ACTUAL)
            locs.add(getString(R.string.location_before))
            locs_code.add(Loc_Machine.BEFORE_ACTUAL)
        }

        // The adapter is built on the application context from MainActivity, not on the fragment's
        // context.
        val adapter = ArrayAdapter(MainActivity.appContext, android.R.layout.simple_spinner_item, locs)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        spinner.setSelection(0, true)


    }

    override fun onClick(v: View?) {

        if (v != null) {

            when (v.id) {

                // Cancel goes back without touching the machine list or the file.
                R.id.button_machine_notok -> requireActivity().onBackPressed()

                R.id.button_ok -> {
                    val geraet = geraet_view.text.toString()
                    var lr_flag:Boolean

                    // Only the empty string is rejected, so a name of only spaces passes this
                    // check.
                    if (geraet != "") {

                        // indexOf returns -1 when the name is not yet in the list. A duplicate
                        // name shows err_already_in_list and adds nothing.
                        if (globalGeraete!!.indexOf(geraet) == -1) {

                            // zur Liste der Geräte hinzufügen

                            // sind wir LR oder nicht
                            lr_flag = lr_toggle_view.isChecked

                            // Hinzufügen an der gewählten Stelle
                            globalGeraete!!.add_geraet(geraet, lr_flag, loc)

                            // Focus is cleared before the value is read, so the picker has
                            // finished any edit in progress.
                            gewicht_number.clearFocus()
                            val gewicht = gewicht_number.value

                            // Einstellungen schreiben
                            val einstellungen = einstellung_view.text.toString()
                            // The LR_TOGGLE marker is passed only when the switch is on; otherwise
                            // an empty string is passed.
                            val lr_Action = if (lr_flag) geraete.LR_TOGGLE else ""

                            // The file entry is written after add_geraet and under the same name,
                            // so list and file name the same machine.
                            globalGeraete!!.update_geraete_file(MainActivity.appContext, geraet, einstellungen, gewicht, lr_Action)

                            // damit gehen wir zurück
                            requireActivity().onBackPressed()

                        } else {
                            // Gerät schon vorhanden
                            msg_view.setText(R.string.err_already_in_list)
                            msg_view.visibility = View.VISIBLE
                        }
                    } else {
                        msg_view.setText(R.string.err_no_name)
                        msg_view.visibility = View.VISIBLE

                    }
                }
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
        // Maps the spinner index to its code; for example, position 1 gives START.
        loc = locs_code[pos]
    }

    /**
     * loc keeps its last value when nothing is selected.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {  }
}
