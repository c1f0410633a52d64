/*
 * Lists the editing and cursor-movement commands a key can trigger, as plain constants without
 * data.
 */
package com.aldelio.notecal.model;

public enum CommandType
{
    BACKSPACE,
    CLEAR_LINE,
    CLEAR_ALL,
    RETURN,
    MOVE_PREV,
    MOVE_NEXT,
    MOVE_FIRST,
    MOVE_LAST,
    SELECT_FIRST,
    SELECT_LAST,
    ;
}
