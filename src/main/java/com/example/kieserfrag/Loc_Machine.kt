package com.example.kieserfrag

// location of "actual index"
enum class Loc_Machine {
    /**
     * BEFORE_ACTUAL and AFTER_ACTUAL are relative to the actual index.
     */
    START,
    END,
    BEFORE_ACTUAL,
    AFTER_ACTUAL
}
