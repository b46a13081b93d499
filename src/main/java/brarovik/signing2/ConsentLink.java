/*
 * Value class pairing a label with a URL. Both pass through StringUtils.normalize whenever they
 * are set, and equality and hashing use both fields.
 */
package brarovik.signing2;

import java.util.Objects;

import brarovik.util.StringUtils;

public class ConsentLink {
    private String label;
    private String url;

    /**
     * Leaves both fields null, with nothing normalized.
     */
    public ConsentLink() {
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so an instance of a subclass never equals a ConsentLink.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ConsentLink consentLink = (ConsentLink) obj;
        if (!Objects.equals(this.label, consentLink.label) || !Objects.equals(this.url, consentLink.url)) {
            z = false;
        }
        return z;
    }

    public String getLabel() {
        return this.label;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, but the fields are mutable, so changing one changes the hash of
        // a link already held in a hash-based collection.
        return Objects.hash(this.label, this.url);
    }

    public void setLabel(final String label) {
        this.label = StringUtils.normalize(label);
    }

    public void setUrl(final String url) {
        this.url = StringUtils.normalize(url);
    }

    public ConsentLink(final String label, final String url) {
        this.label = StringUtils.normalize(label);
        this.url = StringUtils.normalize(url);
    }
}
