/*
 * Holds a version's name, code and date as mutable strings.
 */
package com.example.kieserfrag

data class VersionInfo(
    var name: String,
    var code: String,
    var date: String
)
