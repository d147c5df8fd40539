/*
 * History lines read for a machine, together with the read's error code.
 */
package com.example.kieserfrag

data class Geraete_history_args(
    val historyList:    List<String>,
    val error:          ERR_Codes
)
