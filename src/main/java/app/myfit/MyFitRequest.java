package app.myfit;

/** A request to the MyFit (MF) API, reported in analytics by its url and duration. Every ApiRequest is one. */
public interface MyFitRequest {
}
