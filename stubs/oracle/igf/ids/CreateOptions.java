/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** Options of the matching operation; none are used. */
public class CreateOptions {
}
