/*
 * Shows a new SettingsFragment as its whole content on a fresh start.
 */
package com.example.kieserfrag

class SettingsActivity : FragmentHostActivity({ SettingsFragment() })
