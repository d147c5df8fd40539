package com.example.kieserfrag

// machine (Geraet) arguments
data class Machine_args (
    var name: String = "",
    var contents: String =  ""
)
