/*
 * A SessionEvent carrying the text of a success toast.
 */
package com.albelix.v2.sessions.viewmodel

data class ShowSuccessToast(val message: String) : SessionEvent()
