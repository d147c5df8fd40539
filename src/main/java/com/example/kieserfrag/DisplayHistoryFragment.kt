/*
 * Shows the stored history of one machine, starting at the index globalGeraete reports as current.
 * When swiping is enabled, a touch listener on the layout steps to the previous or next machine
 * and redraws. display_history reads the history, swaps in the localized weight word, and shows
 * either the text or a message chosen by the result code. OK returns to the previous screen.
 */
package com.example.kieserfrag

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

class DisplayHistoryFragment : Fragment(), View.OnClickListener
{
    private lateinit var history_geraet_view: TextView
    private lateinit var full_history_view: TextView
    private lateinit var button_ok: Button
    private lateinit var layout: ConstraintLayout
    // Ensures the swipe listener is attached only during the first onViewCreated of this instance.
    private var initial_init = true
    private var geraete_index: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_display_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        history_geraet_view = view.findViewById<TextView>(R.id.history_geraet)
        full_history_view = view.findViewById<TextView>(R.id.full_history_view)
        button_ok = view.findViewById<Button>(R.id.button_list_machine_ok)
        button_ok.setOnClickListener(this)
        // A local copy of the index. Swipes change only this copy, never the current index held by
        // globalGeraete.
        geraete_index = globalGeraete!!.get_actual_index()

        layout = view.findViewById<ConstraintLayout>(R.id.HistoryLayout)
        if (initial_init && Training.enable_swipe) {
            initial_init = false
            layout.setOnTouchListener(object : OnSwipeTouchListener(MainActivity.appContext) {
                override fun onSwipeUp() { super.onSwipeUp() }
                override fun onSwipeDown() { super.onSwipeDown() }
                override fun onSwipeRight() {
                    super.onSwipeRight()
                    // A right swipe moves to the previous machine and stops at index 0.
                    if (geraete_index > 0 ) {
                        geraete_index--
                        display_history(geraete_index)
                    }
                }
                override fun onSwipeLeft() {
                    super.onSwipeLeft()
                    // A left swipe moves to the next machine and stops at the last one. For
                    // example, with 3 machines a swipe at index 2 does nothing.
                    if (geraete_index + 1 < globalGeraete!!.count()) {
                        geraete_index++
                        display_history(geraete_index)
                    }
                }
            })
        }
        display_history(geraete_index)
    }

    private fun display_history(geraete_index: Int) {
        val geraet = globalGeraete!!.get_geraet_with_index(geraete_index)
        history_geraet_view.text = " ${geraet.name} "
        val history: Geraete_history_args =
            globalGeraete!!.read_geraete_history(MainActivity.appContext, geraet.name)
        // SUCCESS shows the history lines, ERR_NO_HISTORY shows a "no history" note, and any other
        // code shows the generic error text.
        when (history.error) {
            ERR_Codes.SUCCESS -> {
                val txt = getString(R.string.gewicht)
                // Each history entry goes on its own line.
                var his = history.historyList.joinToString("\n")
                // the history text contains "Gewicht"; show the localized word instead
                if (txt !="Gewicht") {
                    his = his.replace("Gewicht",txt)
                }
                full_history_view.text = his
            }
            ERR_Codes.ERR_NO_HISTORY -> {
                full_history_view.text = getString(R.string.no_history)
            }
            else -> {full_history_view.text = getString(R.string.err_history)}
        }
    }

    companion object {
        private const val MYCLASS = "DisplayHistoryFragment"
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.button_list_machine_ok -> { requireActivity().onBackPressed() }
                else -> { Log.e(MYCLASS, "onClick: Unknown view Id") }
            }
        }
    }
}
