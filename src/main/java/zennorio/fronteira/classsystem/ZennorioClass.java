/*
 * Defines the four player classes, each with a lowercase id that fromId matches against and a
 * display name for messages, and parses a stored id back into a class.
 */
package zennorio.fronteira.classsystem;

import java.util.Locale;

public enum ZennorioClass {
    NONE("none", "Sem Classe"),
    GUERREIRO("guerreiro", "Guerreiro"),
    ARCANO("arcano", "Arcano"),
    ADM("adm", "Adm");

    public final String id;
    public final String displayName;

    ZennorioClass(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /**
     * Only NONE counts as not chosen, so ADM counts as chosen.
     */
    public boolean isChosen() {
        return this != NONE;
    }

    /**
     * Null, blank or unknown input returns NONE, and input is lowercased with Locale.ROOT before
     * matching, so "Arcano" returns ARCANO.
     */
    public static ZennorioClass fromId(String value) {
        if (value == null || value.isBlank()) {
            return NONE;
        }
        String normalized = value.toLowerCase(Locale.ROOT);
        for (ZennorioClass zennorioClass : values()) {
            if (zennorioClass.id.equals(normalized)) {
                return zennorioClass;
            }
        }
        return NONE;
    }
}
