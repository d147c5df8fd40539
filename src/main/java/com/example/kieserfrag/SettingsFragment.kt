/*
 * Shows the settings screen loaded from the root preferences XML and keeps app-wide settings in
 * step with what is stored. When the screen is created it refreshes the global settings from
 * storage, then gives the numeric entries a number keyboard and a summary that reads the current
 * global value. While the fragment is in the foreground it listens for preference changes and
 * passes each changed key to the matching update call on Training, the main activity or the global
 * machine list.
 */
package com.example.kieserfrag

import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputType
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat

class SettingsFragment : PreferenceFragmentCompat() , SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)

        // Update the global variables
        Training.update_start_delay()
        Training.update_edit_einstellungen()
        Training.update_auto_save()
        // Both globals are non-null asserted, so the main activity and the machine list must
        // already exist when this screen opens, otherwise this throws.
        mmainActivity!!.update_screen_on()
        globalGeraete!!.update_history_size()

        val value = getString(R.string.value)
        var numberPreference: EditTextPreference? = findPreference("start_delay")
        // The decimal flag allows a start delay with a fractional part, such as 2.5.
        numberPreference?.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        // The summary is the value string, a colon and Training.startDelay, so it shows the parsed
        // global rather than the raw stored text.
        numberPreference?.setSummaryProvider { preference ->
            "$value: ${Training.startDelay}"
        }
        val startDelayListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            numberPreference?.summary = prefs.getString("start_delay", "")
        }

        // The same variable is reused for time4inc, which gets a summary but keeps the default
        // text input type.
        numberPreference = findPreference("time4inc")
        numberPreference?.setSummaryProvider { preference ->
            "$value: ${Training.time4inc}"
        }
        val time4incListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            numberPreference?.summary = prefs.getString("time4inc", "")
        }

        val historyPreference: EditTextPreference? = findPreference("history_size")
        // History size takes whole numbers only, because it has no decimal flag.
        historyPreference?.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER
        }
        historyPreference?.setSummaryProvider { preference ->
            "$value: ${globalGeraete!!.history_size}"
        }
        val historyListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            historyPreference?.summary = prefs.getString("history_size", "")
        }
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,key: String
    ) {
        // Each known key refreshes its global, and unlisted keys are ignored; both start_delay and
        // time4inc call update_start_delay.
        when (key) {
            "start_delay" -> Training.update_start_delay()
            "time4inc" -> Training.update_start_delay()
            "edit_einstellung" -> Training.update_edit_einstellungen()
            "screen_on" -> mmainActivity!!.update_screen_on()
            "history_size" -> globalGeraete!!.update_history_size()
            "auto_save" -> Training.update_auto_save()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }
    /**
     * Listening is tied to the visible lifecycle: registration happens in onStart and onResume,
     * and removal in onPause, onStop and onDestroy.
     */
    override fun onStart() {
        super.onStart()
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }
    override fun onStop() {
        super.onStop()
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }
    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }
    override fun onPause() {
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

}
