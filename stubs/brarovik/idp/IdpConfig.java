/* Stands in for the closed token library's brarovik.idp.IdpConfig: the settings the token core is opened with. */
package brarovik.idp;

public final class IdpConfig {

    public enum RootPolicyMode { NONE, EXIT }

    private final RootPolicyMode rootPolicyMode;

    private IdpConfig(RootPolicyMode rootPolicyMode) {
        this.rootPolicyMode = rootPolicyMode;
    }

    public RootPolicyMode getRootPolicyMode() {
        return rootPolicyMode;
    }

    public static final class Builder {
        private RootPolicyMode rootPolicyMode = RootPolicyMode.EXIT;

        public Builder setRootPolicyMode(RootPolicyMode mode) {
            this.rootPolicyMode = mode;
            return this;
        }

        public IdpConfig build() {
            return new IdpConfig(rootPolicyMode);
        }
    }
}
