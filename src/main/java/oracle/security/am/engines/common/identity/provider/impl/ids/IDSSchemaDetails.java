/*
 * Takes the entities configuration from the given directory once, at construction, and keeps that
 * reference for the object's lifetime.
 */
package oracle.security.am.engines.common.identity.provider.impl.ids;

import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.config.EntitiesConfig;
import oracle.security.am.engines.common.identity.provider.SchemaDetails;

/**
 * The entity and attribute configuration of an IDS directory.
 */
public class IDSSchemaDetails implements SchemaDetails {

    private EntitiesConfig entitiesConfig;

    public IDSSchemaDetails(IdentityDirectory directory) {
        this.entitiesConfig = directory.getEntitiesConfig();
    }
}
