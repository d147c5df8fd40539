/*
 * Shows AddMachineFragment as this screen's whole content, through FragmentHostActivity's factory
 * lambda.
 */
package com.example.kieserfrag

class AddMachineActivity : FragmentHostActivity({ AddMachineFragment() })
