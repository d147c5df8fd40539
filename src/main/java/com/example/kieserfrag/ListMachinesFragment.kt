/*
 * Shows the current machine list as plain text, or an empty-file message when there are no
 * machines, with one OK button that returns to the previous screen. The text is built once by
 * display_list in onViewCreated, so it reflects globalGeraete at that moment.
 */
package com.example.kieserfrag

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment

class ListMachinesFragment : Fragment(), View.OnClickListener {

    companion object {
        private const val MYCLASS = "ListMachinesFragment"
    }

    private lateinit var list_view: TextView
    private lateinit var button_ok: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list_machines, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        list_view= view.findViewById(R.id.machine_list_view)
        button_ok = view.findViewById(R.id.button_list_machine_ok)
        button_ok.setOnClickListener(this)

        display_list()
    }

    /**
     * The count is checked first so that zero machines shows R.string.machine_file_empty instead
     * of whatever get_geraete_list returns for an empty list.
     */
    private fun display_list() {
        val mcount = globalGeraete!!.count()
        if(mcount > 0) {
            list_view.text = globalGeraete!!.get_geraete_list()
        }
        else
            list_view.text = getString(R.string.machine_file_empty)
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // Only the OK button has this listener, so any other id is just logged and causes no
            // navigation.
            if(v.id == R.id.button_list_machine_ok) {
                requireActivity().onBackPressed()
            } else {
                Log.e(MYCLASS, "onClick: Unknown view Id")
            }
        }
    }
}
