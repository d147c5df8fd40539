/*
 * Holds preference values as strings, with an error code that defaults to SUCCESS.
 */
package com.example.kieserfrag

data class Pref_args(
    var history_size:String = "",
    var edit_einstellung:String = "",
    var start_delay: String = "",
    var time4inc: String = "",
    var auto_save: String = "",
    var screen_on: String = "",
    var error:ERR_Codes = ERR_Codes.SUCCESS
)
