/*
 * Names each counted identity provider event. Most operations have a success constant and a
 * _FAILURE constant, and the engine counts each one under its metric path string.
 */
package oracle.security.am.engines.common.identity.provider.diagnostic;

import oracle.security.am.common.diagnostic.EventCollectorID;
import oracle.security.am.common.utilities.constant.Component;

/**
 * Counted events of the identity provider, one per operation and outcome. Each is named by the
 * metric path <UIDP metrics path>/Ev/<constant>.
 */
public enum IdentityProviderEventCollector implements EventCollectorID {
    INITIALIZE, INITIALIZE_FAILURE,
    CREATE_USER, CREATE_USER_FAILURE,
    REMOVE_USER, REMOVE_USER_FAILURE,
    ASSIGN_GROUP_TO_USER, ASSIGN_GROUP_TO_USER_FAILURE,
    ASSIGN_USER_TO_GROUP, ASSIGN_USER_TO_GROUP_FAILURE,
    IS_USER_ASSIGNED_TO_GROUP, IS_USER_ASSIGNED_TO_GROUP_FAILURE,
    MODIFY_USER_ATTRIBUTES, MODIFY_USER_ATTRIBUTES_FAILURE,
    LOCATE_USER, LOCATE_USER_FAILURE,
    /**
     * GET_USER_ATTRIBUTES_FROM_CACHE has no failure twin, and neither do the two constants after
     * AUTHENTICATE_USER_FAILURE.
     */
    GET_USER_ATTRIBUTES, GET_USER_ATTRIBUTES_FAILURE, GET_USER_ATTRIBUTES_FROM_CACHE,
    GET_USERS, GET_USERS_FAILURE,
    AUTHENTICATE_USER, AUTHENTICATE_USER_FAILURE,
    ADD_OBJECTCLASS_TO_USER,
    COMPARE_USER_ATTRIBUTE,
    CREATE_GROUP, CREATE_GROUP_FAILURE,
    REMOVE_GROUP, REMOVE_GROUP_FAILURE,
    GET_GROUPS, GET_GROUPS_FAILURE,
    CHANGE_USER_PASSWORD, CHANGE_USER_PASSWORD_FAILURE,
    MODIFY_USER_MULTI_ATTRIBUTES, MODIFY_USER_MULTI_ATTRIBUTES_FAILURE,
    LOCATE_ENTITIES, LOCATE_ENTITIES_FAILURE,
    MODIFY_ENTITY, MODIFY_ENTITY_FAILURE;

    @Override
    public String toString() {
        // For example, GET_USERS yields oam/uidp/Ev/GET_USERS, so renaming a constant changes its
        // metric key and starts a new counter.
        return Component.UIDP.m_metricsPath + "/Ev/" + name();
    }
}
