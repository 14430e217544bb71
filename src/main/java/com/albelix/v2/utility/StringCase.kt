package com.albelix.v2.utility

import java.util.Locale

/**
 * Capitalizes the very first character and lowercases the rest.
 */
fun String.toCapitalized(): String =
    if (isNotEmpty()) this[0].uppercaseChar() + substring(1).lowercase(Locale.ROOT) else this
