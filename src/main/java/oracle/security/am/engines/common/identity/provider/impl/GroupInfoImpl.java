package oracle.security.am.engines.common.identity.provider.impl;

import java.io.Serializable;

import oracle.security.am.engines.common.identity.provider.CanonicalID;
import oracle.security.am.engines.common.identity.provider.GroupInfo;

/**
 * A group, known by its canonical ID (store, GROUP, group DN, group name).
 */
public class GroupInfoImpl implements GroupInfo, Serializable {

    private static final long serialVersionUID = 1L;

    private CanonicalID canonicalID;

    public GroupInfoImpl(CanonicalID canonicalID) {
        this.canonicalID = canonicalID;
    }

    /**
     * Returns the group name held in the canonical ID.
     */
    public String getGroupId() {
        return canonicalID.getId();
    }

    public CanonicalID getCanonicalID() {
        return canonicalID;
    }

    public String toString() {
        return String.valueOf(canonicalID);
    }
}
