package app.legend;

/** A request to the Legend booking API, sent for a module's identity provider. Every ApiRequest is one. */
public interface LegendRequest {
}
