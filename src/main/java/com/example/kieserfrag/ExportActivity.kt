/*
 * Shows ExportFragment as the whole screen, created by FragmentHostActivity's factory lambda.
 */
package com.example.kieserfrag

class ExportActivity : FragmentHostActivity({ ExportFragment() })
