/*
 * Asks for confirmation before deleting the machine that is currently selected in globalGeraete.
 * onViewCreated fetches that machine with get_geraet and shows its name between two fixed texts.
 * On confirm, onClick deletes the entry at get_actual_index and goes back; on cancel it only goes
 * back. The shown name and the deleted index come from two separate calls, so the selection must
 * not change in between.
 */
package com.example.kieserfrag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

class DelMachineFragment : Fragment(), OnClickListener {

    companion object {
        private const val MYCLASS = "DelMachineFragment"
    }

    private lateinit var button_ok: Button
    private lateinit var button_notok: Button
    private lateinit var geraetview: TextView
    private lateinit var textview1: TextView
    private lateinit var textview2: TextView
    /**
     * Copy of the selected machine, taken once in onViewCreated and used only to show its name.
     */
    private lateinit var geraet: Geraete_options

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_del_machine, container, false)
    }

    override fun onViewCreated( view: View, savedInstanceState: Bundle? ) {
        super.onViewCreated( view, savedInstanceState )
        button_ok    = view.findViewById(R.id.button_del_machine_ok)
        button_notok = view.findViewById(R.id.button_del_machine_notok)
        textview1    = view.findViewById(R.id.delTextView1)
        textview2    = view.findViewById(R.id.delTextView2)
        geraetview   = view.findViewById(R.id.delGraeteView)

        button_ok.setOnClickListener(this )
        button_notok.setOnClickListener( this )

        // das aktuell ausgewählte Gerät, das gelöscht werden soll
        geraet = globalGeraete!!.get_geraet()

        textview1.text = getString(R.string.del_begin)
        geraetview.setText( geraet.name )
        textview2.text = getString(R.string.del_end)
    }

    override fun onClick(v: View?) {
        if ( v != null ) when ( v.id ) {
            // Benutzer will Maschine trotzdem löschen
            R.id.button_del_machine_ok -> {
                // The index is read at click time, not from geraet; back navigation then closes
                // this confirmation screen.
                globalGeraete!!.del_geraet( globalGeraete!!.get_actual_index() )
                requireActivity().onBackPressed()
            }
            // Benutzer hat sich umentschieden
            R.id.button_del_machine_notok -> {
                requireActivity().onBackPressed()
            }
        }
    }
}
