package com.example.kieserfrag

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.example.kieserfrag.databinding.StartKieserBinding

/**
 * Our default fragment with a button
 * to start or continue the training
 */

class KieserStart : Fragment() {

    /**
     * This is null outside the view lifecycle. The binding getter throws when it is read then.
     */
    private var _binding: StartKieserBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = StartKieserBinding.inflate(inflater, container, false)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.startTraining.setOnClickListener {
            // With no machines, a training cannot start, so the button opens AddMachineActivity
            // instead of navigating.
            if(globalGeraete!!.count()==0) {  // no geraete yet
                // go to Machine Manager
                val intent = Intent(MainActivity.appContext, AddMachineActivity::class.java)
                startActivity(intent)
            }
            else {
                findNavController().navigate(R.id.action_KieserStart_to_Training)
            }
        }

        // Returning to this screen always resets appState and hides the fab.
        appState = KieserAppState.KieserStart
        fab?.visibility = View.INVISIBLE

        // We need to find/save the foreground color here

        // Find/define the foreground color of the text
        val mview = view.findViewById<TextView>(R.id.kieser_rules)

        // Read from kieser_rules each time the view is created, so it follows the current theme.
        my_foreground_color = mview.currentTextColor

        // Set the proper text on the button:
        // only when the actual index is 0, the text is "Start Training"
        // otherwise "Fortsetzen"
        val mbutton = view.findViewById<Button>(R.id.start_training)
        if(globalGeraete!!.get_actual_index()!= 0)
            mbutton.setText(getString(R.string.continue_training))
        else
            mbutton.setText(getString(R.string.start_training))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be freed.
        _binding = null
    }

    companion object {
        // TAG for debugging with Logcat
        private const val MYCLASS = "KieserStart"
    }
}
