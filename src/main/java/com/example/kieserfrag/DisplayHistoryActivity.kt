/*
 * Shows DisplayHistoryFragment as the whole screen, created only on first start.
 */
package com.example.kieserfrag

class DisplayHistoryActivity : FragmentHostActivity({ DisplayHistoryFragment() })
