/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** An LDAP search filter; toString() gives it in RFC 4515 syntax. */
public class SearchFilter {

    public enum Operator {
        EQUALS, CONTAINS
    }

    private static final Set<String> BINARY = new HashSet<String>(Arrays.asList(
        "usercertificate", "cacertificate", "jpegphoto", "objectguid", "objectsid"));
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)\\}");

    private final String filter;

    /**
     * EQUALS keeps '*' in value as a wildcard ("*" alone matches every entry that has the
     * attribute) and keeps \XX escapes; other special characters are escaped. For a binary
     * attribute a Base64 value is matched as the bytes it stands for.
     */
    public SearchFilter(String attrName, Operator op, String value) {
        String v = value == null ? "" : value;
        String bytes = op == Operator.EQUALS ? binary(attrName, v) : null;
        v = bytes != null ? bytes : escape(v, true, true);
        filter = "(" + attrName + "=" + (op == Operator.CONTAINS ? "*" + v + "*" : v) + ")";
    }

    private SearchFilter(String filter) {
        this.filter = filter;
    }

    /** Fills the {0}, {1}, ... placeholders of ldapFilter with the RFC 4515-escaped values. */
    public static SearchFilter getSearchFilter(String ldapFilter, String[] values) throws InvalidFilterException {
        if (ldapFilter == null || ldapFilter.trim().isEmpty()) {
            throw new InvalidFilterException("The search filter is empty", null, null);
        }
        Matcher m = PLACEHOLDER.matcher(ldapFilter);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int i = Integer.parseInt(m.group(1));
            if (values == null || i >= values.length) {
                throw new InvalidFilterException("No value for " + m.group() + " in " + ldapFilter, null, null);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(escape(values[i] == null ? "" : values[i], false, false)));
        }
        m.appendTail(sb);
        String f = sb.toString().trim();
        if (!f.startsWith("(")) {
            f = "(" + f + ")";
        }
        int depth = 0;
        for (int i = 0; i < f.length() && depth >= 0; i++) {
            depth += f.charAt(i) == '(' ? 1 : f.charAt(i) == ')' ? -1 : 0;
        }
        if (depth != 0) {
            throw new InvalidFilterException("Unbalanced parentheses in the search filter " + f, null, null);
        }
        return new SearchFilter(f);
    }

    /** Escapes per RFC 4515, optionally leaving '*' and existing \XX escapes as they are. */
    static String escape(String v, boolean keepStar, boolean keepEscapes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if ((c == '*' && keepStar) || (c == '\\' && keepEscapes && i + 2 < v.length()
                    && hex(v.charAt(i + 1)) && hex(v.charAt(i + 2)))) {
                sb.append(c);
            } else if (c == '\\' || c == '*' || c == '(' || c == ')' || c == 0) {
                sb.append(String.format("\\%02x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static boolean hex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    /** A Base64 value of a binary attribute as escaped bytes, or null when not such a case. */
    private static String binary(String attrName, String v) {
        String a = attrName == null ? "" : attrName.toLowerCase();
        if (!BINARY.contains(a.replace(";binary", "")) && !a.endsWith(";binary")) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.util.Base64.getDecoder().decode(v.replaceAll("\\s", ""))) {
                sb.append(String.format("\\%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return filter;
    }
}
