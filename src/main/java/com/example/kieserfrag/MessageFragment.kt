package com.example.kieserfrag

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

/**
 * These keys are used both when writing the Bundle in newInstance and when reading it in onCreate.
 * They must stay in step.
 */
internal const val ARG_MESSAGE_BODY = "param1"
internal const val ARG_MESSAGE_CLASS = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [MessageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MessageFragment : Fragment(), View.OnClickListener {

    private var message_body: String? = null
    private var message_class: String? = null

    private lateinit var button_ok: Button
    private lateinit var msg_view: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both stay null, and the message view shows no text.
        arguments?.let {
            message_body = it.getString(ARG_MESSAGE_BODY)
            message_class = it.getString(ARG_MESSAGE_CLASS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        button_ok = view.findViewById(R.id.button_ok)
        button_ok.setOnClickListener(this)
        msg_view  = view.findViewById(R.id.msgView)
        // Only the exact type "ERROR" turns the message red. Any other value keeps the layout's
        // colour.
        if (message_class == "ERROR")
            msg_view.setTextColor(Color.RED)

        msg_view.setText(message_body)

    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.button_ok -> {
                    // The OK button closes the message the same way the back key would.
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    companion object {
        private const val MYCLASS="MessageFragment"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param message_body The text to show.
         * @param message_class "ERROR" shows it in red.
         * @return A new instance of fragment message_fragment.
         */
        @JvmStatic
        fun newInstance(message_body: String, message_class: String): MessageFragment {
            val fragment = MessageFragment()
            val args = Bundle()
            args.putString(ARG_MESSAGE_BODY, message_body)
            args.putString(ARG_MESSAGE_CLASS, message_class)
            println("newinst $message_body $message_class")
            fragment.arguments = args
            return fragment
        }
    }
}
