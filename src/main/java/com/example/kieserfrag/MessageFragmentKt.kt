package com.example.kieserfrag

/**
 * These keys are used both when writing the Bundle in newInstance and when reading it in onCreate.
 * They must stay in step.
 */
internal const val ARG_PARAM1 = "param1"
internal const val ARG_PARAM2 = "param2"
