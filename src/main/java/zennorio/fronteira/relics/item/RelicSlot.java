package zennorio.fronteira.relics.item;

/**
 * Where a relic is worn. {@code curiosId} is the <b>Curios</b> slot id.
 */
public enum RelicSlot {

    RING("ring", "Anel"),
    NECKLACE("necklace", "Colar"),
    CHARM("charm", "Talismã");

    private final String curiosId;
    private final String label;

    RelicSlot(String curiosId, String label) {
        this.curiosId = curiosId;
        this.label = label;
    }

    public String curiosId() {
        return curiosId;
    }

    public String label() {
        return label;
    }
}
