package oracle.security.am.engines.common.identity.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants;

/**
 * A user attribute with its values.
 */
public class OAMUserAttribute implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final List<String> values;

    public OAMUserAttribute(String name, List<String> values) {
        this.name = name;
        this.values = (values == null) ? new ArrayList<String>() : new ArrayList<String>(values);
    }

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }

    /**
     * The values joined with MULTI_VAL_DELIMITER, a delimiter inside a value escaped with
     * MUTII_VAL_ESCAPE_CHAR (so MULTI_VAL_SPLIT_REGEX splits it back). Null values are skipped;
     * with no value left the result is null.
     */
    public String getStringValue() {
        StringBuilder sb = null;
        for (Object value : values) {
            if (value == null) {
                continue;
            }
            if (sb == null) {
                sb = new StringBuilder();
            } else {
                sb.append(IdentityProviderConstants.MULTI_VAL_DELIMITER);
            }
            sb.append(value.toString().replace(IdentityProviderConstants.MULTI_VAL_DELIMITER,
                IdentityProviderConstants.MUTII_VAL_ESCAPE_CHAR + IdentityProviderConstants.MULTI_VAL_DELIMITER));
        }
        return (sb == null) ? null : sb.toString();
    }

    @Override
    public String toString() {
        return name + "=" + values;
    }
}
