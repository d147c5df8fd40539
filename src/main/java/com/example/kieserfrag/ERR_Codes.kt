/*
 * Result codes; the history screen shows text, a no-history note or an error.
 */
package com.example.kieserfrag

enum class ERR_Codes
{
    SUCCESS,
    ERR_NO_FILE,
    ERR_NO_CONTENT,
    ERR_NO_HISTORY,
    ERR_CREATE,
    ERR_PERMISSION,
    ERR_WRITE,
    ERR_READ,
    ERR_EMPTY_FILE
}
