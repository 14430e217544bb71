package com.albelix.v2.preferences

/**
 * Gives the preferences code its string resources without holding a Context;
 * ContextResourceProvider is the app's implementation.
 */
interface ResourceProvider {
    fun getString(id: Int): String
}
