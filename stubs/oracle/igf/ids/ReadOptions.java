/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** Options of a read; the search scope enum lives here. */
public class ReadOptions {

    public enum SearchScope {
        BASE, ONELEVEL, SUBTREE
    }
}
