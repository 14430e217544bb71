/*
 * Event carrying the text shown in a success toast.
 */
package com.albelix.v2.sessionDetail.viewmodel

data class ShowSuccessToast(val message: String): SessionDetailEvent()
