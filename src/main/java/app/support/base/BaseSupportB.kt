package app.support.base

import kotlin.jvm.internal.z0_2

/**
 * Declares no members of its own; subclasses inherit everything from z0_2.
 */
abstract class BaseSupportB : z0_2()
