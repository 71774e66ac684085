// Stands in for the info dialog library's mode option (not served); DEBUG logs what is shown.
package options;

public enum Mode {
    DEBUG
}
