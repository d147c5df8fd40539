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
 * A simple [Fragment] subclass.
 * Use the [MessageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MessageFragment : Fragment(), View.OnClickListener {

    private var param1: String? = null
    private var param2: String? = null

    private lateinit var button_ok: Button
    private lateinit var msg_view: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both params stay null, and the message view shows no text.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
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
        if (this.param2 == "ERROR")
            this.msg_view.setTextColor(Color.RED)

        this.msg_view.setText(this.param1)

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
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment message_fragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): MessageFragment {
            val fragment = MessageFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            println("newinst $param1 $param2")
            fragment.arguments = args
            return fragment
        }
    }
}
