/*
 * Shows ListMachinesFragment as the whole screen, created only on first start.
 */
package com.example.kieserfrag

class ListMachinesActivity : FragmentHostActivity({ ListMachinesFragment() })
