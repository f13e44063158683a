/*
 * Lists the sub-jobs a character can hold, each with a lowercase id and a display name, where NONE
 * means no choice.
 */
package zennorio.fronteira.classsystem;

import java.util.Locale;

public enum ZennorioSubJob {
    NONE("none", "Sem Subtrabalho"),
    MAGO_OCULTISTA("mago_ocultista", "Mago Ocultista"),
    FERREIRO("ferreiro", "Ferreiro"),
    COZINHEIRO("cozinheiro", "Cozinheiro"),
    MINEIRO("mineiro", "Mineiro"),
    EXPLORADOR("explorador", "Explorador"),
    PESCADOR("pescador", "Pescador"),
    JOALHEIRO("joalheiro", "Joalheiro"),
    CACADOR("cacador", "Caçador");


    public final String id;
    public final String displayName;


    ZennorioSubJob(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }


    public boolean isChosen() {
        return this != NONE;
    }


    /**
     * Input is lowercased with Locale.ROOT before matching ids, so "Ferreiro" finds FERREIRO;
     * null, blank or unknown values return NONE, so this never returns null.
     */
    public static ZennorioSubJob fromId(String value) {
        if (value == null || value.isBlank()) return NONE;
        String normalized = value.toLowerCase(Locale.ROOT);
        for (ZennorioSubJob sj : values()) {
            if (sj.id.equals(normalized)) return sj;
        }
        return NONE;
    }
}
