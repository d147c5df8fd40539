package com.example.kieserfrag

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * An activity that shows one fragment as its whole content; each screen that MainActivity and
 * the fragments start is one of these.
 */
open class FragmentHostActivity(private val newFragment: FragmentHostActivity.() -> Fragment) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, newFragment())
                .commit()
        }
    }
}
