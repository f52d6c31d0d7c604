package models;

/**
 * Response of the enquiry POST: the message confirms the enquiry or says why the server refused
 * it.
 */
public class Result {
    private String message;

    public String getMessage() {
        return message;
    }
}
