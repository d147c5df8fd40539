/*
 * Shows a form for entering a new machine: a name, a weight picked between 0 and 500, a settings
 * text and a left/right switch. onViewCreated binds the views and sets the picker's bounds. It
 * hands the input views to propose_geraete_einstellungen, then resets and enables the fields. On
 * OK, onClick rejects an empty name or one that indexOf already finds. Otherwise it appends the
 * machine with add_geraet, passes its settings, weight and option string to update_geraete_file,
 * and clears the form. The cancel button only triggers the activity's back navigation.
 */
package com.example.kieserfrag

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.Fragment

class CreateListFragment : Fragment(), OnClickListener {

    companion object {
        private const val MYCLASS ="CreateList"
    }
    private lateinit var button_ok: Button
    private lateinit var button_notok: Button
    private lateinit var title_view: TextView
    private lateinit var msg_view: TextView
    private lateinit var geraet_view: EditText
    private lateinit var einstellung_title_view: TextView
    private lateinit var einstellung_view: EditText
    private lateinit var gewicht_number: KieserPicker
    private lateinit var number_inc: ImageButton
    private lateinit var number_dec: ImageButton
    private lateinit var lr_toggle_view: Switch
    private lateinit var edit_background: Drawable
    private lateinit var array: Array<String>
    private lateinit var def_einstellung: String


    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate( savedInstanceState )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_create_list, container, false )
    }

    override fun onViewCreated( view: View, savedInstanceState: Bundle? ) {
        // Upper bound of the weight picker; the lower bound is 0, so the reset weight of 100 lies
        // inside this range.
        val max_gewicht = 500
        super.onViewCreated( view, savedInstanceState )

        msg_view = view.findViewById( R.id.err_message_view )
        // The error line stays hidden until onClick shows a message, and it is hidden again after
        // a successful add.
        msg_view.setVisibility( View.INVISIBLE )
        msg_view.setTextColor( Color.RED )

        array = resources.getStringArray(R.array.geraete_einstellungen)
        def_einstellung = getString(R.string.def_einstellung)

        // Beschriftungsfeld der Maschine: ohne Hintergrund und nicht fokussierbar
        val machine_view = view.findViewById<EditText>(R.id.text_input_machine)
        machine_view.background = null
        machine_view.isFocusable = false
        machine_view.isFocusableInTouchMode = false

        // diese Views werden an die Funktion propose_geraete_einstellungen übergeben
        geraet_view = view.findViewById(R.id.edit_input_machine)
        lr_toggle_view = view.findViewById(R.id.lr_toggle)
        einstellung_title_view = view.findViewById(R.id.einstellungen_title_view)
        einstellung_view = view.findViewById(R.id.einstellung_view)
        // The settings field's original background is kept here so enable_input can restore it
        // later.
        edit_background = einstellung_view.background

        einstellung_title_view.text = getString(R.string.einstellungen)

        gewicht_number = view.findViewById(R.id.gewicht_number)
        number_inc = gewicht_number.findViewById(R.id.increment)
        number_dec = gewicht_number.findViewById(R.id.decrement)

        // layout für das Gewicht
        gewicht_number.setMinValue(0)
        gewicht_number.setMaxValue(max_gewicht)
        gewicht_number.setWrapSelectorWheel(false)
        // Called after the picker bounds are set but before reset_input, which afterwards
        // overwrites the name, weight, settings text and switch state.
        globalGeraete!!.propose_geraete_einstellungen(
            geraet_view, lr_toggle_view, einstellung_view,
            gewicht_number, array, def_einstellung
        )

        title_view = view.findViewById(R.id.title_view)
        title_view.text = getString(R.string.create_list)
        title_view.setTextColor(my_foreground_color)

        button_ok = view.findViewById(R.id.button_ok)
        button_notok = view.findViewById(R.id.button_machine_notok)
        button_ok.setOnClickListener( this )
        button_notok.setOnClickListener( this )

        // reset_input needs every lateinit field above to be assigned, so it must stay at the end
        // of this method.
        reset_input()
        // Funktionen auf die Eingabefelder anwenden
        enable_gewicht_input()
        enable_input()
    }

    // private Routinen

    private fun reset_input() {
        // Default weight after each reset; it must stay within 0..max_gewicht set in
        // onViewCreated.
        val gewicht = 100
        // erst die Schnittstellen löschen
        geraet_view.setText("")

        // FIXME sollen wir vielleicht das "letzte" Gewicht setzen ??
        gewicht_number.value = gewicht
        einstellung_view.setText( def_einstellung )

        // Seitenumschalter zurücksetzen
        lr_toggle_view.isChecked = false
    }
    /**
     * Sets the settings field editable and focusable by touch, and puts back the background saved
     * in onViewCreated.
     */
    private fun enable_input()
    {
        einstellung_view.setEnabled( true )
        einstellung_view.setBackground( edit_background )

        // Eingabefeld fokussierbar machen
        einstellung_view.isFocusable = true
        einstellung_view.isFocusableInTouchMode = true
    }



    /**
     * FOCUS_AFTER_DESCENDANTS lets the picker's child views take focus first, and the picker
     * itself only gets it if none of them wants it; the +/- buttons are made visible.
     */
    private fun enable_gewicht_input() {
        gewicht_number.isFocusable = true
        gewicht_number.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        number_dec.visibility = View.VISIBLE
        number_inc.visibility = View.VISIBLE
    }

    /**
     * Only the OK and cancel buttons are registered with this listener; any other id is ignored,
     * as is a null view.
     */
    override fun onClick( v: View? ) {
        if ( v != null ) when( v.id ) {
            R.id.button_machine_notok -> {
                requireActivity().onBackPressed()
            }
            R.id.button_ok           -> {
                val geraet = geraet_view.text.toString()
                val gewicht: Int
                val einstellung: String
                var selected_options = ""

                // With an empty name only the message is shown; nothing is stored and the fields
                // keep their values.
                if ( geraet == "" ) {
                    // Text ausgeben und nur beenden
                    msg_view.text = getString( R.string.err_no_name )
                    msg_view.visibility = View.VISIBLE
                }
                else
                {
                    val index = globalGeraete!!.indexOf( geraet )

                    // indexOf returns -1 when the name is not yet in the list, and only then is a
                    // new entry created; otherwise the error branch below runs.
                    if ( index == -1 ) {
                        val lr_toggle = lr_toggle_view.isChecked
                        gewicht_number.clearFocus()
                        gewicht = gewicht_number.value
                        einstellung = einstellung_view.text.toString()

                        // selected_options stays the empty string unless the switch is on, in
                        // which case it becomes LR_TOGGLE.
                        if ( lr_toggle ) selected_options = geraete.LR_TOGGLE
                        msg_view.visibility = View.INVISIBLE
                        // The machine is appended at the end of the list first, and its details go
                        // to update_geraete_file afterwards; reset_input then clears the form for
                        // the next entry.
                        globalGeraete!!.add_geraet(geraet, lr_toggle, Loc_Machine.END )
                        globalGeraete!!.update_geraete_file( MainActivity.appContext, geraet, einstellung, gewicht, selected_options )
                        reset_input()
                    } else  {
                        msg_view.text = getString( R.string.err_already_in_list )
                        msg_view.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
