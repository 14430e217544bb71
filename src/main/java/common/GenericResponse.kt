package common

/**
 * A reply whose content nobody reads: ActionResponseCallback kind 3 only needs it to be present.
 */
class GenericResponse
