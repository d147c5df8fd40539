/*
 * Shows an edit screen for the currently selected machine and saves its settings. onViewCreated
 * gets the machine from globalGeraete and loads its stored settings, last weight and options
 * through read_geraete_file. It fills the switch, text field and weight picker from that data, or
 * uses defaults when the read fails. onClick either leaves without saving, or writes the edited
 * values back through update_geraete_file, calls Training.update_geraet and goes back. Both
 * methods dereference globalGeraete with !!, so it must be set before this fragment is shown.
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
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment

class EditMachineFragment : Fragment(), View.OnClickListener {

    private lateinit var geraet_view : TextView
    private lateinit var lr_toggle_view : Switch
    private lateinit var gewicht_number: KieserPicker
    private lateinit var number_inc : ImageButton
    private lateinit var number_dec : ImageButton
    private lateinit var einstellung_title_view: TextView

    private lateinit var einstellung_view: EditText
    private lateinit var edit_background:   Drawable

    private lateinit var button_ok: Button
    private lateinit var button_notok: Button

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_machine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val infoGeraet: Geraete_options

        // get_geraet returns the machine being edited; its name is shown as the title and used as
        // the key for the file read below.
        infoGeraet = globalGeraete!!.get_geraet()

// init UI
        geraet_view         = view.findViewById(R.id.geraet_view)
        lr_toggle_view      = view.findViewById(R.id.lr_toggle)
        button_ok           = view.findViewById(R.id.button_ok)
        button_notok        = view.findViewById(R.id.button_machine_notok)

        geraet_view.text                    = infoGeraet.name

// common init
        button_ok.setOnClickListener   (this)
        button_notok.setOnClickListener(this)

// init Einstellungen
        einstellung_title_view  = view.findViewById(R.id.einstellungen_title_view)
        einstellung_view        = view.findViewById(R.id.einstellung_view)
        edit_background         = einstellung_view.background

        einstellung_title_view.text = getString(R.string.einstellungen)

// init Gewicht
        gewicht_number  = view.findViewById(R.id.gewicht_number)
        number_inc     = gewicht_number.findViewById(R.id.increment)
        number_dec     = gewicht_number.findViewById(R.id.decrement)

        // The weight is limited to 0..500, and the picker's wrap setting is turned off.
        val max_gewicht = 500
        gewicht_number.minValue = 0
        gewicht_number.maxValue = max_gewicht
        gewicht_number.wrapSelectorWheel = false

// init edit UI
        val params_read = globalGeraete!!.read_geraete_file(MainActivity.appContext, infoGeraet.name)
        val einstellung: String
        val gewicht_text: String
        var gewicht: Int
        val selected_options: String
        var lr_toggle = false

        // A successful read and ERR_NO_HISTORY both supply a stored Einstellung. Any other error
        // code falls back to the default string resource, weight 100 and the switch off.
        if ( (params_read.error == ERR_Codes.SUCCESS) ||
            (params_read.error == ERR_Codes.ERR_NO_HISTORY)
        ) {
            einstellung = params_read.einstellung
            // Only SUCCESS has a last entry to parse; with no history the weight starts at 100.
            // Example: last "Gewicht 80;..." yields "80". If "Gewicht " is missing, the fallback
            // "100;" yields "100". If no ";" follows the weight, the result is also "100".
            if ( params_read.error == ERR_Codes.SUCCESS )
                gewicht_text = params_read.last.substringAfter("Gewicht ", "100;").
                                                 substringBefore(";", "100")
            else
                gewicht_text = "100"

// option LR_TOGGLE is kept in the selected options
            if ( params_read.selected_options != "" ) {
                selected_options    = params_read.selected_options
                lr_toggle = selected_options.contains(geraete.LR_TOGGLE)
            }
        } else { // defaults
            einstellung  = getString(R.string.def_einstellung)
            gewicht_text = "100"
        }
        // parseInt throws NumberFormatException if the text between "Gewicht " and ";" is not a
        // whole number.
        gewicht = Integer.parseInt(gewicht_text)

        lr_toggle_view.isChecked   = lr_toggle
        einstellung_view.setText (einstellung)
        gewicht_number.setValue (gewicht)
    }

    override fun onClick(v: View?) {

        if ( v != null ) {
            when (v.id) {
                // Leaves the screen without writing anything.
                R.id.button_machine_notok -> {
                    requireActivity().onBackPressed()
                }

                R.id.button_ok -> {
                    val aGeraet: Geraete_options
                    val aEinstellung: String
                    val aGewicht: Int
                    val aOptions: String
                    val alrToggle: Boolean

                    aGeraet        = globalGeraete!!.get_geraet()
                    alrToggle      = lr_toggle_view.isChecked
                    // Focus is taken off the picker before its value is read.
                    gewicht_number.clearFocus()
                    aGewicht       = gewicht_number.value
                    aEinstellung   = einstellung_view.text.toString()

                    // Only the switch state becomes options: geraete.LR_TOGGLE when it is on,
                    // otherwise an empty string.
                    aOptions = if ( alrToggle ) geraete.LR_TOGGLE   else ""

                    // The file is written first, then Training.update_geraet is called, and only
                    // then is the screen left.
                    globalGeraete!!.update_geraete_file(
                        MainActivity.appContext, aGeraet.name,
                        aEinstellung, aGewicht, aOptions
                    )

                    Training.update_geraet()

                    requireActivity().onBackPressed()
                }

                else -> {}
            }
        }
    }


    companion object {
        private const val MYCLASS = "EditMachine"
    }
}
