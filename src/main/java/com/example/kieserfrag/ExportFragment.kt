/*
 * Asks the user to confirm an export and then carries it out. onViewCreated shows the qexport text
 * filled with kieserexport and wires both buttons to onClick. The confirm button calls
 * createExportFile on mmainActivity, which must be non-null for the !! to pass. Either button then
 * goes back.
 */
package com.example.kieserfrag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment

class ExportFragment : Fragment(), View.OnClickListener {

    private lateinit var export_view: TextView

    private lateinit var button_ok: Button
    private lateinit var button_notok: Button

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_export, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        export_view  = view.findViewById(R.id.export_text_view)
        button_ok    = view.findViewById(R.id.button_export_ok)
        button_notok = view.findViewById(R.id.button_export_notok)

        button_ok.setOnClickListener   (this)
        button_notok.setOnClickListener(this)

        // The string resource qexport takes kieserexport as its format argument.
        export_view.text = getString(R.string.qexport, kieserexport)
    }

    companion object {
        private const val MYCLASS = "ExportFragment"
    }

    override fun onClick(v: View?) {
        if ( v != null ) {
            when (v.id) {
                R.id.button_export_notok -> {
                    requireActivity().onBackPressed()
                }

                // The export file is created before going back; the cancel button goes back
                // without exporting.
                R.id.button_export_ok -> {
                        mmainActivity!!.createExportFile(MainActivity.appContext)
                    requireActivity().onBackPressed()
                }

                else -> {}
            }
        }
        }
}
