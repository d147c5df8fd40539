/*
 * Shows the version name and date from the global versioninfo and closes when OK is pressed by
 * triggering the activity's back action. The views are looked up and filled in onViewCreated,
 * after the layout has been inflated.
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

class VersionFragment : Fragment(), View.OnClickListener {

    private lateinit var button_ok: Button
    companion object { private const val MYCLASS = "VersionFragment" }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_version, container, false)
    }

    lateinit private var name_view : TextView
    lateinit private var date_view : TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        name_view = view.findViewById(R.id.versionname)
        date_view = view.findViewById(R.id.versiondate)
        name_view.setText("Version : " + versioninfo.name)
        date_view.setText(getString(R.string.version_date) + ": " + versioninfo.date)
        button_ok = view.findViewById(R.id.button_list_machine_ok)
        button_ok.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            // Any other view id is only logged as an error.
            R.id.button_list_machine_ok -> requireActivity().onBackPressed()
            else   -> Log.e(MYCLASS, "onClick: Unknown view Id")
        }
    }
}
