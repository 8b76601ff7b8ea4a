/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

import java.util.List;

/** Paging, limits, base, scope and requested attributes of a search. Page numbers start at 0. */
public class SearchOptions extends ReadOptions {

    int pageSize;
    int requestedPage;
    int timeLimit;
    int sizeLimit;
    SearchScope scope;
    String searchBase;
    List<String> requestedAttrs;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRequestedPage(int requestedPage) {
        this.requestedPage = requestedPage;
    }

    /** In seconds. */
    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setSizeLimit(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public void setSearchScope(SearchScope scope) {
        this.scope = scope;
    }

    /** Searches from base instead of the entity's search base; the flag is not used. */
    public void setSearchBase(String base, boolean flag) {
        this.searchBase = base;
    }

    public void setRequestedAttrs(List<String> requestedAttrs) {
        this.requestedAttrs = requestedAttrs;
    }
}
