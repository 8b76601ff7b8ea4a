/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** The entries of one search (one page when paging was asked for). */
public interface ResultSet<T> {

    boolean hasMore() throws IDSException;

    T getNext() throws IDSException;

    void close();
}
