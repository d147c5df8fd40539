package com.example.kieserfrag

// shows MESSAGE_BODY; MESSAGE_CLASS "ERROR" shows it in red
class MessageActivity : FragmentHostActivity({
    MessageFragment.newInstance(
        intent.getStringExtra("MESSAGE_BODY") ?: "",
        intent.getStringExtra("MESSAGE_CLASS") ?: ""
    )
})
