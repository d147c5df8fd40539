package com.example.kieserfrag

// options of one geraet, as handed out by geraete.get_geraet
data class Geraete_options(
    var name: String
)
