/*
 * Fills the screen with a VersionFragment, created only on a fresh start.
 */
package com.example.kieserfrag

class VersionActivity : FragmentHostActivity({ VersionFragment() })
