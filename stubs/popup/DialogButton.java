// Stands in for the styled dialog library's button enum (not served).
package popup;

public enum DialogButton {
    POSITIVE, NEGATIVE
}
