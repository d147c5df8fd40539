/*
 * Asks the user to confirm importing the export file named by kieserexport, and shows a red
 * warning when a machine list already exists. The layout is inflated in onCreateView, and
 * onViewCreated binds the views and fills the texts. Both buttons report to onClick: "Ja" runs the
 * import through mmainActivity, and "Nein" only leaves the screen.
 */
package com.example.kieserfrag

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment

class ImportFragment : Fragment(), View.OnClickListener {

    private lateinit var import_view: TextView
    private lateinit var warning_view: TextView
    private lateinit var button_ok: Button
    private lateinit var button_notok: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_import, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These lateinit fields are assigned before the click listeners are registered, so onClick
        // never reads an unassigned view.
        import_view= view.findViewById(R.id.import_text_view)
        warning_view= view.findViewById(R.id.import_warning_view)
        button_ok = view.findViewById(R.id.button_ok)
        button_notok = view.findViewById(R.id.button_notok)
        button_ok.setOnClickListener(this)
        button_notok.setOnClickListener(this)

        val myString = getString(R.string.qimport, kieserexport)
        import_view.text = myString

        // INVISIBLE rather than GONE keeps the warning's layout space, so the question text does
        // not shift when no list exists.
        if(globalGeraete!!.geraete_list_exist(MainActivity.appContext)) {
            warning_view.setTextColor(Color.RED)
            warning_view.visibility=View.VISIBLE
            warning_view.text = getString(R.string.wimport_list)
        }
        else
            warning_view.visibility=View.INVISIBLE

    }

    companion object {
        // TAG for debugging with Logcat
        private const val MYCLASS = "ImportFragment"
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when(v.id){
                R.id.button_ok -> {       // Ja
                    // The import finishes before the fragment is popped, and both branches leave
                    // through the activity's back handling.
                    mmainActivity!!.getImportFile(MainActivity.appContext)
                    requireActivity().onBackPressed()
                }
                R.id.button_notok -> {      // Nein
                    requireActivity().onBackPressed()
                }
            }
        }
    }
}
