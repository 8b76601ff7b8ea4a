package oracle.security.am.engines.common.identity.provider.diagnostic;

import oracle.security.am.common.diagnostic.PhaseEventCollectorID;
import oracle.security.am.common.utilities.constant.Component;

/**
 * Timed phases of the identity provider, one per operation. Each is named by the metric path
 * <UIDP metrics path>/Ph/<constant>. UDIP_COMPARE_ATTRIBUTE is spelled as its caller uses it.
 */
public enum IdentityProviderPhaseEventCollector implements PhaseEventCollectorID {
    UIDP_INITIALIZE, UIDP_CREATE_USER, UIDP_REMOVE_USER,
    UIDP_ASSIGN_GROUP_TO_USER, UIDP_ASSIGN_USER_TO_GROUP, UIDP_IS_USER_ASSIGNED_TO_GROUP,
    UIDP_MODIFY_USER_ATTRIBUTES, UIDP_LOCATE_USER, UIDP_GET_USER_ATTRIBUTES, UIDP_GET_USERS,
    UIDP_AUTHENTICATE_USER, UIDP_ADD_OBJECTCLASS_TO_USER, UDIP_COMPARE_ATTRIBUTE,
    UIDP_CREATE_GROUP, UIDP_REMOVE_GROUP, UIDP_GET_GROUPS,
    UIDP_CHANGE_USER_PASSWORD, UIDP_MODIFY_USER_MULTI_ATTRIBUTES,
    UIDP_LOCATE_ENTITIES, UIDP_MODIFY_ENTITY_ATTRIBUTES;

    @Override
    public String toString() {
        return Component.UIDP.m_metricsPath + "/Ph/" + name();
    }
}
