package brarovik.config

/**
 * The SDK settings, read by SnakeYAML from the YAML asset named to ConfigDataHolder.init.
 */
class OneIdConfig {
    var oneId: OneIdConfig2? = null
    var tokenProvider: TokenProvider? = null

    class TokenProvider {
        /** A brarovik.policy.RootPolicy constant name: NONE or EXIT. */
        var rootPolicy: String? = null
        var tokenProviderServer: TokenProviderServer? = null
    }

    class TokenProviderServer {
        var url: String? = null
        var key: Key? = null
    }

    /** The token provider's RSA public key. */
    class Key {
        var id: String? = null
        var modulus: KeyPart? = null
        var exponent: KeyPart? = null
    }

    class KeyPart {
        var data: HexData? = null
    }

    class HexData {
        var hex: String? = null
    }
}
