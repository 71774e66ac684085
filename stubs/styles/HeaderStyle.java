// Stands in for the styled dialog library's header style (not served).
package styles;

public enum HeaderStyle {
    HEADER_WITH_TITLE
}
