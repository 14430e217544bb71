/*
 * Wraps a Kotlin function as a LiveData Observer that passes each value straight to it, with
 * equality and hashing taken from the wrapped function.
 */
package com.albelix.v2.profile

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Two separate adapters built around the same function compare equal and hash alike.
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
