package zennorio.fronteira.relics.item;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Alvo dos bônus de atributo das relíquias. Vanilla usa as instâncias nativas do
 * {@link Attributes}; atributos do Iron's Spellbooks são resolvidos em runtime
 * via id, pois a mod pode estar ausente.
 */
public enum RelicBuffTarget {

    ATTACK_DAMAGE("Dano de Ataque", () -> Attributes.ATTACK_DAMAGE, null),
    ATTACK_SPEED("Velocidade de Ataque", () -> Attributes.ATTACK_SPEED, null),
    MAX_HEALTH("Vida Máxima", () -> Attributes.MAX_HEALTH, null),
    ARMOR("Armadura", () -> Attributes.ARMOR, null),
    ARMOR_TOUGHNESS("Resistência da Armadura", () -> Attributes.ARMOR_TOUGHNESS, null),
    KNOCKBACK_RESISTANCE("Resistência a Empurrão", () -> Attributes.KNOCKBACK_RESISTANCE, null),
    MOVEMENT_SPEED("Velocidade de Movimento", () -> Attributes.MOVEMENT_SPEED, null),
    LUCK("Sorte", () -> Attributes.LUCK, null),

    // Iron's Spells
    SPELL_POWER("Poder Mágico", null, iron("spell_power")),
    FIRE_SPELL_POWER("Poder de Fogo", null, iron("fire_spell_power")),
    BLOOD_SPELL_POWER("Poder de Sangue", null, iron("blood_spell_power")),
    ELDRITCH_SPELL_POWER("Poder Eldritch", null, iron("eldritch_spell_power")),
    ENDER_SPELL_POWER("Poder Ender", null, iron("ender_spell_power")),
    COOLDOWN_REDUCTION("Redução de Recarga", null, iron("cooldown_reduction")),
    CAST_TIME_REDUCTION("Redução de Conjuração", null, iron("cast_time_reduction")),
    MAX_MANA("Mana Máxima", null, iron("max_mana")),
    MANA_REGEN("Regeneração de Mana", null, iron("mana_regen"));

    private final String label;
    private final Supplier<Holder<Attribute>> vanillaHolder;
    private final ResourceLocation moddedId;

    private Holder<Attribute> resolvedModded;
    private boolean lookedUp = false;

    RelicBuffTarget(String label, Supplier<Holder<Attribute>> vanillaHolder, ResourceLocation moddedId) {
        this.label = label;
        this.vanillaHolder = vanillaHolder;
        this.moddedId = moddedId;
    }

    private static ResourceLocation iron(String path) {
        return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", path);
    }

    public String label() {
        return label;
    }

    /** Indica se o alvo é um atributo do Iron's Spells. */
    public boolean isFromIronsSpells() {
        return moddedId != null;
    }

    /** Resolve o holder do atributo; {@code null} se ausente (ex.: mod removida). */
    public Holder<Attribute> resolve() {
        if (vanillaHolder != null) {
            return vanillaHolder.get();
        }
        if (!lookedUp) {
            resolvedModded = BuiltInRegistries.ATTRIBUTE.getHolder(moddedId).orElse(null);
            lookedUp = true;
        }
        return resolvedModded;
    }
}
