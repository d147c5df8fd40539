package com.example.kieserfrag

// state of our app
enum class KieserAppState {
    /**
     * The start screen sets this value every time its view is created.
     */
    KieserStart,
    KieserTraining,
    KieserTrainingFinished
}
