/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

/** A filter of SearchParameters. */
public interface SearchFilter {
}
