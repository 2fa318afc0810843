/*
 * Response holding a boolean result and an accompanying message as plain bean properties.
 */
package com.ixradex.model.expert;

public class CheckCanJoinStoreResponse {
    private String message;
    /**
     * Defaults to false when never set.
     */
    private boolean results;
    public String getMessage() {
        return message;
    }
    public boolean getResults() {
        return results;
    }
    public void setMessage(String value) {
        this.message = value;
    }
    public void setResults(boolean value) {
        this.results = value;
    }
}
