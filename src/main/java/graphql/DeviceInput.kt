package graphql

/**
 * The app-installation update input: the installation [id], its locale, build and app id, the
 * app version, the member's clubs and current club, the push state and endpoint, the current
 * identity and when the app was last used. The device name, model and OS are not held here: the
 * CallbackDispatcher marshaller writes them from the running device.
 */
class DeviceInput(
    @JvmField val id: String?,
    @JvmField val locale: String?,
    @JvmField val build: String?,
    @JvmField val appId: Int?,
    @JvmField val appVersion: InputHolder?,
    @JvmField val clubs: Input<List<ClubInput>>,
    @JvmField val currentClub: Input<ClubInput>,
    @JvmField val pushEnabled: Boolean?,
    @JvmField val endPointArn: Input<String>,
    @JvmField val currentIdentity: Input<String>,
    @JvmField val lastUsed: Input<String>,
)
