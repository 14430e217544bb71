/*
 * A request under way; one shared instance, compared by identity.
 */
package com.albelix.v2.utility

object LoadingState : DataState()
