package graphql

/**
 * The input that registers this installation's push endpoint: the installation id, and the
 * optional push endpoint ARN and device name (sent only when defined).
 */
class DeviceRegistrationInput(
    @JvmField val appInstallationId: String?,
    @JvmField val activePushARN: Input<String>,
    @JvmField val deviceName: Input<String>,
)
