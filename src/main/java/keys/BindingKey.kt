package keys

/** The key side of a binding; ClubAction kind 28 pairs it with a binding.BindingTarget. */
interface BindingKey
