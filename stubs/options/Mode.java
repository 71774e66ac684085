// Stands in for the info dialog library's mode option (not served).
package options;

public enum Mode {
    DEBUG
}
