/*
 * Shows the machines held in globalGeraete as table rows and lets the user reorder them by tapping
 * swap icons. onViewCreated binds the views and, when count is positive, adds one explanatory row
 * and calls display_list; otherwise it only shows the empty-file text. display_list builds one row
 * per index and tags each visible swap icon with that index. onClick hands the tag to
 * swap_geraet_with_next, then clears and rebuilds the table, while the OK button goes back.
 */
package com.example.kieserfrag

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * A simple [Fragment] subclass that lets the user change
 * the order of the machines.
 */
class MoveMachinesFragment : Fragment(), View.OnClickListener {

    /**
     * Read once when the fragment object is constructed, and throws there if globalGeraete is
     * null.
     */
    private val count = globalGeraete!!.count()

    private lateinit var button_ok: Button
    private lateinit var change_view: TextView
    private lateinit var expl_view: TableLayout
    private lateinit var table_view: TableLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_move_machines, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        button_ok = view.findViewById(R.id.button_list_machine_ok)
        button_ok.setOnClickListener(this)
        change_view = view.findViewById(R.id.change_mach_view)
        // table_view and expl_view are bound only in this branch, so display_list must not run
        // when count is zero.
        if (count > 0) {
            table_view = view.findViewById(R.id.table_view)
            expl_view = view.findViewById(R.id.exp_mach_view)
            val take_expl = getString(R.string.seq_change)
            change_view.setText(take_expl)
            val img_tint = ContextCompat.getColor(MainActivity.appContext, R.color.black)
            val inflater = LayoutInflater.from(MainActivity.appContext)
            // This row is a fixed legend showing a sample swap icon with its explanation, separate
            // from the machine rows.
            val row = inflater.inflate(R.layout.machine_list, null)
            val name_view = row.findViewById<TextView>(R.id.name_view)
            val swap_view = row.findViewById<ImageView>(R.id.swap_view_left)
            name_view.setTextColor(my_foreground_color)
            name_view.setText(getString(R.string.swap_expl))
            name_view.setPadding(0,0,0,0)
            swap_view.setColorFilter(img_tint)
            swap_view.setVisibility(View.VISIBLE)
            expl_view.addView(row)
            display_list()
        } else {
            val take_expl = getString(R.string.machine_file_empty)
            change_view.setText(take_expl)
        }
    }

    private fun display_list() {
        // Precondition: table_view is bound only when count is positive.
        assert(count > 0)
        val img_tint = ContextCompat.getColor(MainActivity.appContext, R.color.black)
        for (i in globalGeraete!!.get_geraete_indices()) {
            val inflater = LayoutInflater.from(MainActivity.appContext)
            val row = inflater.inflate(R.layout.machine_list, null)
            val geraet = globalGeraete!!.get_geraet_with_index(i)
            val name_view = row.findViewById<TextView>(R.id.name_view)
            name_view.setText(geraet.name)
            name_view.setTextColor(my_foreground_color)
            // Only rows followed by another row get an icon; with count 3, indices 0 and 1 do,
            // while index 2 fails 3 < 3.
            if (i+1 < count) {
                // Swap icons alternate between left and right side
                val swap_view =
                    if (i % 2 == 0) {
                        // Even index uses the left icon, so index 0 is left and index 1 is right.
                        row.findViewById<ImageView>(R.id.swap_view_left)
                    } else {
                        row.findViewById<ImageView>(R.id.swap_view_right)
                    }
                // The index stored here is what onClick reads back to know which machine to swap
                // with its next one.
                swap_view.setTag(i)
                swap_view.setColorFilter(img_tint)
                swap_view.setOnClickListener(this)
                swap_view.setVisibility(View.VISIBLE)
            }
            table_view.addView(row)
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.button_list_machine_ok -> {
                    requireActivity().onBackPressed()
                }
                R.id.swap_view_left, R.id.swap_view_right -> {
                    // This cast relies on the Int tag set in display_list.
                    val index = v.tag as Int
                    globalGeraete!!.swap_geraet_with_next(index)
                    // Without clearing, display_list would append a second full set of rows.
                    table_view.removeAllViews()
                    display_list()
                }
                else -> {
                    Log.e(MYCLASS,"onClick: Unknown view Id")
                }
            }
        }
    }

    companion object {
        /**
         * Tag used for the error log in onClick.
         */
        private const val MYCLASS="MoveMachinesFragment"
    }
}
