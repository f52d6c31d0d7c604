package models;

/**
 * Response of the enquiry POST: error is true when the server rejected the form, and message
 * says why (or confirms the enquiry).
 */
public class Result {
    private boolean error;
    private String message;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
