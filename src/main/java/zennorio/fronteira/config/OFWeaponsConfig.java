/*
 * Builds one NeoForge ModConfigSpec that holds weapon damage values, weapon passive tuning, class
 * and job item restrictions, and arcane book stat bonuses, then offers typed lookups over it. A
 * single static initializer walks the shared builder through nested sections with matching push
 * and pop calls, then freezes the result into SPEC. Every final field is assigned exactly once
 * along the way. Weapon damage entries are not written out by hand: they are generated from the
 * weapon definition list and kept in a private map keyed by weapon id, so damageFor can find them
 * later. The isConfigured helpers read the list values when called and match an item id either by
 * its full id or by its namespace alone, ignoring case and surrounding spaces.
 */
package zennorio.fronteira.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

import zennorio.fronteira.init.OFWeaponDefinitions;
import zennorio.fronteira.item.WeaponDefinition;
import zennorio.fronteira.item.WeaponKind;

/**
 * A static-only holder. The private constructor blocks instances, and every handle is created
 * during class initialization, so the first use of any member runs the whole static block below
 * before the caller gets a value.
 */
public final class OFWeaponsConfig {
    /**
     * The whole static block shares this builder, which tracks the current section path. Each push
     * needs a matching pop before build(), or later keys land in the wrong section. Static
     * initializers run in textual order, so this field and the map below must stay declared above
     * the static block; otherwise it would see them as null.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * Maps each weapon definition id to its damage handle, in the order the static block defines
     * them, grouped by section. Shields and books never get an entry, and damageFor relies on that
     * to fall back to the definition's default.
     */
    private static final Map<String, ModConfigSpec.DoubleValue> DAMAGE_VALUES = new LinkedHashMap<>();

    /**
     * Toggles for the five weapon passives. All default to true in the passives section, and they
     * hold no tuning numbers themselves.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_PASSIVE_BERSERKER_LIFESTEAL;
    public static final ModConfigSpec.BooleanValue ENABLE_PASSIVE_CALAMITY_AOE;
    public static final ModConfigSpec.BooleanValue ENABLE_PASSIVE_KATANA_IAIJUTSU;
    public static final ModConfigSpec.BooleanValue ENABLE_PASSIVE_ZENITH_LIGHTNING;
    public static final ModConfigSpec.BooleanValue ENABLE_PASSIVE_SOUL_EDGE_HUNGER;
    /**
     * These passive tuning values are each limited by their declared range. Lifesteal amounts and
     * HP costs are bounded to 0–20, and the bonus damages to 0–64.
     */
    public static final ModConfigSpec.DoubleValue BERSERKER_LIFESTEAL_HP;
    public static final ModConfigSpec.DoubleValue CRIMSON_CLEAVER_LIFESTEAL;
    /**
     * Bounded to 0.5–12 with a default of 2. Its lower bound of 0.5 keeps a zero radius out of the
     * accepted values, unlike the other passives, which all allow 0.
     */
    public static final ModConfigSpec.DoubleValue CALAMITY_AOE_RADIUS;
    public static final ModConfigSpec.DoubleValue KATANA_IAIJUTSU_BONUS;
    /**
     * The HP cost and bonus damage come in pairs for two weapon styles: 2 HP for +4 and 1 HP for
     * +8 by default. Each side can be changed without the other.
     */
    public static final ModConfigSpec.DoubleValue SACRIFICIAL_COST_HP;
    public static final ModConfigSpec.DoubleValue SACRIFICIAL_BONUS_DAMAGE;
    public static final ModConfigSpec.DoubleValue DEMONIC_COST_HP;
    public static final ModConfigSpec.DoubleValue DEMONIC_BONUS_DAMAGE;
    public static final ModConfigSpec.DoubleValue LYCANBANE_BONUS;
    /**
     * Bounded to 0–1 with a default of 0.10. It is the only passive value in this file whose upper
     * limit is 1.
     */
    public static final ModConfigSpec.DoubleValue ZENITH_LIGHTNING_CHANCE;

    /**
     * Master switches for the class restriction section. The id and namespace helpers further down
     * never read these flags, so a caller must test a flag itself before acting on a list match.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_CLASS_LOCKED_MELEE;
    public static final ModConfigSpec.BooleanValue ENABLE_CLASS_LOCKED_BOOKS;
    /**
     * Lists of exact ids, matched by containsId against the full namespace:path string. Both start
     * empty.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_GUERREIRO_ONLY_IDS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_ARCANO_ONLY_IDS;
    // Mods inteiros (todo item do namespace).
    // Config escolhe os mods: warrior-only sugere iceandfire/knightquest; arcano-only sugere malum/hazennstuff/irons_spellbooks.
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_GUERREIRO_ONLY_MODIDS;
    /**
     * Lists of namespaces, matched by containsNamespace. The warrior list defaults to two mod ids
     * and the arcane list to three; both may be emptied.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_ARCANO_ONLY_MODIDS;
    // Itens sempre permitidos mesmo quando o namespace esta travado por classe.
    // Compara IDs exatos (modid:path), nao namespaces.
    public static final ModConfigSpec.ConfigValue<List<? extends String>> UNRESTRICTED_ITEM_IDS;

    // FERREIRO — subtrabalho de Guerreiro OU Arcano. RESTRINGE CRAFT: apenas Ferreiro (e ADM) pode
    // craftar/usar mesas destes mods. Conjunto padrao: apotheosis.
    public static final ModConfigSpec.BooleanValue ENABLE_FERREIRO_CRAFT_LOCK;
    /**
     * Defaults to a single mod id. It is read only by isConfiguredFerreiroOnlyCraftMod.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_FERREIRO_ONLY_CRAFT_MODIDS;

    // JOALHEIRO — subtrabalho de Guerreiro OU Arcano. RESTRINGE USO: apenas Joalheiro (ou Ferreiro, ou ADM)
    // pode USAR itens destes mods. Conjunto padrao: irons_jewelry (Iron's Gems n Jewelry) e apotheosis (gems).
    public static final ModConfigSpec.BooleanValue ENABLE_JOALHEIRO_USE_LOCK;
    /**
     * Defaults to two mod ids. One of them is also the default in the Ferreiro craft list, so with
     * stock settings an item from that namespace matches both helpers.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_JOALHEIRO_ONLY_MODIDS;

    // COZINHEIRO — subtrabalho de Guerreiro OU Arcano. RESTRINGE USO e CRAFT: apenas Cozinheiro (ou ADM)
    // pode craftar mesas e usar itens destes mods.
    public static final ModConfigSpec.BooleanValue ENABLE_COZINHEIRO_USE_LOCK;
    /**
     * Defaults to three namespaces. A single namespace list serves both the craft and the use
     * checks described in the section text.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_COZINHEIRO_ONLY_MODIDS;

    // MINEIRO — subtrabalho de Guerreiro OU Arcano. RESTRINGE USO de artefatos de mineracao.
    // Ex: artifacts (cachecol de fortuna). Mineiro tambem ganha bonus passivo de velocidade de mineracao.
    public static final ModConfigSpec.BooleanValue ENABLE_MINEIRO_USE_LOCK;
    /**
     * Defaults to one namespace and is read by isConfiguredMineiroArtifactMod.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_MINEIRO_ARTIFACT_MODIDS;
    /**
     * Range 0–5 with a default of 0.30. It is the only numeric setting among the job sections, and
     * no helper in this class reads it.
     */
    public static final ModConfigSpec.DoubleValue MINEIRO_MINING_SPEED_BONUS;

    // EXPLORADOR — subtrabalho de Guerreiro OU Arcano. RESTRINGE USO: apenas Explorador (ou ADM) pode
    // usar itens destes mods (ex: nature_compass). Recebe passivos: Luck I + Speed I.
    public static final ModConfigSpec.BooleanValue ENABLE_EXPLORADOR_USE_LOCK;
    /**
     * Defaults to one namespace and is read by isConfiguredExploradorOnlyMod.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_EXPLORADOR_ONLY_MODIDS;

    // PESCADOR — subtrabalho de Guerreiro OU Arcano. RESTRINGE USO: apenas Pescador (ou ADM) pode
    // usar itens destes mods (ex: aquaculture, fishofthieves, tide).
    public static final ModConfigSpec.BooleanValue ENABLE_PESCADOR_USE_LOCK;
    /**
     * Defaults to three namespaces and is read by isConfiguredPescadorOnlyMod.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_PESCADOR_ONLY_MODIDS;

    // CACADOR — EXCLUSIVO de Guerreiro. RESTRINGE USO: apenas Guerreiro+Cacador (ou ADM).
    // Ex: justlevelingfork. Nao disponivel para Arcanos.
    public static final ModConfigSpec.BooleanValue ENABLE_CACADOR_USE_LOCK;
    /**
     * Defaults to one namespace and is read by isConfiguredCacadorOnlyMod.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_CACADOR_ONLY_MODIDS;

    // MAGO OCULTISTA — subclasse EXCLUSIVA do Arcano. RESTRINGE USO: apenas Mago Ocultista (ou ADM).
    // Conjunto padrao: malum, occultism, witchery (Iron's Spells NAO entra).
    public static final ModConfigSpec.BooleanValue ENABLE_MAGO_OCULTISTA_USE_LOCK;
    /**
     * Defaults to three namespaces. One of them is also in the arcane-only default list, so an
     * item from it matches both isConfiguredArcanoOnlyMod and isConfiguredMagoOcultistasMod.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_MAGO_OCULTISTA_MODIDS;

    /**
     * Book toggles for the arcane_books section, all defaulting to true.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_ARCANE_BOOKS;
    /**
     * The mainhand and offhand flags are separate, so either hand can be switched off alone.
     */
    public static final ModConfigSpec.BooleanValue APPLY_BOOK_BUFFS_MAINHAND;
    public static final ModConfigSpec.BooleanValue APPLY_BOOK_BUFFS_OFFHAND;
    public static final ModConfigSpec.BooleanValue MARK_BOOKS_AS_IRONS_FOCUS;

    /**
     * Per-school grimoire stats. Each of the eight school sections declares the same five keys in
     * the same order: a general spell_power, a school power, cooldown_reduction, max_mana and
     * mana_regen.
     */
    public static final ModConfigSpec.DoubleValue GRIMOIRE_BLOOD_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_BLOOD_SCHOOL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_BLOOD_COOLDOWN;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_BLOOD_MAX_MANA;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_BLOOD_MANA_REGEN;

    public static final ModConfigSpec.DoubleValue GRIMOIRE_FIRE_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_FIRE_SCHOOL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_FIRE_COOLDOWN;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_FIRE_MAX_MANA;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_FIRE_MANA_REGEN;

    public static final ModConfigSpec.DoubleValue GRIMOIRE_ICE_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_ICE_SCHOOL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_ICE_COOLDOWN;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_ICE_MAX_MANA;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_ICE_MANA_REGEN;

    public static final ModConfigSpec.DoubleValue GRIMOIRE_LIGHTNING_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_LIGHTNING_SCHOOL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_LIGHTNING_COOLDOWN;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_LIGHTNING_MAX_MANA;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_LIGHTNING_MANA_REGEN;

    public static final ModConfigSpec.DoubleValue GRIMOIRE_HOLY_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_HOLY_SCHOOL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_HOLY_COOLDOWN;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_HOLY_MAX_MANA;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_HOLY_MANA_REGEN;

    public static final ModConfigSpec.DoubleValue GRIMOIRE_ENDER_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_ENDER_SCHOOL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_ENDER_COOLDOWN;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_ENDER_MAX_MANA;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_ENDER_MANA_REGEN;

    public static final ModConfigSpec.DoubleValue GRIMOIRE_ELDRITCH_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_ELDRITCH_SCHOOL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_ELDRITCH_COOLDOWN;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_ELDRITCH_MAX_MANA;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_ELDRITCH_MANA_REGEN;

    public static final ModConfigSpec.DoubleValue GRIMOIRE_NATURE_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_NATURE_SCHOOL_POWER;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_NATURE_COOLDOWN;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_NATURE_MAX_MANA;
    public static final ModConfigSpec.DoubleValue GRIMOIRE_NATURE_MANA_REGEN;

    /**
     * The two crimson books have seven values each. They add cast_time_reduction to the grimoire
     * set and spread their bonus across two named schools instead of one.
     */
    public static final ModConfigSpec.DoubleValue CRIMSON_CODEX_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue CRIMSON_CODEX_BLOOD_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue CRIMSON_CODEX_FIRE_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue CRIMSON_CODEX_COOLDOWN_REDUCTION;
    public static final ModConfigSpec.DoubleValue CRIMSON_CODEX_CAST_TIME_REDUCTION;
    public static final ModConfigSpec.DoubleValue CRIMSON_CODEX_MAX_MANA;
    public static final ModConfigSpec.DoubleValue CRIMSON_CODEX_MANA_REGEN;

    public static final ModConfigSpec.DoubleValue CRIMSON_GRIMOIRE_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue CRIMSON_GRIMOIRE_ELDRITCH_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue CRIMSON_GRIMOIRE_ENDER_SPELL_POWER;
    public static final ModConfigSpec.DoubleValue CRIMSON_GRIMOIRE_COOLDOWN_REDUCTION;
    public static final ModConfigSpec.DoubleValue CRIMSON_GRIMOIRE_CAST_TIME_REDUCTION;
    public static final ModConfigSpec.DoubleValue CRIMSON_GRIMOIRE_MAX_MANA;
    public static final ModConfigSpec.DoubleValue CRIMSON_GRIMOIRE_MANA_REGEN;

    /**
     * Built only at the very end of the static block, after every section below has been defined.
     */
    public static final ModConfigSpec SPEC;

    static {
        // Opens the damage section. Keys end up at damage.<configSection>.<configKey>, with one
        // sub-table for each distinct section name taken from the weapon definitions.
        BUILDER.comment("A ZENNORIO DA FRONTEIRA - Configuracao de danos").push("damage");
        // Definitions are grouped before any key is defined because the builder adds each key
        // under whichever section is currently pushed. All weapons of a section must therefore be
        // defined between one push and its pop. The LinkedHashMap keeps sections in the order
        // their first weapon appears.
        Map<String, List<WeaponDefinition>> bySection = new LinkedHashMap<>();
        for (WeaponDefinition definition : OFWeaponDefinitions.all()) {
            // Shields and books get no damage entry, so damageFor later returns their definition
            // default.
            if (definition.kind() == WeaponKind.SHIELD || definition.kind() == WeaponKind.BOOK) {
                continue;
            }
            // computeIfAbsent creates the list for a section's first weapon and reuses it after
            // that. For example, weapons in sections a, b, a end up grouped as a:[1st, 3rd] and
            // b:[2nd].
            bySection.computeIfAbsent(definition.configSection(), ignored -> new ArrayList<>()).add(definition);
        }
        for (Map.Entry<String, List<WeaponDefinition>> entry : bySection.entrySet()) {
            // The section name becomes a sub-table of damage, because the outer damage push is
            // still open here.
            BUILDER.push(entry.getKey());
            for (WeaponDefinition definition : entry.getValue()) {
                // Each damage value is limited to 0–128 and starts at the definition's own
                // default, so a weapon with default 7.0 is written as 7.0. The handle is stored
                // under id while the file key is configKey, so the two names may differ.
                DAMAGE_VALUES.put(definition.id(), BUILDER.defineInRange(definition.configKey(), definition.defaultDamage(), 0.0D, 128.0D));
            }
            // Closes this weapon section before the next push, so the sections stay siblings under
            // damage instead of nesting inside each other.
            BUILDER.pop();
        }
        // Leaves the damage section, so the passives section starts at the top level.
        BUILDER.pop();

        // The passive keys sit directly under one section, so each key name here must be unique
        // within it.
        BUILDER.comment("Passivas configuraveis").push("passives");
        ENABLE_PASSIVE_BERSERKER_LIFESTEAL = BUILDER.define("enable_passive_berserker_lifesteal", true);
        ENABLE_PASSIVE_CALAMITY_AOE = BUILDER.define("enable_passive_calamity_aoe", true);
        ENABLE_PASSIVE_KATANA_IAIJUTSU = BUILDER.define("enable_passive_katana_iaijutsu", true);
        ENABLE_PASSIVE_ZENITH_LIGHTNING = BUILDER.define("enable_passive_zenith_lightning", true);
        ENABLE_PASSIVE_SOUL_EDGE_HUNGER = BUILDER.define("enable_passive_soul_edge_hunger", true);
        BERSERKER_LIFESTEAL_HP = BUILDER.defineInRange("berserker_lifesteal_hp", 1.0D, 0.0D, 20.0D);
        CRIMSON_CLEAVER_LIFESTEAL = BUILDER.defineInRange("crimson_cleaver_lifesteal", 0.5D, 0.0D, 20.0D);
        CALAMITY_AOE_RADIUS = BUILDER.defineInRange("calamity_aoe_radius", 2.0D, 0.5D, 12.0D);
        KATANA_IAIJUTSU_BONUS = BUILDER.defineInRange("katana_iaijutsu_bonus", 6.0D, 0.0D, 64.0D);
        SACRIFICIAL_COST_HP = BUILDER.defineInRange("sacrificial_cost_hp", 2.0D, 0.0D, 20.0D);
        SACRIFICIAL_BONUS_DAMAGE = BUILDER.defineInRange("sacrificial_bonus_damage", 4.0D, 0.0D, 64.0D);
        DEMONIC_COST_HP = BUILDER.defineInRange("demonic_cost_hp", 1.0D, 0.0D, 20.0D);
        DEMONIC_BONUS_DAMAGE = BUILDER.defineInRange("demonic_bonus_damage", 8.0D, 0.0D, 64.0D);
        LYCANBANE_BONUS = BUILDER.defineInRange("lycanbane_bonus", 6.0D, 0.0D, 64.0D);
        ZENITH_LIGHTNING_CHANCE = BUILDER.defineInRange("zenith_lightning_chance", 0.10D, 0.0D, 1.0D);
        BUILDER.pop();

        // Opens the class restriction section. Every list in it allows an empty list, and each
        // element must pass validateStringEntry.
        BUILDER.comment("Restricoes por classe (Guerreiro / Arcano)").push("class_restrictions");
        ENABLE_CLASS_LOCKED_MELEE = BUILDER.define("enable_class_locked_melee", true);
        ENABLE_CLASS_LOCKED_BOOKS = BUILDER.define("enable_class_locked_books", true);
        // defineListAllowEmpty takes the key path as a list of parts. Here there is a single part,
        // so the key sits directly inside class_restrictions.
        EXTRA_GUERREIRO_ONLY_IDS = BUILDER.defineListAllowEmpty(
            List.of("extra_guerreiro_only_ids"), List.of(), OFWeaponsConfig::validateStringEntry);
        EXTRA_ARCANO_ONLY_IDS = BUILDER.defineListAllowEmpty(
            List.of("extra_arcano_only_ids"), List.of(), OFWeaponsConfig::validateStringEntry);
        // A comment() call attaches to the next entry defined, so it must stay directly before the
        // list it describes.
        BUILDER.comment("Mods inteiros so usaveis pelo Guerreiro. Ex: iceandfire, knightquest.");
        EXTRA_GUERREIRO_ONLY_MODIDS = BUILDER.defineListAllowEmpty(
            List.of("extra_guerreiro_only_modids"), List.of("iceandfire", "knightquest"),
            OFWeaponsConfig::validateStringEntry);
        BUILDER.comment("Mods inteiros so usaveis pelo Arcano. Ex: malum, hazennstuff, irons_spellbooks.");
        EXTRA_ARCANO_ONLY_MODIDS = BUILDER.defineListAllowEmpty(
            List.of("extra_arcano_only_modids"), List.of("malum", "hazennstuff", "irons_spellbooks"),
            OFWeaponsConfig::validateStringEntry);
        // Matched by exact id through isConfiguredUnrestricted. It is empty by default, so no item
        // is exempt until ids are added.
        UNRESTRICTED_ITEM_IDS = BUILDER.defineListAllowEmpty(
            List.of("unrestricted_item_ids"), List.of(),
            OFWeaponsConfig::validateStringEntry);
        // Each job section that follows has the same shape: a comment, a push, an enable flag
        // defaulting to true, a namespace list, and a pop. Mineiro also adds one numeric value.
        BUILDER.pop();

        // ───────────────────────────── FERREIRO ─────────────────────────────
        // Restringe CRAFT.
        BUILDER.comment(
            "FERREIRO — subtrabalho de Guerreiro OU Arcano.",
            "Restringe CRAFT: apenas Ferreiro (ou ADM) pode CRAFTAR itens e usar mesas desses mods.",
            "Ferreiro tambem tem acesso de USO aos itens do Joalheiro (irons_jewelry, apotheosis gems).",
            "Nota: irons_jewelry foi REMOVIDO desta lista de craft — uso vai para o Joalheiro."
        ).push("ferreiro_job");
        // Each job section pops before the next one pushes, so all job sections are top-level
        // siblings.
        ENABLE_FERREIRO_CRAFT_LOCK = BUILDER.define("enable_ferreiro_craft_lock", true);
        BUILDER.comment("Mods cujos itens so podem ser CRAFTADOS pelo Ferreiro. Ex: apotheosis (smithing templates, upgrade, raridade).");
        EXTRA_FERREIRO_ONLY_CRAFT_MODIDS = BUILDER.defineListAllowEmpty(
            List.of("extra_ferreiro_only_craft_modids"), List.of("apotheosis"),
            OFWeaponsConfig::validateStringEntry);
        BUILDER.pop();

        // ───────────────────────────── JOALHEIRO ─────────────────────────────
        // Restringe USO. Conjunto padrao: irons_jewelry (Iron's Gems n Jewelry) e apotheosis (gems).
        BUILDER.comment(
            "JOALHEIRO — subtrabalho de Guerreiro OU Arcano.",
            "Restringe USO: apenas Joalheiro (ou Ferreiro, ou ADM) pode USAR itens desses mods.",
            "Conjunto padrao: irons_jewelry (Iron's Gems n Jewelry) e apotheosis (gems)."
        ).push("joalheiro_job");
        ENABLE_JOALHEIRO_USE_LOCK = BUILDER.define("enable_joalheiro_use_lock", true);
        BUILDER.comment("Mods cujos itens so podem ser USADOS por Joalheiro ou Ferreiro. Ex: irons_jewelry, apotheosis.");
        EXTRA_JOALHEIRO_ONLY_MODIDS = BUILDER.defineListAllowEmpty(
            List.of("extra_joalheiro_only_modids"), List.of("irons_jewelry", "apotheosis"),
            OFWeaponsConfig::validateStringEntry);
        BUILDER.pop();

        // ───────────────────────────── COZINHEIRO ─────────────────────────────
        // Restringe USO e CRAFT de itens/blocos de culinaria.
        BUILDER.comment(
            "COZINHEIRO — subtrabalho de Guerreiro OU Arcano.",
            "Restringe CRAFT e USO: apenas Cozinheiro (ou ADM) pode craftar e usar itens desses mods.",
            "Mods padrao: farmersdelight, cookingforblockheads, delightful."
        ).push("cozinheiro_job");
        ENABLE_COZINHEIRO_USE_LOCK = BUILDER.define("enable_cozinheiro_use_lock", true);
        BUILDER.comment("Mods de culinaria cujos itens so podem ser craftados/usados pelo Cozinheiro.");
        EXTRA_COZINHEIRO_ONLY_MODIDS = BUILDER.defineListAllowEmpty(
            List.of("extra_cozinheiro_only_modids"),
            List.of("farmersdelight", "cookingforblockheads", "delightful"),
            OFWeaponsConfig::validateStringEntry);
        BUILDER.pop();

        // ───────────────────────────── MINEIRO ─────────────────────────────
        // Restringe USO de artefatos de mineracao (cachecol de fortuna etc).
        // Mineiro tambem ganha velocidade de mineracao aumentada (nao Haste).
        BUILDER.comment(
            "MINEIRO — subtrabalho de Guerreiro OU Arcano.",
            "Restringe USO: apenas Mineiro (ou ADM) pode usar artefatos de mineracao (ex: cachecol de fortuna).",
            "Mineiro tambem ganha bonus passivo de velocidade de mineracao (sem Haste).",
            "Mods padrao: artifacts."
        ).push("mineiro_job");
        ENABLE_MINEIRO_USE_LOCK = BUILDER.define("enable_mineiro_use_lock", true);
        BUILDER.comment("Mods de artefatos de mineracao exclusivos do Mineiro. Ex: artifacts.");
        EXTRA_MINEIRO_ARTIFACT_MODIDS = BUILDER.defineListAllowEmpty(
            List.of("extra_mineiro_artifact_modids"), List.of("artifacts"),
            OFWeaponsConfig::validateStringEntry);
        BUILDER.comment("Bonus de velocidade de mineracao do Mineiro (adicional ao valor base). Ex: 0.3 = +30%.");
        // Accepted values run from 0 to 5. The file keeps this entry inside mineiro_job, after the
        // artifact list.
        MINEIRO_MINING_SPEED_BONUS = BUILDER.defineInRange("mineiro_mining_speed_bonus", 0.30D, 0.0D, 5.0D);
        BUILDER.pop();

        // ───────────────────────────── EXPLORADOR ─────────────────────────────
        // Restringe USO de itens de exploracao. Ganha Luck I + Speed I passivos.
        BUILDER.comment(
            "EXPLORADOR — subtrabalho de Guerreiro OU Arcano.",
            "Restringe USO: apenas Explorador (ou ADM) pode usar itens desses mods (ex: nature_compass).",
            "Explorador tambem recebe efeitos passivos: Luck I e Speed I."
        ).push("explorador_job");
        ENABLE_EXPLORADOR_USE_LOCK = BUILDER.define("enable_explorador_use_lock", true);
        BUILDER.comment("Mods de exploracao exclusivos do Explorador. Ex: nature_compass.");
        EXTRA_EXPLORADOR_ONLY_MODIDS = BUILDER.defineListAllowEmpty(
            List.of("extra_explorador_only_modids"), List.of("nature_compass"),
            OFWeaponsConfig::validateStringEntry);
        BUILDER.pop();

        // ───────────────────────────── PESCADOR ─────────────────────────────
        // Restringe USO de itens de pesca.
        BUILDER.comment(
            "PESCADOR — subtrabalho de Guerreiro OU Arcano.",
            "Restringe USO: apenas Pescador (ou ADM) pode usar itens desses mods.",
            "Mods padrao: aquaculture, fishofthieves, tide."
        ).push("pescador_job");
        ENABLE_PESCADOR_USE_LOCK = BUILDER.define("enable_pescador_use_lock", true);
        BUILDER.comment("Mods de pesca exclusivos do Pescador. Ex: aquaculture, fishofthieves, tide.");
        EXTRA_PESCADOR_ONLY_MODIDS = BUILDER.defineListAllowEmpty(
            List.of("extra_pescador_only_modids"),
            List.of("aquaculture", "fishofthieves", "tide"),
            OFWeaponsConfig::validateStringEntry);
        BUILDER.pop();

        // ───────────────────────────── CACADOR ─────────────────────────────
        // EXCLUSIVO de Guerreiro. Arcanos NAO podem usar. Apenas GUERREIRO+CACADOR (ou ADM).
        BUILDER.comment(
            "CACADOR — EXCLUSIVO do Guerreiro (/subtrabalho cacador).",
            "Restringe USO: apenas Guerreiro+Cacador (ou ADM) pode usar itens desses mods.",
            "Mods padrao: justlevelingfork."
        ).push("cacador_job");
        ENABLE_CACADOR_USE_LOCK = BUILDER.define("enable_cacador_use_lock", true);
        BUILDER.comment("Mods cujos itens so podem ser USADOS por Guerreiro+Cacador. Ex: justlevelingfork.");
        EXTRA_CACADOR_ONLY_MODIDS = BUILDER.defineListAllowEmpty(
            List.of("extra_cacador_only_modids"),
            List.of("justlevelingfork"),
            OFWeaponsConfig::validateStringEntry);
        BUILDER.pop();

        // ───────────────────────────── MAGO OCULTISTA ─────────────────────────────
        // Subclasse EXCLUSIVA do Arcano. Apenas MAGO_OCULTISTA (ou ADM) pode usar estes itens.
        // Bonus passivos: Luck +2, MaxHealth +2 (1 coracao).
        BUILDER.comment(
            "MAGO OCULTISTA — subclasse EXCLUSIVA do Arcano.",
            "Restringe USO: apenas Mago Ocultista (ou ADM) pode usar itens desses mods.",
            "Mods padrao: malum, occultism, witchery (Iron's Spells e liberado normalmente para o Arcano).",
            "Bonus passivos: Luck +2, Max Health +2 (+1 coracao)."
        ).push("mago_ocultista");
        // No separate comment() precedes this list, so in the file it carries only the section
        // comment above.
        ENABLE_MAGO_OCULTISTA_USE_LOCK = BUILDER.define("enable_mago_ocultista_use_lock", true);
        EXTRA_MAGO_OCULTISTA_MODIDS = BUILDER.defineListAllowEmpty(
            List.of("extra_mago_ocultista_modids"),
            List.of("malum", "occultism", "witchery"),
            OFWeaponsConfig::validateStringEntry);
        BUILDER.pop();

        // Opens arcane_books. It stays open across all ten book sub-sections below and is closed
        // only by the second of the two final pops.
        BUILDER.comment("Livros arcanos com integracao opcional com Iron's Spells").push("arcane_books");
        ENABLE_ARCANE_BOOKS = BUILDER.define("enable_arcane_books", true);
        APPLY_BOOK_BUFFS_MAINHAND = BUILDER.define("apply_book_buffs_mainhand", true);
        APPLY_BOOK_BUFFS_OFFHAND = BUILDER.define("apply_book_buffs_offhand", true);
        MARK_BOOKS_AS_IRONS_FOCUS = BUILDER.define("mark_books_as_irons_focus", true);
        // Each book sub-section is pushed inside arcane_books, giving paths such as
        // arcane_books.crimson_codex.spell_power.
        BUILDER.comment("Valores percentuais usam 0.10 = 10 porcento").push("crimson_codex");
        // The fractional values are bounded to 0–10, which on the 0.10 = 10 percent scale allows
        // up to 1000 percent.
        CRIMSON_CODEX_SPELL_POWER = BUILDER.defineInRange("spell_power", 0.12D, 0.0D, 10.0D);
        CRIMSON_CODEX_BLOOD_SPELL_POWER = BUILDER.defineInRange("blood_spell_power", 0.18D, 0.0D, 10.0D);
        CRIMSON_CODEX_FIRE_SPELL_POWER = BUILDER.defineInRange("fire_spell_power", 0.08D, 0.0D, 10.0D);
        CRIMSON_CODEX_COOLDOWN_REDUCTION = BUILDER.defineInRange("cooldown_reduction", 0.10D, 0.0D, 10.0D);
        CRIMSON_CODEX_CAST_TIME_REDUCTION = BUILDER.defineInRange("cast_time_reduction", 0.08D, 0.0D, 10.0D);
        // These are flat amounts, not fractions: max_mana goes up to 10000 and mana_regen up to
        // 1000, so their defaults (40 and 0.20) are on a different scale from the power values.
        CRIMSON_CODEX_MAX_MANA = BUILDER.defineInRange("max_mana", 40.0D, 0.0D, 10000.0D);
        CRIMSON_CODEX_MANA_REGEN = BUILDER.defineInRange("mana_regen", 0.20D, 0.0D, 1000.0D);
        BUILDER.pop();
        // Uses the same key names as crimson_codex. They do not collide because each sits under
        // its own sub-section.
        BUILDER.comment("Valores percentuais usam 0.10 = 10 porcento").push("crimson_grimoire");
        CRIMSON_GRIMOIRE_SPELL_POWER = BUILDER.defineInRange("spell_power", 0.10D, 0.0D, 10.0D);
        CRIMSON_GRIMOIRE_ELDRITCH_SPELL_POWER = BUILDER.defineInRange("eldritch_spell_power", 0.18D, 0.0D, 10.0D);
        CRIMSON_GRIMOIRE_ENDER_SPELL_POWER = BUILDER.defineInRange("ender_spell_power", 0.12D, 0.0D, 10.0D);
        CRIMSON_GRIMOIRE_COOLDOWN_REDUCTION = BUILDER.defineInRange("cooldown_reduction", 0.12D, 0.0D, 10.0D);
        CRIMSON_GRIMOIRE_CAST_TIME_REDUCTION = BUILDER.defineInRange("cast_time_reduction", 0.10D, 0.0D, 10.0D);
        CRIMSON_GRIMOIRE_MAX_MANA = BUILDER.defineInRange("max_mana", 55.0D, 0.0D, 10000.0D);
        CRIMSON_GRIMOIRE_MANA_REGEN = BUILDER.defineInRange("mana_regen", 0.30D, 0.0D, 1000.0D);
        BUILDER.pop();
        // From here on, each grimoire section uses the school's name in its second key
        // (blood_spell_power, fire_spell_power and so on), while the Java field always says
        // SCHOOL_POWER.
        BUILDER.comment("Grimorio do Sangue — foca na escola blood").push("grimoire_blood");
        GRIMOIRE_BLOOD_SPELL_POWER = BUILDER.defineInRange("spell_power", 0.08D, 0.0D, 10.0D);
        GRIMOIRE_BLOOD_SCHOOL_POWER = BUILDER.defineInRange("blood_spell_power", 0.22D, 0.0D, 10.0D);
        GRIMOIRE_BLOOD_COOLDOWN = BUILDER.defineInRange("cooldown_reduction", 0.08D, 0.0D, 10.0D);
        GRIMOIRE_BLOOD_MAX_MANA = BUILDER.defineInRange("max_mana", 35.0D, 0.0D, 10000.0D);
        GRIMOIRE_BLOOD_MANA_REGEN = BUILDER.defineInRange("mana_regen", 0.20D, 0.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.comment("Grimorio do Fogo — foca na escola fire").push("grimoire_fire");
        GRIMOIRE_FIRE_SPELL_POWER = BUILDER.defineInRange("spell_power", 0.08D, 0.0D, 10.0D);
        GRIMOIRE_FIRE_SCHOOL_POWER = BUILDER.defineInRange("fire_spell_power", 0.22D, 0.0D, 10.0D);
        GRIMOIRE_FIRE_COOLDOWN = BUILDER.defineInRange("cooldown_reduction", 0.08D, 0.0D, 10.0D);
        GRIMOIRE_FIRE_MAX_MANA = BUILDER.defineInRange("max_mana", 35.0D, 0.0D, 10000.0D);
        GRIMOIRE_FIRE_MANA_REGEN = BUILDER.defineInRange("mana_regen", 0.20D, 0.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.comment("Grimorio do Gelo — foca na escola ice").push("grimoire_ice");
        GRIMOIRE_ICE_SPELL_POWER = BUILDER.defineInRange("spell_power", 0.08D, 0.0D, 10.0D);
        GRIMOIRE_ICE_SCHOOL_POWER = BUILDER.defineInRange("ice_spell_power", 0.22D, 0.0D, 10.0D);
        GRIMOIRE_ICE_COOLDOWN = BUILDER.defineInRange("cooldown_reduction", 0.08D, 0.0D, 10.0D);
        GRIMOIRE_ICE_MAX_MANA = BUILDER.defineInRange("max_mana", 35.0D, 0.0D, 10000.0D);
        GRIMOIRE_ICE_MANA_REGEN = BUILDER.defineInRange("mana_regen", 0.20D, 0.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.comment("Grimorio do Raio — foca na escola lightning").push("grimoire_lightning");
        GRIMOIRE_LIGHTNING_SPELL_POWER = BUILDER.defineInRange("spell_power", 0.08D, 0.0D, 10.0D);
        GRIMOIRE_LIGHTNING_SCHOOL_POWER = BUILDER.defineInRange("lightning_spell_power", 0.22D, 0.0D, 10.0D);
        GRIMOIRE_LIGHTNING_COOLDOWN = BUILDER.defineInRange("cooldown_reduction", 0.08D, 0.0D, 10.0D);
        GRIMOIRE_LIGHTNING_MAX_MANA = BUILDER.defineInRange("max_mana", 35.0D, 0.0D, 10000.0D);
        GRIMOIRE_LIGHTNING_MANA_REGEN = BUILDER.defineInRange("mana_regen", 0.20D, 0.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.comment("Grimorio Sagrado — foca na escola holy").push("grimoire_holy");
        GRIMOIRE_HOLY_SPELL_POWER = BUILDER.defineInRange("spell_power", 0.08D, 0.0D, 10.0D);
        GRIMOIRE_HOLY_SCHOOL_POWER = BUILDER.defineInRange("holy_spell_power", 0.22D, 0.0D, 10.0D);
        GRIMOIRE_HOLY_COOLDOWN = BUILDER.defineInRange("cooldown_reduction", 0.08D, 0.0D, 10.0D);
        GRIMOIRE_HOLY_MAX_MANA = BUILDER.defineInRange("max_mana", 35.0D, 0.0D, 10000.0D);
        GRIMOIRE_HOLY_MANA_REGEN = BUILDER.defineInRange("mana_regen", 0.20D, 0.0D, 1000.0D);
        BUILDER.pop();
        // The ender and eldritch grimoires have higher defaults than the other six: 0.10, 0.25,
        // 0.10, 50 and 0.25, instead of 0.08, 0.22, 0.08, 35 and 0.20.
        BUILDER.comment("Grimorio do Ender — foca na escola ender (EPICO)").push("grimoire_ender");
        GRIMOIRE_ENDER_SPELL_POWER = BUILDER.defineInRange("spell_power", 0.10D, 0.0D, 10.0D);
        GRIMOIRE_ENDER_SCHOOL_POWER = BUILDER.defineInRange("ender_spell_power", 0.25D, 0.0D, 10.0D);
        GRIMOIRE_ENDER_COOLDOWN = BUILDER.defineInRange("cooldown_reduction", 0.10D, 0.0D, 10.0D);
        GRIMOIRE_ENDER_MAX_MANA = BUILDER.defineInRange("max_mana", 50.0D, 0.0D, 10000.0D);
        GRIMOIRE_ENDER_MANA_REGEN = BUILDER.defineInRange("mana_regen", 0.25D, 0.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.comment("Grimorio Eldritch — foca na escola eldritch (EPICO)").push("grimoire_eldritch");
        GRIMOIRE_ELDRITCH_SPELL_POWER = BUILDER.defineInRange("spell_power", 0.10D, 0.0D, 10.0D);
        GRIMOIRE_ELDRITCH_SCHOOL_POWER = BUILDER.defineInRange("eldritch_spell_power", 0.25D, 0.0D, 10.0D);
        GRIMOIRE_ELDRITCH_COOLDOWN = BUILDER.defineInRange("cooldown_reduction", 0.10D, 0.0D, 10.0D);
        GRIMOIRE_ELDRITCH_MAX_MANA = BUILDER.defineInRange("max_mana", 50.0D, 0.0D, 10000.0D);
        GRIMOIRE_ELDRITCH_MANA_REGEN = BUILDER.defineInRange("mana_regen", 0.25D, 0.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.comment("Grimorio da Natureza — foca na escola nature").push("grimoire_nature");
        GRIMOIRE_NATURE_SPELL_POWER = BUILDER.defineInRange("spell_power", 0.08D, 0.0D, 10.0D);
        GRIMOIRE_NATURE_SCHOOL_POWER = BUILDER.defineInRange("nature_spell_power", 0.22D, 0.0D, 10.0D);
        GRIMOIRE_NATURE_COOLDOWN = BUILDER.defineInRange("cooldown_reduction", 0.08D, 0.0D, 10.0D);
        GRIMOIRE_NATURE_MAX_MANA = BUILDER.defineInRange("max_mana", 35.0D, 0.0D, 10000.0D);
        GRIMOIRE_NATURE_MANA_REGEN = BUILDER.defineInRange("mana_regen", 0.20D, 0.0D, 1000.0D);
        BUILDER.pop();
        // This second pop closes arcane_books, which leaves every push in the block with a
        // matching pop.
        BUILDER.pop();

        // Freezes every entry defined above into one spec object, which all the handle fields
        // point into.
        SPEC = BUILDER.build();
    }

    private OFWeaponsConfig() {
    }

    /**
     * Returns the configured damage for a weapon. When there is no handle for the weapon's id, as
     * with shields and books, it falls back to the definition's default. For example, a book with
     * defaultDamage 3.0 gives 3.0f without reading the config, and a sword whose entry is set to
     * 9.5 gives 9.5f. The double is narrowed to float.
     */
    public static float damageFor(WeaponDefinition definition) {
        ModConfigSpec.DoubleValue value = DAMAGE_VALUES.get(definition.id());
        return value == null ? (float) definition.defaultDamage() : value.get().floatValue();
    }

    // Itens sempre liberados mesmo se o namespace estiver travado por classe.
    // Mods inteiros NAO sao excecao aqui — use apenas para IDs individuais.
    public static boolean isConfiguredUnrestricted(ResourceLocation id) {
        // Reads the list at call time and scans it from the start on each call, so the cost grows
        // with the number of entries.
        return containsId(UNRESTRICTED_ITEM_IDS.get(), id);
    }

    /**
     * A linear scan that compares the full id string with each entry. Entries are trimmed and
     * compared ignoring case, so " ExampleMod:Some_Item " matches the id examplemod:some_item. An
     * empty list returns false.
     */
    private static boolean containsId(List<? extends String> rawIds, ResourceLocation id) {
        // ResourceLocation.toString gives namespace:path, which is the form entries must use.
        String key = id.toString();
        for (String raw : rawIds) {
            // Skips null entries. The validator rejects null elements, but this guard still keeps
            // a stray null from throwing on trim().
            if (raw == null) {
                continue;
            }
            // The whole id is compared, so examplemod:some_item matches neither an entry
            // examplemod nor an entry some_item.
            if (key.equalsIgnoreCase(raw.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * These two lookups for the class lists both use containsId, so their entries need the full
     * namespace:path form.
     */
    public static boolean isConfiguredWarriorOnly(ResourceLocation id) {
        return containsId(EXTRA_GUERREIRO_ONLY_IDS.get(), id);
    }

    public static boolean isConfiguredArcanoOnly(ResourceLocation id) {
        return containsId(EXTRA_ARCANO_ONLY_IDS.get(), id);
    }

    /**
     * Each of the ten namespace helpers from here down passes one list to containsNamespace. Any
     * item whose namespace is listed matches, whatever its path.
     */
    public static boolean isConfiguredWarriorOnlyMod(ResourceLocation id) {
        return containsNamespace(EXTRA_GUERREIRO_ONLY_MODIDS.get(), id);
    }

    public static boolean isConfiguredArcanoOnlyMod(ResourceLocation id) {
        return containsNamespace(EXTRA_ARCANO_ONLY_MODIDS.get(), id);
    }

    /**
     * Only reports membership. Checking ENABLE_FERREIRO_CRAFT_LOCK is left to the caller, and the
     * same holds for the enable flag paired with every helper below.
     */
    public static boolean isConfiguredFerreiroOnlyCraftMod(ResourceLocation id) {
        return containsNamespace(EXTRA_FERREIRO_ONLY_CRAFT_MODIDS.get(), id);
    }

    public static boolean isConfiguredJoalheiroOnlyMod(ResourceLocation id) {
        return containsNamespace(EXTRA_JOALHEIRO_ONLY_MODIDS.get(), id);
    }

    /**
     * The same namespace test serves both crafting and use checks for this job, since it looks
     * only at the id.
     */
    public static boolean isConfiguredCozinheiroOnlyMod(ResourceLocation id) {
        return containsNamespace(EXTRA_COZINHEIRO_ONLY_MODIDS.get(), id);
    }

    public static boolean isConfiguredMineiroArtifactMod(ResourceLocation id) {
        return containsNamespace(EXTRA_MINEIRO_ARTIFACT_MODIDS.get(), id);
    }

    public static boolean isConfiguredExploradorOnlyMod(ResourceLocation id) {
        return containsNamespace(EXTRA_EXPLORADOR_ONLY_MODIDS.get(), id);
    }

    public static boolean isConfiguredPescadorOnlyMod(ResourceLocation id) {
        return containsNamespace(EXTRA_PESCADOR_ONLY_MODIDS.get(), id);
    }

    public static boolean isConfiguredCacadorOnlyMod(ResourceLocation id) {
        return containsNamespace(EXTRA_CACADOR_ONLY_MODIDS.get(), id);
    }

    /**
     * Matches against the three-namespace default list unless the file changes it.
     */
    public static boolean isConfiguredMagoOcultistasMod(ResourceLocation id) {
        return containsNamespace(EXTRA_MAGO_OCULTISTA_MODIDS.get(), id);
    }

    /**
     * The element validator used by every list definition. It accepts any String and rejects other
     * types, such as numbers or null.
     */
    private static boolean validateStringEntry(Object value) {
        return value instanceof String;
    }

    /**
     * Matches on the id's namespace only. For the id examplemod:iron_ring, the namespace
     * examplemod is compared with each trimmed entry ignoring case, so " ExampleMod " matches. An
     * entry examplemod:iron_ring never matches, because a namespace cannot contain a colon.
     */
    private static boolean containsNamespace(List<? extends String> rawModIds, ResourceLocation id) {
        String namespace = id.getNamespace();
        for (String raw : rawModIds) {
            // Skips null entries for the same reason as in containsId: calling trim() on null
            // would throw.
            if (raw == null) {
                continue;
            }
            if (namespace.equalsIgnoreCase(raw.trim())) {
                return true;
            }
        }
        // Reached when no entry matched, including when the list is empty.
        return false;
    }
}
