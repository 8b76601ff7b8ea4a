package oracle.security.am.engines.common.identity.provider.util;

import java.util.List;

/**
 * One attribute change of an entity (IdentityProviderImpl.modifyEntityAttributes): the values to
 * add to, delete from or put in place of an attribute.
 */
public class ModifyAttr {
    public enum ModifyType { ADD, REPLACE, DELETE }

    private final String name;
    private final List<String> values;
    private final ModifyType type;

    public ModifyAttr(String name, List<String> values, ModifyType type) {
        this.name = name;
        this.values = values;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }

    public ModifyType getType() {
        return type;
    }
}
