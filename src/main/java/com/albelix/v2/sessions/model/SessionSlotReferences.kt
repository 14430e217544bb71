/*
 * Optional in-centre and virtual references for one slot; either may be null.
 */
package com.albelix.v2.sessions.model

data class SessionSlotReferences(
    val inCentre: String?,
    val virtual: String?
)
