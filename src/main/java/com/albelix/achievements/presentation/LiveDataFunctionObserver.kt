package com.albelix.achievements.presentation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to an Android LiveData Observer: every value the LiveData
 * publishes is passed on to the function.
 */

internal class LiveDataFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
    Two adapters are equal when they wrap equal functions.
     */
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match, so adapters wrapping the same
        // function compare equal.
        if ((other is Observer<*>) && (other is FunctionAdapter)) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    /**
    The wrapped function.
     */

    override fun getFunctionDelegate(): Function<*> =
        function

    /**
     * hashCode returns the hash of the wrapped function.
     */

    override fun hashCode(): Int {
        // Consistent with equals: equal wrapped functions give equal hashes.
        return functionDelegate.hashCode()
    }
}
