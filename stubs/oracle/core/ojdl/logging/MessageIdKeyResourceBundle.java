/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.core.ojdl.logging;

/** Marker for resource bundles whose keys are message ids. */
public interface MessageIdKeyResourceBundle {
}
