package com.albelix.v2.nps.data

/** One answer to the NPS survey: a score from 0 to 10 and an optional comment. */
data class NPSRequest(val score: Int, val comment: String?, val isAnonymous: Boolean)
