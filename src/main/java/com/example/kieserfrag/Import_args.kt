package com.example.kieserfrag

// import file arguments
data class Import_args(
    var version: String="",
    var preferences: Pref_args = Pref_args(),
    var machine_list: String = "",
    var machines : List<Machine_args> = emptyList(),
    var error: ERR_Codes = ERR_Codes.SUCCESS
)
