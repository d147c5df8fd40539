package com.example.kieserfrag

/**
 * Mutable version record; name, code and date are all plain strings.
 */
data class VersionInfo(
    var Name: String,
    var Code: String,
    var Date: String
)
