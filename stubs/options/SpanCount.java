// Stands in for the info dialog library's column option (not served).
package options;

public enum SpanCount {
    ONE(1), TWO(2);

    public final int count;

    SpanCount(int count) {
        this.count = count;
    }
}
