/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

/** What a search asks for: filter, identity type (1 roles, 2 users), time limit (ms) and count limit. */
public class SearchParameters {

    SearchFilter filter;
    int identityType = 2;
    int timeLimit;
    int countLimit;

    public SearchParameters() {
    }

    public SearchParameters(SearchFilter filter, int identityType) {
        this.filter = filter;
        this.identityType = identityType;
    }

    public void setFilter(SearchFilter filter) {
        this.filter = filter;
    }

    public void setSearchIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    /** With a count limit, reaching it ends the response with an OperationFailureException caused by a LimitExceededException. */
    public void setCountLimit(int countLimit) {
        this.countLimit = countLimit;
    }
}
