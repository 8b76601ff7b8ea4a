package oracle.security.am.engines.common.identity.provider;

/**
 * The entity and attribute configuration of an identity store.
 */
public interface SchemaDetails {
}
