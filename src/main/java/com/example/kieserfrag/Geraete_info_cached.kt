package com.example.kieserfrag

// is the info of one gerat
data class Geraete_info_cached(
    var time: Int,
    var gewicht: Int = 0,
    var einstellung: String = "",
    var history: String = "",
    var lr_toggle: Boolean = false,
    var lr_toggle_val: Boolean = false
)
