package errors;

/**
 * What the member is told about a failure: a title and a message. Analytics events carry it
 * alongside the failure they record.
 */
public class ErrorResolution {

    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
