package brarovik.config

/**
 * The OneID backend settings (oneId in the YAML).
 */
class OneIdConfig2 {
    var applicationName: String? = null
    var oneIdServer: OneIdServer? = null

    class OneIdServer {
        /** Base URL of the REST API, with a trailing slash. */
        var url: String? = null
        var pdfsUrl: String? = null
    }
}
