package graphql

/** The app-version input of a device registration: [first] is the version, [second] the build. */
data class InputHolder(val first: String?, val second: String?)
