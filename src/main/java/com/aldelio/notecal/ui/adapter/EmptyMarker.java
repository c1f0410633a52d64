/*
 * Declares no members, so an instance carries only its type and identity.
 */
package com.aldelio.notecal.ui.adapter;

class EmptyMarker {
}
