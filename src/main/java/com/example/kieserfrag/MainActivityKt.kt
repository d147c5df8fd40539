package com.example.kieserfrag

import com.google.android.material.floatingactionbutton.FloatingActionButton

var mmainActivity:MainActivity? = null
const val kieserexport = "kieser_export.xml"

var appState = KieserAppState.KieserStart

var fab: FloatingActionButton? = null

/**
 * Must be assigned before a MoveMachinesFragment is created, because that fragment reads it with
 * !! during construction.
 */
var globalGeraete: geraete? = null

var my_foreground_color = android.R.attr.colorForeground

var versioninfo: VersionInfo = VersionInfo("Unknown Version","0","Unknown Date")

const val VERBOSE:Int = 0
