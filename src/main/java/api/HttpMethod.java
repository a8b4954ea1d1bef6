/*
 * Lists four HTTP verbs, each with a fixed integer code returned by getValue.
 */
package api;

public enum HttpMethod {
    GET(1),
    POST(2),
    PUT(3),
    DELETE(4);
    private final int value;

    private HttpMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
