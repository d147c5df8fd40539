package com.example.kieserfrag

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.view.WindowManager

class ScreenOn : Service() {
    private var screenOn_intent: Intent? = null
    override fun onBind(intent: Intent): IBinder? {
        TODO("Return the communication channel to the service.")
    }

    /**
     * START_STICKY asks the system to restart the service if it is killed, so the keep-screen-on
     * flag is applied again; that restart brings a null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId:Int):Int {
        screenOn()
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag lets the screen turn off again once the service stops.
        // MainActivity.mWindow must still be set at this point.
        MainActivity.mWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }
    private fun screenOn(){
        MainActivity.mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

}
