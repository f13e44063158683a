/*
 * Gives Fronteira book weapons spell bonuses from Iron's Spells 'n Spellbooks by adding transient
 * attribute modifiers to the player and, optionally, a boolean flag in the held stack's custom
 * data. applySpellbookBonuses is the entry point. It first strips every modifier id this class
 * owns through clearSpellbookBonuses. Then, only if the mod is loaded and the config allows, it
 * reads the book's definition and adds one modifier per nonzero config value. Attributes are
 * resolved by id through the built-in registry on each call, so attributes that are not registered
 * are skipped. appendBookTooltip prints a summary from the same config values, so its switch and
 * the apply switch must list the same books and values.
 */
package zennorio.fronteira.compat;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.fml.ModList;

import zennorio.fronteira.config.OFWeaponsConfig;
import zennorio.fronteira.init.OFWeaponItems;
import zennorio.fronteira.item.WeaponDefinition;
import zennorio.fronteira.item.WeaponKind;

/**
 * Conecta os grimórios/códices do Fronteira ao Iron's Spells ’n’ Spellbooks.
 *
 * <p>Os atributos do Iron's são buscados no registro pelo id. Dois efeitos:</p>
 *
 * <ol>
 *   <li><b>Bônus de feitiço ao empunhar o livro</b> — modificadores transientes em atributos do Iron's.</li>
 *   <li><b>Livro vira "foco de feitiço"</b>: grava a tag {@code irons_spellbooks:casting_implement} no
 *       {@code DataComponents.CUSTOM_DATA} do item.</li>
 * </ol>
 *
 * <p>A aplicação dos bônus depende de {@code ENABLE_ARCANE_BOOKS} e de {@link #isLoaded()}.</p>
 */
public final class IronsSpellbooksCompat {

    /**
     * Namespace used both for the ModList presence check and for every attribute id built by
     * iron(). Because it is a compile-time constant, it is already set when the static
     * initializers below call iron().
     */
    private static final String IRONS_MODID = "irons_spellbooks";
    /**
     * Boolean key written into the stack's custom data tag by markAsCastingFocus. It is used as a
     * plain string key in the tag.
     */
    private static final String CASTING_IMPLEMENT_KEY = "irons_spellbooks:casting_implement";

    // Atributos do Iron's Spells ’n’ Spellbooks.
    private static final ResourceLocation SPELL_POWER   = iron("spell_power");
    /**
     * Each id is looked up in BuiltInRegistries.ATTRIBUTE only when a modifier is added or
     * removed. If no attribute is registered under the id, both apply and rem return without doing
     * anything.
     */
    private static final ResourceLocation BLOOD_SP      = iron("blood_spell_power");
    private static final ResourceLocation FIRE_SP       = iron("fire_spell_power");
    private static final ResourceLocation ICE_SP        = iron("ice_spell_power");
    private static final ResourceLocation LIGHTNING_SP  = iron("lightning_spell_power");
    private static final ResourceLocation HOLY_SP       = iron("holy_spell_power");
    private static final ResourceLocation ENDER_SP      = iron("ender_spell_power");
    private static final ResourceLocation ELDRITCH_SP   = iron("eldritch_spell_power");
    private static final ResourceLocation NATURE_SP     = iron("nature_spell_power");
    private static final ResourceLocation COOLDOWN_REDUC  = iron("cooldown_reduction");
    private static final ResourceLocation CAST_TIME_REDUC = iron("cast_time_reduction");
    private static final ResourceLocation MAX_MANA        = iron("max_mana");
    private static final ResourceLocation MANA_REGEN      = iron("mana_regen");

    // Ids dos modificadores transientes, um por bônus.
    private static final ResourceLocation CODEX_SP_ID    = mod("codex_spell_power");
    /**
     * Each of the two crimson books has its own modifier ids, so their bonuses are tracked
     * separately from each other and from the elemental grimoires.
     */
    private static final ResourceLocation CODEX_BLOOD_ID = mod("codex_blood_spell_power");
    private static final ResourceLocation CODEX_FIRE_ID  = mod("codex_fire_spell_power");
    private static final ResourceLocation CODEX_CD_ID    = mod("codex_cooldown_reduction");
    private static final ResourceLocation CODEX_CT_ID    = mod("codex_cast_time_reduction");
    private static final ResourceLocation CODEX_MANA_ID  = mod("codex_max_mana");
    private static final ResourceLocation CODEX_REGEN_ID = mod("codex_mana_regen");

    /**
     * This grimoire set mirrors the codex set but targets eldritch and ender school power instead
     * of blood and fire.
     */
    private static final ResourceLocation GRIM_SP_ID    = mod("grimoire_spell_power");
    private static final ResourceLocation GRIM_ELDR_ID  = mod("grimoire_eldritch_spell_power");
    private static final ResourceLocation GRIM_ENDER_ID = mod("grimoire_ender_spell_power");
    private static final ResourceLocation GRIM_CD_ID    = mod("grimoire_cooldown_reduction");
    private static final ResourceLocation GRIM_CT_ID    = mod("grimoire_cast_time_reduction");
    private static final ResourceLocation GRIM_MANA_ID  = mod("grimoire_max_mana");
    private static final ResourceLocation GRIM_REGEN_ID = mod("grimoire_mana_regen");

    /**
     * All eight elemental grimoires share these five ids. addOrUpdateTransientModifier replaces a
     * modifier by id, so only one elemental set can be present at a time. EL_SCHOOL_ID sits on
     * whichever school attribute the last grimoire passed.
     */
    private static final ResourceLocation EL_SP_ID     = mod("elemental_spell_power");
    private static final ResourceLocation EL_SCHOOL_ID = mod("elemental_school_power");
    private static final ResourceLocation EL_CD_ID     = mod("elemental_cooldown");
    private static final ResourceLocation EL_MANA_ID   = mod("elemental_max_mana");
    private static final ResourceLocation EL_REGEN_ID  = mod("elemental_mana_regen");

    /** Todas as escolas que algum grimório dá; usadas para limpar o modificador elemental. */
    private static final ResourceLocation[] ALL_SCHOOL_ATTRS = {
            BLOOD_SP, FIRE_SP, ICE_SP, LIGHTNING_SP, HOLY_SP, ENDER_SP, ELDRITCH_SP, NATURE_SP
    };

    /**
     * The class holds only static helpers, and the private constructor keeps it from being
     * instantiated.
     */
    private IronsSpellbooksCompat() {
    }

    /** {@code true} quando o Iron's Spells ’n’ Spellbooks está presente. */
    public static boolean isLoaded() {
        // The check runs on every apply call rather than being cached. Clearing has already
        // happened before it is consulted.
        return ModList.get().isLoaded(IRONS_MODID);
    }

    // ------------------------------------------------------------------------------------------
    // Tooltip
    // ------------------------------------------------------------------------------------------

    /** Acrescenta o resumo dos bônus do Iron's ao tooltip de um códice ou grimório. */
    public static void appendBookTooltip(ItemStack stack, List<Component> tooltip) {
        // The tooltip path checks neither isLoaded nor ENABLE_ARCANE_BOOKS, so it lists configured
        // values even when no bonus is applied. It returns early when the definition is null or
        // the kind is not BOOK.
        WeaponDefinition def = OFWeaponItems.definition(stack);
        if (def == null || def.kind() != WeaponKind.BOOK) {
            return;
        }
        // The header is added before the switch. A book whose id matches no case, or whose values
        // are all zero, shows only this line.
        tooltip.add(Component.literal("Buffs do Iron's:").withStyle(ChatFormatting.DARK_AQUA));
        // These cases match the ids handled in applySpellbookBonuses. Each line here corresponds
        // to a modifier added there from the same config entry.
        switch (def.id()) {
            case "crimson_codex" -> {
                // pct shows the value times 100 as a percentage, because the same number feeds an
                // ADD_MULTIPLIED_BASE modifier. For example, 0.15 appears as "+15% Poder Mágico".
                pct(tooltip, "Poder Mágico", OFWeaponsConfig.CRIMSON_CODEX_SPELL_POWER.get());
                pct(tooltip, "Poder de Sangue", OFWeaponsConfig.CRIMSON_CODEX_BLOOD_SPELL_POWER.get());
                pct(tooltip, "Poder de Fogo", OFWeaponsConfig.CRIMSON_CODEX_FIRE_SPELL_POWER.get());
                pct(tooltip, "Red. de Recarga", OFWeaponsConfig.CRIMSON_CODEX_COOLDOWN_REDUCTION.get());
                pct(tooltip, "Red. de Cast", OFWeaponsConfig.CRIMSON_CODEX_CAST_TIME_REDUCTION.get());
                // flt shows the raw value, matching the ADD_VALUE modifier. For example, 50.0
                // appears as "+50 Mana Máxima".
                flt(tooltip, "Mana Máxima", OFWeaponsConfig.CRIMSON_CODEX_MAX_MANA.get());
                flt(tooltip, "Reg. de Mana", OFWeaponsConfig.CRIMSON_CODEX_MANA_REGEN.get());
            }
            case "crimson_grimoire" -> {
                pct(tooltip, "Poder Mágico", OFWeaponsConfig.CRIMSON_GRIMOIRE_SPELL_POWER.get());
                pct(tooltip, "Poder Eldritch", OFWeaponsConfig.CRIMSON_GRIMOIRE_ELDRITCH_SPELL_POWER.get());
                pct(tooltip, "Poder Ender", OFWeaponsConfig.CRIMSON_GRIMOIRE_ENDER_SPELL_POWER.get());
                pct(tooltip, "Red. de Recarga", OFWeaponsConfig.CRIMSON_GRIMOIRE_COOLDOWN_REDUCTION.get());
                pct(tooltip, "Red. de Cast", OFWeaponsConfig.CRIMSON_GRIMOIRE_CAST_TIME_REDUCTION.get());
                flt(tooltip, "Mana Máxima", OFWeaponsConfig.CRIMSON_GRIMOIRE_MAX_MANA.get());
                flt(tooltip, "Reg. de Mana", OFWeaponsConfig.CRIMSON_GRIMOIRE_MANA_REGEN.get());
            }
            // Elemental grimoires list no cast-time line, matching applyElemental, which takes no
            // cast-time value.
            case "grimoire_blood" -> {
                pct(tooltip, "Poder Mágico", OFWeaponsConfig.GRIMOIRE_BLOOD_SPELL_POWER.get());
                pct(tooltip, "Poder de Sangue", OFWeaponsConfig.GRIMOIRE_BLOOD_SCHOOL_POWER.get());
                pct(tooltip, "Red. de Recarga", OFWeaponsConfig.GRIMOIRE_BLOOD_COOLDOWN.get());
                flt(tooltip, "Mana Máxima", OFWeaponsConfig.GRIMOIRE_BLOOD_MAX_MANA.get());
                flt(tooltip, "Reg. de Mana", OFWeaponsConfig.GRIMOIRE_BLOOD_MANA_REGEN.get());
            }
            case "grimoire_fire" -> {
                pct(tooltip, "Poder Mágico", OFWeaponsConfig.GRIMOIRE_FIRE_SPELL_POWER.get());
                pct(tooltip, "Poder de Fogo", OFWeaponsConfig.GRIMOIRE_FIRE_SCHOOL_POWER.get());
                pct(tooltip, "Red. de Recarga", OFWeaponsConfig.GRIMOIRE_FIRE_COOLDOWN.get());
                flt(tooltip, "Mana Máxima", OFWeaponsConfig.GRIMOIRE_FIRE_MAX_MANA.get());
                flt(tooltip, "Reg. de Mana", OFWeaponsConfig.GRIMOIRE_FIRE_MANA_REGEN.get());
            }
            case "grimoire_ice" -> {
                pct(tooltip, "Poder Mágico", OFWeaponsConfig.GRIMOIRE_ICE_SPELL_POWER.get());
                pct(tooltip, "Poder de Gelo", OFWeaponsConfig.GRIMOIRE_ICE_SCHOOL_POWER.get());
                pct(tooltip, "Red. de Recarga", OFWeaponsConfig.GRIMOIRE_ICE_COOLDOWN.get());
                flt(tooltip, "Mana Máxima", OFWeaponsConfig.GRIMOIRE_ICE_MAX_MANA.get());
                flt(tooltip, "Reg. de Mana", OFWeaponsConfig.GRIMOIRE_ICE_MANA_REGEN.get());
            }
            case "grimoire_lightning" -> {
                pct(tooltip, "Poder Mágico", OFWeaponsConfig.GRIMOIRE_LIGHTNING_SPELL_POWER.get());
                pct(tooltip, "Poder de Raio", OFWeaponsConfig.GRIMOIRE_LIGHTNING_SCHOOL_POWER.get());
                pct(tooltip, "Red. de Recarga", OFWeaponsConfig.GRIMOIRE_LIGHTNING_COOLDOWN.get());
                flt(tooltip, "Mana Máxima", OFWeaponsConfig.GRIMOIRE_LIGHTNING_MAX_MANA.get());
                flt(tooltip, "Reg. de Mana", OFWeaponsConfig.GRIMOIRE_LIGHTNING_MANA_REGEN.get());
            }
            case "grimoire_holy" -> {
                pct(tooltip, "Poder Mágico", OFWeaponsConfig.GRIMOIRE_HOLY_SPELL_POWER.get());
                pct(tooltip, "Poder Sagrado", OFWeaponsConfig.GRIMOIRE_HOLY_SCHOOL_POWER.get());
                pct(tooltip, "Red. de Recarga", OFWeaponsConfig.GRIMOIRE_HOLY_COOLDOWN.get());
                flt(tooltip, "Mana Máxima", OFWeaponsConfig.GRIMOIRE_HOLY_MAX_MANA.get());
                flt(tooltip, "Reg. de Mana", OFWeaponsConfig.GRIMOIRE_HOLY_MANA_REGEN.get());
            }
            case "grimoire_ender" -> {
                pct(tooltip, "Poder Mágico", OFWeaponsConfig.GRIMOIRE_ENDER_SPELL_POWER.get());
                pct(tooltip, "Poder Ender", OFWeaponsConfig.GRIMOIRE_ENDER_SCHOOL_POWER.get());
                pct(tooltip, "Red. de Recarga", OFWeaponsConfig.GRIMOIRE_ENDER_COOLDOWN.get());
                flt(tooltip, "Mana Máxima", OFWeaponsConfig.GRIMOIRE_ENDER_MAX_MANA.get());
                flt(tooltip, "Reg. de Mana", OFWeaponsConfig.GRIMOIRE_ENDER_MANA_REGEN.get());
            }
            case "grimoire_eldritch" -> {
                pct(tooltip, "Poder Mágico", OFWeaponsConfig.GRIMOIRE_ELDRITCH_SPELL_POWER.get());
                pct(tooltip, "Poder Eldritch", OFWeaponsConfig.GRIMOIRE_ELDRITCH_SCHOOL_POWER.get());
                pct(tooltip, "Red. de Recarga", OFWeaponsConfig.GRIMOIRE_ELDRITCH_COOLDOWN.get());
                flt(tooltip, "Mana Máxima", OFWeaponsConfig.GRIMOIRE_ELDRITCH_MAX_MANA.get());
                flt(tooltip, "Reg. de Mana", OFWeaponsConfig.GRIMOIRE_ELDRITCH_MANA_REGEN.get());
            }
            case "grimoire_nature" -> {
                pct(tooltip, "Poder Mágico", OFWeaponsConfig.GRIMOIRE_NATURE_SPELL_POWER.get());
                pct(tooltip, "Poder da Natureza", OFWeaponsConfig.GRIMOIRE_NATURE_SCHOOL_POWER.get());
                pct(tooltip, "Red. de Recarga", OFWeaponsConfig.GRIMOIRE_NATURE_COOLDOWN.get());
                flt(tooltip, "Mana Máxima", OFWeaponsConfig.GRIMOIRE_NATURE_MAX_MANA.get());
                flt(tooltip, "Reg. de Mana", OFWeaponsConfig.GRIMOIRE_NATURE_MANA_REGEN.get());
            }
            default -> {
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // Aplicação
    // ------------------------------------------------------------------------------------------

    /** Aplica os bônus do livro empunhado sobre o jogador (transientes no Iron's + foco de feitiço). */
    public static void applySpellbookBonuses(Player player, ItemStack stack) {
        // Clearing runs before every check. A disabled config, an absent mod or a non-book stack
        // therefore all leave the player with none of this class's modifiers. Clearing first also
        // stops the bonuses of two books from stacking when the held book changes.
        clearSpellbookBonuses(player);
        if (!isLoaded() || !OFWeaponsConfig.ENABLE_ARCANE_BOOKS.get()) {
            return;
        }
        // The definition is read only after the mod and config checks pass. A null definition or a
        // non-BOOK kind ends the call with the player already cleared.
        WeaponDefinition def = OFWeaponItems.definition(stack);
        if (def == null || def.kind() != WeaponKind.BOOK) {
            return;
        }
        // The focus flag is written into the stack itself, so it stays after the book is no longer
        // held. clearSpellbookBonuses does not remove it.
        if (OFWeaponsConfig.MARK_BOOKS_AS_IRONS_FOCUS.get()) {
            markAsCastingFocus(stack);
        }
        // Each crimson case sets up to seven modifiers under its own ids. The elemental cases
        // delegate to applyElemental with their school attribute, and unknown ids add nothing.
        switch (def.id()) {
            case "crimson_codex" -> {
                pct(player, SPELL_POWER, CODEX_SP_ID, OFWeaponsConfig.CRIMSON_CODEX_SPELL_POWER.get());
                pct(player, BLOOD_SP, CODEX_BLOOD_ID, OFWeaponsConfig.CRIMSON_CODEX_BLOOD_SPELL_POWER.get());
                pct(player, FIRE_SP, CODEX_FIRE_ID, OFWeaponsConfig.CRIMSON_CODEX_FIRE_SPELL_POWER.get());
                pct(player, COOLDOWN_REDUC, CODEX_CD_ID, OFWeaponsConfig.CRIMSON_CODEX_COOLDOWN_REDUCTION.get());
                pct(player, CAST_TIME_REDUC, CODEX_CT_ID, OFWeaponsConfig.CRIMSON_CODEX_CAST_TIME_REDUCTION.get());
                flt(player, MAX_MANA, CODEX_MANA_ID, OFWeaponsConfig.CRIMSON_CODEX_MAX_MANA.get());
                flt(player, MANA_REGEN, CODEX_REGEN_ID, OFWeaponsConfig.CRIMSON_CODEX_MANA_REGEN.get());
            }
            case "crimson_grimoire" -> {
                pct(player, SPELL_POWER, GRIM_SP_ID, OFWeaponsConfig.CRIMSON_GRIMOIRE_SPELL_POWER.get());
                pct(player, ELDRITCH_SP, GRIM_ELDR_ID, OFWeaponsConfig.CRIMSON_GRIMOIRE_ELDRITCH_SPELL_POWER.get());
                pct(player, ENDER_SP, GRIM_ENDER_ID, OFWeaponsConfig.CRIMSON_GRIMOIRE_ENDER_SPELL_POWER.get());
                pct(player, COOLDOWN_REDUC, GRIM_CD_ID, OFWeaponsConfig.CRIMSON_GRIMOIRE_COOLDOWN_REDUCTION.get());
                pct(player, CAST_TIME_REDUC, GRIM_CT_ID, OFWeaponsConfig.CRIMSON_GRIMOIRE_CAST_TIME_REDUCTION.get());
                flt(player, MAX_MANA, GRIM_MANA_ID, OFWeaponsConfig.CRIMSON_GRIMOIRE_MAX_MANA.get());
                flt(player, MANA_REGEN, GRIM_REGEN_ID, OFWeaponsConfig.CRIMSON_GRIMOIRE_MANA_REGEN.get());
            }
            // The school attribute passed here decides which school power receives EL_SCHOOL_ID.
            // It must be one of ALL_SCHOOL_ATTRS, or the clearing loop would not look on that
            // attribute.
            case "grimoire_blood" ->
                    applyElemental(player, BLOOD_SP,
                            OFWeaponsConfig.GRIMOIRE_BLOOD_SPELL_POWER.get(), OFWeaponsConfig.GRIMOIRE_BLOOD_SCHOOL_POWER.get(),
                            OFWeaponsConfig.GRIMOIRE_BLOOD_COOLDOWN.get(), OFWeaponsConfig.GRIMOIRE_BLOOD_MAX_MANA.get(),
                            OFWeaponsConfig.GRIMOIRE_BLOOD_MANA_REGEN.get());
            case "grimoire_fire" ->
                    applyElemental(player, FIRE_SP,
                            OFWeaponsConfig.GRIMOIRE_FIRE_SPELL_POWER.get(), OFWeaponsConfig.GRIMOIRE_FIRE_SCHOOL_POWER.get(),
                            OFWeaponsConfig.GRIMOIRE_FIRE_COOLDOWN.get(), OFWeaponsConfig.GRIMOIRE_FIRE_MAX_MANA.get(),
                            OFWeaponsConfig.GRIMOIRE_FIRE_MANA_REGEN.get());
            case "grimoire_ice" ->
                    applyElemental(player, ICE_SP,
                            OFWeaponsConfig.GRIMOIRE_ICE_SPELL_POWER.get(), OFWeaponsConfig.GRIMOIRE_ICE_SCHOOL_POWER.get(),
                            OFWeaponsConfig.GRIMOIRE_ICE_COOLDOWN.get(), OFWeaponsConfig.GRIMOIRE_ICE_MAX_MANA.get(),
                            OFWeaponsConfig.GRIMOIRE_ICE_MANA_REGEN.get());
            case "grimoire_lightning" ->
                    applyElemental(player, LIGHTNING_SP,
                            OFWeaponsConfig.GRIMOIRE_LIGHTNING_SPELL_POWER.get(), OFWeaponsConfig.GRIMOIRE_LIGHTNING_SCHOOL_POWER.get(),
                            OFWeaponsConfig.GRIMOIRE_LIGHTNING_COOLDOWN.get(), OFWeaponsConfig.GRIMOIRE_LIGHTNING_MAX_MANA.get(),
                            OFWeaponsConfig.GRIMOIRE_LIGHTNING_MANA_REGEN.get());
            case "grimoire_holy" ->
                    applyElemental(player, HOLY_SP,
                            OFWeaponsConfig.GRIMOIRE_HOLY_SPELL_POWER.get(), OFWeaponsConfig.GRIMOIRE_HOLY_SCHOOL_POWER.get(),
                            OFWeaponsConfig.GRIMOIRE_HOLY_COOLDOWN.get(), OFWeaponsConfig.GRIMOIRE_HOLY_MAX_MANA.get(),
                            OFWeaponsConfig.GRIMOIRE_HOLY_MANA_REGEN.get());
            case "grimoire_ender" ->
                    applyElemental(player, ENDER_SP,
                            OFWeaponsConfig.GRIMOIRE_ENDER_SPELL_POWER.get(), OFWeaponsConfig.GRIMOIRE_ENDER_SCHOOL_POWER.get(),
                            OFWeaponsConfig.GRIMOIRE_ENDER_COOLDOWN.get(), OFWeaponsConfig.GRIMOIRE_ENDER_MAX_MANA.get(),
                            OFWeaponsConfig.GRIMOIRE_ENDER_MANA_REGEN.get());
            case "grimoire_eldritch" ->
                    applyElemental(player, ELDRITCH_SP,
                            OFWeaponsConfig.GRIMOIRE_ELDRITCH_SPELL_POWER.get(), OFWeaponsConfig.GRIMOIRE_ELDRITCH_SCHOOL_POWER.get(),
                            OFWeaponsConfig.GRIMOIRE_ELDRITCH_COOLDOWN.get(), OFWeaponsConfig.GRIMOIRE_ELDRITCH_MAX_MANA.get(),
                            OFWeaponsConfig.GRIMOIRE_ELDRITCH_MANA_REGEN.get());
            case "grimoire_nature" ->
                    applyElemental(player, NATURE_SP,
                            OFWeaponsConfig.GRIMOIRE_NATURE_SPELL_POWER.get(), OFWeaponsConfig.GRIMOIRE_NATURE_SCHOOL_POWER.get(),
                            OFWeaponsConfig.GRIMOIRE_NATURE_COOLDOWN.get(), OFWeaponsConfig.GRIMOIRE_NATURE_MAX_MANA.get(),
                            OFWeaponsConfig.GRIMOIRE_NATURE_MANA_REGEN.get());
            default -> {
            }
        }
    }

    /**
     * Writes up to five modifiers under the shared EL_* ids. A zero argument adds nothing because
     * apply skips it.
     */
    private static void applyElemental(Player player, ResourceLocation schoolAttr, double spellPower,
                                        double schoolPower, double cooldown, double maxMana, double manaRegen) {
        pct(player, SPELL_POWER, EL_SP_ID, spellPower);
        pct(player, schoolAttr, EL_SCHOOL_ID, schoolPower);
        pct(player, COOLDOWN_REDUC, EL_CD_ID, cooldown);
        flt(player, MAX_MANA, EL_MANA_ID, maxMana);
        flt(player, MANA_REGEN, EL_REGEN_ID, manaRegen);
    }

    /** Remove todos os nossos transientes de bônus de livro. */
    public static void clearSpellbookBonuses(Player player) {
        // Removes each owned id from every attribute it can sit on. rem skips unregistered
        // attributes, so calling this with no active bonus changes nothing.
        rem(player, SPELL_POWER, CODEX_SP_ID);
        rem(player, BLOOD_SP, CODEX_BLOOD_ID);
        rem(player, FIRE_SP, CODEX_FIRE_ID);
        rem(player, COOLDOWN_REDUC, CODEX_CD_ID);
        rem(player, CAST_TIME_REDUC, CODEX_CT_ID);
        rem(player, MAX_MANA, CODEX_MANA_ID);
        rem(player, MANA_REGEN, CODEX_REGEN_ID);

        rem(player, SPELL_POWER, GRIM_SP_ID);
        rem(player, ELDRITCH_SP, GRIM_ELDR_ID);
        rem(player, ENDER_SP, GRIM_ENDER_ID);
        rem(player, COOLDOWN_REDUC, GRIM_CD_ID);
        rem(player, CAST_TIME_REDUC, GRIM_CT_ID);
        rem(player, MAX_MANA, GRIM_MANA_ID);
        rem(player, MANA_REGEN, GRIM_REGEN_ID);

        rem(player, SPELL_POWER, EL_SP_ID);
        rem(player, COOLDOWN_REDUC, EL_CD_ID);
        rem(player, MAX_MANA, EL_MANA_ID);
        rem(player, MANA_REGEN, EL_REGEN_ID);
        // EL_SCHOOL_ID can sit on any of the eight school attributes, depending on which grimoire
        // was applied last, so the loop checks each one.
        for (ResourceLocation school : ALL_SCHOOL_ATTRS) {
            rem(player, school, EL_SCHOOL_ID);
        }
    }

    /** Marca o item como foco de feitiço do Iron's (idempotente — só grava se ainda não estiver marcado). */
    private static void markAsCastingFocus(ItemStack stack) {
        // getOrDefault yields CustomData.EMPTY when the component is absent. In the copied tag,
        // getBoolean on a missing key reads false.
        CustomData custom = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // Returning when the flag is already true avoids rewriting the component on every apply
        // call.
        if (custom.copyTag().getBoolean(CASTING_IMPLEMENT_KEY)) {
            return;
        }
        // CustomData.update stores the edited tag back on the stack. Other keys already in the tag
        // are kept.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean(CASTING_IMPLEMENT_KEY, true));
    }

    // ------------------------------------------------------------------------------------------
    // Helpers de atributo
    // ------------------------------------------------------------------------------------------

    private static void pct(Player player, ResourceLocation attr, ResourceLocation modId, double amount) {
        // ADD_MULTIPLIED_BASE adds amount times the attribute's base value. For example, with base
        // 1.0 and amount 0.15 it adds 0.15.
        apply(player, attr, modId, amount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    }

    private static void flt(Player player, ResourceLocation attr, ResourceLocation modId, double amount) {
        // ADD_VALUE adds the amount directly, so 50.0 on max mana adds 50 points.
        apply(player, attr, modId, amount, AttributeModifier.Operation.ADD_VALUE);
    }

    private static void apply(Player player, ResourceLocation attrId, ResourceLocation modId,
                               double amount, AttributeModifier.Operation op) {
        // Zero means no bonus: nothing is looked up or added. Since the caller has already
        // cleared, the attribute ends with no modifier under this id.
        if (amount == 0.0D) {
            return;
        }
        // The attribute is resolved on each call and is absent when no attribute is registered
        // under attrId.
        Holder<Attribute> attr = BuiltInRegistries.ATTRIBUTE.getHolder(attrId).orElse(null);
        if (attr == null) {
            return;
        }
        // getAttribute returns null when the player has no instance of the attribute, and the
        // bonus is then skipped.
        AttributeInstance inst = player.getAttribute(attr);
        if (inst == null) {
            return;
        }
        // Transient modifiers are not saved with the player. Add-or-update replaces an existing
        // modifier with the same id instead of adding a second one.
        inst.addOrUpdateTransientModifier(new AttributeModifier(modId, amount, op));
    }

    private static void rem(Player player, ResourceLocation attrId, ResourceLocation modId) {
        // Uses the same lookup as apply but has no zero check, because removal must work whatever
        // value was applied earlier.
        Holder<Attribute> attr = BuiltInRegistries.ATTRIBUTE.getHolder(attrId).orElse(null);
        if (attr == null) {
            return;
        }
        AttributeInstance inst = player.getAttribute(attr);
        if (inst != null) {
            inst.removeModifier(modId);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Tooltip format
    // ------------------------------------------------------------------------------------------

    private static void pct(List<Component> tooltip, String label, double value) {
        // A zero value produces no line, matching apply, which adds no modifier for zero.
        if (value == 0.0D) {
            return;
        }
        // Scales the fraction to a percent before formatting. For example, 0.1 becomes
        // 10.000000000000002, which fmt reduces to "10".
        tooltip.add(Component.literal("  +" + fmt(value * 100.0D) + "% " + label).withStyle(ChatFormatting.GRAY));
    }

    private static void flt(List<Component> tooltip, String label, double value) {
        if (value == 0.0D) {
            return;
        }
        tooltip.add(Component.literal("  +" + fmt(value) + " " + label).withStyle(ChatFormatting.GRAY));
    }

    /**
     * Whole numbers print without decimals. Other values are rounded to two places, then trailing
     * zeros and a bare dot are stripped: 12.5 gives "12.50" and then "12.5", while
     * 10.000000000000002 gives "10.00", then "10.", then "10".
     */
    private static String fmt(double v) {
        // rint(v) equals v only for an exact integer value, so 15.0 takes this branch and prints
        // "15".
        if (Math.rint(v) == v) {
            return Integer.toString((int) v);
        }
        // Locale.ROOT keeps the dot as the decimal separator, which the two regular expressions
        // depend on.
        return String.format(Locale.ROOT, "%.2f", v)
                .replaceAll("0+$", "")
                .replaceAll("\\.$", "");
    }

    // ------------------------------------------------------------------------------------------
    // ResourceLocation factories
    // ------------------------------------------------------------------------------------------

    private static ResourceLocation iron(String path) {
        // Builds an id in the Iron's namespace for attribute lookups.
        return ResourceLocation.fromNamespaceAndPath(IRONS_MODID, path);
    }

    private static ResourceLocation mod(String path) {
        // Modifier ids use this mod's own namespace, so they cannot collide with ids in the Iron's
        // namespace on the same attribute.
        return ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", path);
    }
}
