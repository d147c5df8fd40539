/*
 * Shows DelMachineFragment as the whole screen, created by FragmentHostActivity's factory lambda.
 */
package com.example.kieserfrag

class DelMachineActivity : FragmentHostActivity({ DelMachineFragment() })
