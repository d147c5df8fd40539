/*
 * Lists the stages a training timer moves through, from start to saved.
 */
package com.example.kieserfrag

enum class Timer_State {
    START,
    RUNNING,
    STOPPED_SAVE,
    STOPPED_RESTART,
    STOPPED_WAIT,
    SAVED
}
