package ae.soldavik.quraan.handler;

/**
 * HTTP verbs, each carrying a fixed integer code read through getValue.
 */
public enum HTTPActionType {
    GET(1),
    POST(2),
    PUT(3),
    DELETE(4);
    private final int value;

    private HTTPActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
