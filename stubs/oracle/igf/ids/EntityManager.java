/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

import java.security.Principal;
import java.util.List;

/** Entries of one configured entity. Safe for concurrent use. */
public interface EntityManager {

    /** Entries matching filter (null for all), one page of them when paging is asked for. */
    ResultSet<Entity> searchEntities(SearchFilter filter, SearchOptions opts) throws IDSException;

    void modifyEntity(Principal principal, List<ModAttribute> mods, ModifyOptions opts) throws IDSException;
}
