package profile

/** The member profile of the e-mail sign-in under the name the login composables use. */
typealias ProfileJsonCodec = gk.ProfileJsonCodec
