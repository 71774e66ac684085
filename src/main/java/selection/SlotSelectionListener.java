package selection;

/** Told which photo slot (the view's id) was touched last. */
public interface SlotSelectionListener {
    void onSlotSelected(int slotId);
}
