/*
 * Session action carrying a title, a message and a reloadOnConfirm flag.
 */
package com.albelix.v2.sessions.actions

data class ShowInfoMessage(val title: String, val message: String, val reloadOnConfirm: Boolean) : SessionActionBase()
