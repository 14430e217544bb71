package binding

/** The target side of a binding; ClubAction kind 28 pairs it with a keys.BindingKey. */
interface BindingTarget
