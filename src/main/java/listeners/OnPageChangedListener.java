package listeners;

/** The shown page changed. */
public interface OnPageChangedListener {
    void onPageChanged(int page);
}
