/*
 * A failed request's state; getError hands its Throwable to the screen.
 */
package com.albelix.v2.utility

class ErrorState(private val error: Throwable) : DataState() {

    fun getError(): Throwable = error
}
