/*
 * Shows CreateListFragment as the whole screen, created by FragmentHostActivity's factory lambda.
 */
package com.example.kieserfrag

class CreateListActivity : FragmentHostActivity({ CreateListFragment() })
