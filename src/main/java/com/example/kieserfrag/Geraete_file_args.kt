/*
 * Result of reading a machine's file: last entry, Einstellung, options, error code.
 */
package com.example.kieserfrag

data class Geraete_file_args(
    val last:               String,
    val einstellung:        String,
    val selected_options:   String,
    val error:              ERR_Codes
)
