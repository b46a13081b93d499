/*
 * Lists the envelopes to archive as SuIdBase items.
 */
package brarovik.signing2;

import java.util.List;

public class ArchiveSignEnvelopesRequest {
    /**
     * The wildcard lets callers read items as SuIdBase but add nothing except null through the
     * getter's list.
     */
    private List<? extends SuIdBase> signEnvelopesToArchive;

    public List<? extends SuIdBase> getSignEnvelopesToArchive() {
        return signEnvelopesToArchive;
    }

    public void setSignEnvelopesToArchive(List<? extends SuIdBase> signEnvelopesToArchive) {
        this.signEnvelopesToArchive = signEnvelopesToArchive;
    }
}
