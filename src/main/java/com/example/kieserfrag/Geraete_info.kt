/*
 * Machine record; the name-only constructor starts with done_date 0, Geraete_info_cached(0),
 * lr_toggle false.
 */
package com.example.kieserfrag

data class Geraete_info (
                        var name:       String,
                        var done_date:  Long,
                        var cached:     Geraete_info_cached,
                        var lr_toggle:  Boolean)
{
    constructor (name: String) : this(name,0, Geraete_info_cached(0), false)
}
