/*
 * A finished request with its result; data may be null.
 */
package com.albelix.v2.utility

data class SuccessState(val data: Any?) : DataState()
