// Where resolveUserAgentAppId reads the app id: this JVM's settings, then the loaded profile.
package unnamed

/**
 * This JVM's system properties and environment.
 */
class PlatformSettings {
    fun getProperty(name: String): String? = System.getProperty(name)

    fun getenv(name: String): String? = System.getenv(name)
}

/**
 * Each setting is a system property and the environment variable read when it is not set.
 */
object SdkSettings {
    val appId: Pair<String, String> = "aws.userAgentAppId" to "AWS_SDK_UA_APP_ID"
}

object SettingResolver {
    fun resolve(setting: Pair<String, String>, platform: PlatformSettings): String? =
        platform.getProperty(setting.first) ?: platform.getenv(setting.second)
}

/**
 * A loaded profile's keys and values.
 */
typealias ProfileSection = Map<String, String?>
