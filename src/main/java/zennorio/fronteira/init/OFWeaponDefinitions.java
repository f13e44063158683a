/*
 * Builds a fixed catalog of weapon definitions once, when the class is first initialized, and
 * exposes it two ways: as an ordered list and as a lookup keyed by each definition's id(). The
 * static block fills a mutable list through WeaponDefinition's melee, crossbow, book and shield
 * factories. It freezes that list with List.copyOf, walks the frozen copy to fill a LinkedHashMap,
 * and freezes that map with Map.copyOf. Both views hold the same definition objects and cannot
 * change afterwards. Java class initialization completes both fields before either accessor can
 * run on any thread. Adding a weapon takes one more factory call in the static block; nothing else
 * in this class needs updating.
 */
package zennorio.fronteira.init;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tiers;

import zennorio.fronteira.classsystem.ZennorioClass;
import zennorio.fronteira.item.PassiveType;
import zennorio.fronteira.item.WeaponDefinition;

/**
 * Final with only a private constructor, so the class cannot be instantiated or subclassed, and
 * all reads go through all() and byId(String). The static block runs once, on first use of the
 * class. If any factory call or copy in it throws, initialization fails with
 * ExceptionInInitializerError, and every later use of the class fails with NoClassDefFoundError. A
 * bad entry therefore surfaces the first time anything touches this catalog, not at the point
 * where the bad entry is read.
 */
public final class OFWeaponDefinitions {
    /**
     * Ordered, unmodifiable list of every definition added in the static block, in call order.
     * List.copyOf refuses null elements, so a factory that returned null would abort class
     * initialization rather than leave a null slot for callers. Mutating calls such as add, set or
     * remove on this list throw UnsupportedOperationException.
     */
    private static final List<WeaponDefinition> ALL;
    /**
     * Unmodifiable lookup from each definition's id() to that definition, built from ALL after ALL
     * is frozen. It holds one value per key, so it has as many entries as ALL only while every
     * id() is distinct. Map.copyOf promises no iteration order. Code that must walk definitions in
     * declared order has to use all() rather than this map's keys or entries.
     */
    private static final Map<String, WeaponDefinition> BY_ID;

    static {
        // Mutable staging list. Entries collect here so that each static final field can be
        // assigned exactly once, from a finished copy, after the last add has run. The order of
        // the add calls below is the order all() reports, so inserting a call in the middle shifts
        // the index of every later entry by one.
        List<WeaponDefinition> definitions = new ArrayList<>();
        // Each melee call takes, in order: a lowercase key string, a display name, a
        // ZennorioClass, a group string, a string ending in _damage, two decimal numbers, a
        // vanilla Tiers constant, a PassiveType, two booleans, a vanilla Rarity and one trailing
        // boolean. As the first add, this entry is index 0 of all(). byId("berserkers_greataxe")
        // returns it as long as id() reports that first string.
        definitions.add(WeaponDefinition.melee("berserkers_greataxe", "Berserker's Greataxe", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "berserkers_greataxe_damage", 8.0, -3.2, Tiers.NETHERITE,
                PassiveType.FRENESI, false, true, Rarity.EPIC, false));
        // Same thirteen-argument shape as the entry above, here with 6.5 and -3.0 as the two
        // numbers, Tiers.DIAMOND and Rarity.RARE. Its _damage string is its first string with
        // _damage appended, a pattern the other melee entries follow too. Renaming an entry
        // therefore means editing both strings together to keep them matching.
        definitions.add(WeaponDefinition.melee("berserkers_cleaver", "Berserker's Cleaver", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "berserkers_cleaver_damage", 6.5, -3.0, Tiers.DIAMOND,
                PassiveType.SANGRAMENTO, false, true, Rarity.RARE, false));
        // First Tiers.IRON entry. Every IRON entry in this list also passes Rarity.COMMON, and
        // COMMON appears with no other tier. A new IRON entry with another rarity would be the
        // first exception to that pairing.
        definitions.add(WeaponDefinition.melee("iron_battle_axe", "Iron Battle Axe", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "iron_battle_axe_damage", 5.0, -2.9, Tiers.IRON,
                PassiveType.ROMPER, false, true, Rarity.COMMON, false));
        // Index 3 of all(). Has the same DIAMOND/RARE pairing, -3.0 second number and boolean
        // values as berserkers_cleaver, but passes 5.5 rather than 6.5 as its first number. The
        // two cleavers therefore differ in this table only by that number, their PassiveType and
        // their strings.
        definitions.add(WeaponDefinition.melee("crimson_cleaver", "Crimson Cleaver", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "crimson_cleaver_damage", 5.5, -3.0, Tiers.DIAMOND,
                PassiveType.SEDE_DE_SANGUE, false, true, Rarity.RARE, false));
        // iron_halberd and the iron_mace below both pass 6.0 with IRON and COMMON. Their second
        // numbers differ, -3.1 against -3.0. Apart from their strings, that number and their
        // PassiveType values are the only inputs that tell the two apart.
        definitions.add(WeaponDefinition.melee("iron_halberd", "Iron Halberd", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "iron_halberd_damage", 6.0, -3.1, Tiers.IRON,
                PassiveType.ALCANCE, false, true, Rarity.COMMON, false));
        definitions.add(WeaponDefinition.melee("iron_mace", "Iron Mace", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "iron_mace_damage", 6.0, -3.0, Tiers.IRON,
                PassiveType.CONCUSSAO, false, true, Rarity.COMMON, false));
        // First entry whose boolean directly after the PassiveType is true; the six entries before
        // it pass false there. What that flag switches is decided inside WeaponDefinition; this
        // table only sets its value for each weapon.
        definitions.add(WeaponDefinition.melee("calamity_blade", "Calamity Blade", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "calamity_blade_damage", 9.0, -3.1, Tiers.NETHERITE,
                PassiveType.CALAMIDADE, true, true, Rarity.EPIC, false));
        // grand_claymore passes 7.5 with -3.2, whereas the one-line entries further down that pass
        // 7.5 use -3.0. Each entry states its own pair explicitly; nothing here derives one number
        // from the other.
        definitions.add(WeaponDefinition.melee("grand_claymore", "Grand Claymore", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "grand_claymore_damage", 7.5, -3.2, Tiers.DIAMOND,
                PassiveType.GUARDA_REAL, true, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("dragon_sword", "Dragon Sword", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "dragon_sword_damage", 6.0, -2.5, Tiers.DIAMOND,
                PassiveType.ESCAMAS_DO_DRAGAO, true, true, Rarity.RARE, false));
        // 8.0 is the largest first number among DIAMOND entries, equal to the NETHERITE
        // berserkers_greataxe. Tier and the numbers are separate arguments, so moving a weapon to
        // another tier leaves its numbers as written.
        definitions.add(WeaponDefinition.melee("sacrificial_cleaver", "Sacrificial Cleaver", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "sacrificial_cleaver_damage", 8.0, -3.0, Tiers.DIAMOND,
                PassiveType.SACRIFICIO, false, true, Rarity.RARE, false));
        // An IRON, COMMON weapon with the boolean after the PassiveType set to true, as on the
        // NETHERITE calamity_blade. That flag varies independently of tier and rarity.
        definitions.add(WeaponDefinition.melee("iron_broadsword", "Iron Broadsword", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "iron_broadsword_damage", 5.0, -2.5, Tiers.IRON,
                PassiveType.SOLIDEZ, true, true, Rarity.COMMON, false));
        // First ARCANO entry, at index 11 of all(). The group string switches to "arcano_weapons"
        // here. Throughout the list, GUERREIRO entries pass "guerreiro_weapons" and ARCANO entries
        // pass "arcano_weapons", so the class and the group string change together when a weapon
        // moves between classes.
        definitions.add(WeaponDefinition.melee("moonlight", "Moonlight", ZennorioClass.ARCANO,
                "arcano_weapons", "moonlight_damage", 5.0, -2.1, Tiers.DIAMOND,
                PassiveType.LUZ_LUNAR, true, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("soul_edge", "Soul Edge", ZennorioClass.ARCANO,
                "arcano_weapons", "soul_edge_damage", 6.0, -2.4, Tiers.DIAMOND,
                PassiveType.DRENAGEM_DE_ALMA, true, true, Rarity.RARE, false));
        // Oculus passes 4.5 and -2.0. No entry in the list passes a second number above -2.0, so
        // this is at the top of that range. Its 4.5 first number is shared with nature_sword and
        // espada_de_aco.
        definitions.add(WeaponDefinition.melee("oculus", "Oculus", ZennorioClass.ARCANO,
                "arcano_weapons", "oculus_damage", 4.5, -2.0, Tiers.DIAMOND,
                PassiveType.OLHO_ARCANO, true, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("azure_sabre", "Azure Sabre", ZennorioClass.ARCANO,
                "arcano_weapons", "azure_sabre_damage", 5.0, -2.1, Tiers.DIAMOND,
                PassiveType.CORTE_ELFICO, true, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("vesper", "Vesper", ZennorioClass.ARCANO,
                "arcano_weapons", "vesper_damage", 5.5, -2.2, Tiers.DIAMOND,
                PassiveType.CREPUSCULO, true, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("katana_majestica", "Katana Majestica", ZennorioClass.ARCANO,
                "arcano_weapons", "katana_majestica_damage", 5.0, -2.2, Tiers.DIAMOND,
                PassiveType.IAIJUTSU, true, true, Rarity.RARE, false));
        // First ARCANO entry with false in the boolean after the PassiveType. That flag is chosen
        // per weapon rather than per class, so it has to be set explicitly on every new entry.
        definitions.add(WeaponDefinition.melee("azure_scythe", "Azure Scythe", ZennorioClass.ARCANO,
                "arcano_weapons", "azure_scythe_damage", 6.5, -2.8, Tiers.DIAMOND,
                PassiveType.CEIFAR, false, true, Rarity.RARE, false));
        // A DIAMOND entry with Rarity.UNCOMMON. It is one of only three UNCOMMON entries, with the
        // GOLD greataxe and the Kamish Wrath Alpha shield. Tier and rarity are passed
        // independently, and this table never derives one from the other.
        definitions.add(WeaponDefinition.melee("nature_sword", "Nature Sword", ZennorioClass.ARCANO,
                "arcano_weapons", "nature_sword_damage", 4.5, -2.2, Tiers.DIAMOND,
                PassiveType.VITALIDADE, true, true, Rarity.UNCOMMON, false));
        // One of five entries whose trailing boolean is true, with espada_derretida,
        // gilded_phoenix_greataxe, hearthflame and phoenix_s_grace. The books and the crossbow
        // also take a trailing boolean, and all of them pass false. The shield call takes none.
        definitions.add(WeaponDefinition.melee("demonic_sword", "Demonic Sword", ZennorioClass.ARCANO,
                "arcano_weapons", "demonic_sword_damage", 7.0, -2.5, Tiers.NETHERITE,
                PassiveType.PACTO, true, true, Rarity.EPIC, true));
        definitions.add(WeaponDefinition.melee("crystal_frostblade", "Crystal Frostblade", ZennorioClass.ARCANO,
                "arcano_weapons", "crystal_frostblade_damage", 5.5, -2.2, Tiers.DIAMOND,
                PassiveType.PERMAFROST, true, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("lycanbane", "Lycanbane", ZennorioClass.ARCANO,
                "arcano_weapons", "lycanbane_damage", 6.0, -2.3, Tiers.DIAMOND,
                PassiveType.BANE_DO_LOBISOMEM, true, true, Rarity.RARE, false));
        // zenith, at index 22, is the last entry with a named PassiveType. Every later melee entry
        // and the crossbow pass PassiveType.NONE, and the book and shield calls take no
        // PassiveType at all.
        definitions.add(WeaponDefinition.melee("zenith", "Zenith", ZennorioClass.ARCANO,
                "arcano_weapons", "zenith_damage", 8.0, -2.4, Tiers.NETHERITE,
                PassiveType.APICE, true, true, Rarity.EPIC, false));
        // Index 23 and the first PassiveType.NONE entry. From here on, melee entries are told
        // apart only by their strings, class, numbers, tier, booleans and rarity.
        definitions.add(WeaponDefinition.melee("espada_de_aco", "Espada de Aco", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "espada_de_aco_damage", 4.5, -2.4, Tiers.IRON,
                PassiveType.NONE, true, true, Rarity.COMMON, false));
        definitions.add(WeaponDefinition.melee("espada_epica", "Espada Epica", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "espada_epica_damage", 6.5, -2.5, Tiers.DIAMOND,
                PassiveType.NONE, true, true, Rarity.RARE, false));
        // The only NETHERITE entry paired with Rarity.RARE; every other NETHERITE entry passes
        // EPIC. It is also one of the five entries whose trailing boolean is true.
        definitions.add(WeaponDefinition.melee("espada_derretida", "Espada Derretida", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "espada_derretida_damage", 7.0, -2.6, Tiers.NETHERITE,
                PassiveType.NONE, true, true, Rarity.RARE, true));
        definitions.add(WeaponDefinition.melee("foice_do_gelo", "Foice do Gelo", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "foice_do_gelo_damage", 6.5, -3.0, Tiers.DIAMOND,
                PassiveType.NONE, false, true, Rarity.RARE, false));
        // An ARCANO entry placed between GUERREIRO ones. The list is not grouped by class, so
        // anything that needs a per-class subset has to filter all() by class rather than assume a
        // contiguous range of indices.
        definitions.add(WeaponDefinition.melee("lamina_mitica", "Lamina Mitica", ZennorioClass.ARCANO,
                "arcano_weapons", "lamina_mitica_damage", 7.5, -2.4, Tiers.NETHERITE,
                PassiveType.NONE, true, true, Rarity.EPIC, false));
        definitions.add(WeaponDefinition.melee("divisor_da_criacao", "Divisor da Criacao", ZennorioClass.GUERREIRO,
                "guerreiro_weapons", "divisor_da_criacao_damage", 8.5, -3.2, Tiers.NETHERITE,
                PassiveType.NONE, true, true, Rarity.EPIC, false));
        // dainsleif, at index 29, is the last entry written across several lines. The layout
        // changes after it, but the arguments do not.
        definitions.add(WeaponDefinition.melee("dainsleif", "Dainsleif", ZennorioClass.ARCANO,
                "arcano_weapons", "dainsleif_damage", 7.0, -2.4, Tiers.NETHERITE,
                PassiveType.NONE, true, true, Rarity.EPIC, false));
        // From here each call fits on one line with padded columns. The padding is whitespace
        // only, and the argument order is the same thirteen positions as in the multi-line entries
        // above. This entry is index 30 of all().
        definitions.add(WeaponDefinition.melee("abominable_blade",       "Abominable Blade",       ZennorioClass.GUERREIRO, "guerreiro_weapons", "abominable_blade_damage",       6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("abominable_greatsaber",  "Abominable Greatsaber",  ZennorioClass.GUERREIRO, "guerreiro_weapons", "abominable_greatsaber_damage",  7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("abominable_scythe",      "Abominable Scythe",      ZennorioClass.GUERREIRO, "guerreiro_weapons", "abominable_scythe_damage",      7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("abyssal_watcher",        "Abyssal Watcher",        ZennorioClass.GUERREIRO, "guerreiro_weapons", "abyssal_watcher_damage",        6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("acidic_cleaver",         "Acidic Cleaver",         ZennorioClass.GUERREIRO, "guerreiro_weapons", "acidic_cleaver_damage",         7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("amethyst_greatblade",    "Amethyst Greatblade",    ZennorioClass.GUERREIRO, "guerreiro_weapons", "amethyst_greatblade_damage",    7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        // A shuriken built through the melee factory. Which factory is called, not the weapon's
        // name, decides which arguments an entry carries. Only the crossbow, book and shield calls
        // produce entries without the melee arguments.
        definitions.add(WeaponDefinition.melee("amethyst_shuriken",      "Amethyst Shuriken",      ZennorioClass.ARCANO,  "arcano_weapons",      "amethyst_shuriken_damage",      6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        // The longer first string only pushes the padding out of line; the arguments keep their
        // positions, and the _damage string still follows the first string plus _damage.
        definitions.add(WeaponDefinition.melee("ancient_royal_great_sword","Ancient Royal Great Sword", ZennorioClass.GUERREIRO, "guerreiro_weapons", "ancient_royal_great_sword_damage", 7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("ancient_terrablade",     "Ancient Terrablade",     ZennorioClass.GUERREIRO, "guerreiro_weapons", "ancient_terrablade_damage",     6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("aquantic_sacred_blade",  "Aquantic Sacred Blade",  ZennorioClass.GUERREIRO, "guerreiro_weapons", "aquantic_sacred_blade_damage",  6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("aquatic_rage",           "Aquatic Rage",           ZennorioClass.GUERREIRO, "guerreiro_weapons", "aquatic_rage_damage",           6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("arcanethyst",             "Arcanethyst",            ZennorioClass.ARCANO,  "arcano_weapons",      "arcanethyst_damage",            6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("ashura_blade",            "Ashura Blade",            ZennorioClass.GUERREIRO, "guerreiro_weapons", "ashura_blade_damage",            6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("awakened_lichblade",     "Awakened Lichblade",     ZennorioClass.GUERREIRO, "guerreiro_weapons", "awakened_lichblade_damage",     6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("azure_great_axe",         "Azure Great Axe",         ZennorioClass.GUERREIRO, "guerreiro_weapons", "azure_great_axe_damage",         7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("azure_greatsword",        "Azure Greatsword",        ZennorioClass.GUERREIRO, "guerreiro_weapons", "azure_greatsword_damage",        7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, true, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("azure_short_sword",        "Azure Short Sword",       ZennorioClass.ARCANO,  "arcano_weapons",      "azure_short_sword_damage",      5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true, true, Rarity.RARE, false));
        // black_iron_greataxe and the black_iron_greatsword below both pass 6.5, -3.0, IRON and
        // COMMON. The greataxe passes false and the greatsword true in the boolean after
        // PassiveType.NONE, so apart from their strings they differ only in that flag.
        definitions.add(WeaponDefinition.melee("black_iron_greataxe",     "Black Iron Greataxe",     ZennorioClass.GUERREIRO, "guerreiro_weapons", "black_iron_greataxe_damage",     6.5, -3.0, Tiers.IRON,    PassiveType.NONE, false, true, Rarity.COMMON, false));
        definitions.add(WeaponDefinition.melee("black_iron_greatsword",   "Black Iron Greatsword",   ZennorioClass.GUERREIRO, "guerreiro_weapons", "black_iron_greatsword_damage",   6.5, -3.0, Tiers.IRON,    PassiveType.NONE, true, true, Rarity.COMMON, false));
        definitions.add(WeaponDefinition.melee("blade_of_the_plague",     "Blade Of The Plague",     ZennorioClass.GUERREIRO, "guerreiro_weapons", "blade_of_the_plague_damage",     6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("blood_edge",              "Blood Edge",              ZennorioClass.GUERREIRO, "guerreiro_weapons", "blood_edge_damage",              6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("bloody_death",            "Bloody Death",            ZennorioClass.GUERREIRO, "guerreiro_weapons", "bloody_death_damage",            6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("bloody_lance",            "Bloody Lance",            ZennorioClass.GUERREIRO, "guerreiro_weapons", "bloody_lance_damage",            6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("bramblethorn",            "Bramblethorn",            ZennorioClass.GUERREIRO, "guerreiro_weapons", "bramblethorn_damage",            6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("brimstone_claymore",      "Brimstone Claymore",      ZennorioClass.GUERREIRO, "guerreiro_weapons", "brimstone_claymore_damage",      7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        // The apostrophe in the display name becomes _s in the first string and in the _damage
        // string. The other possessive names below use the same convention, which keeps those
        // strings to lowercase letters, digits and underscores while the display name keeps its
        // punctuation.
        definitions.add(WeaponDefinition.melee("carian_knight_s_sword",   "Carian Knight's Sword",   ZennorioClass.ARCANO,  "arcano_weapons",      "carian_knight_s_sword_damage",   6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("chromatic_katana",        "Chromatic Katana",        ZennorioClass.ARCANO,  "arcano_weapons",      "chromatic_katana_damage",        5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("chrono_blade",            "Chrono Blade",            ZennorioClass.GUERREIRO, "guerreiro_weapons", "chrono_blade_damage",            6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("claymore",                "Claymore",                ZennorioClass.GUERREIRO, "guerreiro_weapons", "claymore_damage",                7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        // corrupted_mythic_blade, creation_weaver and creationsplitter share NETHERITE, EPIC, 7.0
        // and -2.4. Only the first passes true in the boolean after PassiveType.NONE.
        definitions.add(WeaponDefinition.melee("corrupted_mythic_blade",  "Corrupted Mythic Blade",  ZennorioClass.GUERREIRO, "guerreiro_weapons", "corrupted_mythic_blade_damage",  7.0, -2.4, Tiers.NETHERITE, PassiveType.NONE, true, true, Rarity.EPIC, false));
        definitions.add(WeaponDefinition.melee("creation_weaver",         "Creation Weaver",         ZennorioClass.GUERREIRO, "guerreiro_weapons", "creation_weaver_damage",         7.0, -2.4, Tiers.NETHERITE, PassiveType.NONE, false, true, Rarity.EPIC, false));
        definitions.add(WeaponDefinition.melee("creationsplitter",        "Creationsplitter",        ZennorioClass.GUERREIRO, "guerreiro_weapons", "creationsplitter_damage",        7.0, -2.4, Tiers.NETHERITE, PassiveType.NONE, false, true, Rarity.EPIC, false));
        // The crossbow factory takes nine arguments: the key string, the display name, the class,
        // the group string, the _damage string, a single number, a PassiveType, a Rarity and a
        // trailing boolean. It passes no tier, no second number and none of the two melee
        // booleans. It is the only crossbow call here and sits at index 62 of all().
        definitions.add(WeaponDefinition.crossbow("creeping_tales", "Creeping Tales", ZennorioClass.ARCANO,
                "arcano_weapons", "creeping_tales_damage", 5.5,
                PassiveType.NONE, Rarity.RARE, false));
        // The entries return to the melee factory after the crossbow. Mixing factories in one list
        // only affects position in all(); byId(String) finds an entry by id() whichever factory
        // built it.
        definitions.add(WeaponDefinition.melee("crescent_greataxe",       "Crescent Greataxe",       ZennorioClass.GUERREIRO, "guerreiro_weapons", "crescent_greataxe_damage",       7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("crescent_rose",           "Crescent Rose",           ZennorioClass.GUERREIRO, "guerreiro_weapons", "crescent_rose_damage",           6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        // The book factory takes five arguments: the key string, the display name, a class, a
        // Rarity and a trailing boolean. It passes no group string, no _damage string, no numbers,
        // no tier and no PassiveType. The ten book calls occupy indices 65 to 74 of all(), and
        // each of them uses ZennorioClass.ARCANO.
        definitions.add(WeaponDefinition.book("crimson_codex", "Crimson Codex", ZennorioClass.ARCANO, Rarity.RARE, false));
        definitions.add(WeaponDefinition.book("crimson_grimoire", "Crimson Grimoire", ZennorioClass.ARCANO, Rarity.EPIC, false));
        // The display names from here use non-ASCII letters, while the key strings stay ASCII.
        // javac has to read this source file in the encoding it was saved in, or these display
        // strings compile to different characters; lookups by key are unaffected either way.
        definitions.add(WeaponDefinition.book("grimoire_blood", "Grimório do Sangue", ZennorioClass.ARCANO, Rarity.RARE, false));
        definitions.add(WeaponDefinition.book("grimoire_fire", "Grimório do Fogo", ZennorioClass.ARCANO, Rarity.RARE, false));
        definitions.add(WeaponDefinition.book("grimoire_ice", "Grimório do Gelo", ZennorioClass.ARCANO, Rarity.RARE, false));
        definitions.add(WeaponDefinition.book("grimoire_lightning", "Grimório do Raio", ZennorioClass.ARCANO, Rarity.RARE, false));
        definitions.add(WeaponDefinition.book("grimoire_holy", "Grimório Sagrado", ZennorioClass.ARCANO, Rarity.RARE, false));
        // Among the books, only the rarity varies besides the strings: seven pass RARE and three
        // pass EPIC, namely crimson_grimoire, grimoire_ender and grimoire_eldritch. All ten pass
        // false as the trailing boolean.
        definitions.add(WeaponDefinition.book("grimoire_ender", "Grimório do Ender", ZennorioClass.ARCANO, Rarity.EPIC, false));
        definitions.add(WeaponDefinition.book("grimoire_eldritch", "Grimório Eldritch", ZennorioClass.ARCANO, Rarity.EPIC, false));
        definitions.add(WeaponDefinition.book("grimoire_nature", "Grimório da Natureza", ZennorioClass.ARCANO, Rarity.RARE, false));
        // Index 75 of all(), and the start of the longest run of one-line melee entries before the
        // shield.
        definitions.add(WeaponDefinition.melee("crimson_scythe",          "Crimson Scythe",          ZennorioClass.GUERREIRO, "guerreiro_weapons", "crimson_scythe_damage",          7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("crystal_frostscythe",     "Crystal Frostscythe",     ZennorioClass.GUERREIRO, "guerreiro_weapons", "crystal_frostscythe_damage",     7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("cyber_blade",            "Cyber Blade",             ZennorioClass.GUERREIRO, "guerreiro_weapons", "cyber_blade_damage",            6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        // This entry and cyber_katana_war2 below share the display name "Cyber Katana" but have
        // different key strings. byId(String) keys on id() alone, so byId("cyber_katana_war2")
        // returns the second one and repeated display names never collide in the lookup.
        definitions.add(WeaponDefinition.melee("cyber_katana",           "Cyber Katana",            ZennorioClass.ARCANO,  "arcano_weapons",      "cyber_katana_damage",           5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("cyber_katana_war2",      "Cyber Katana",            ZennorioClass.ARCANO,  "arcano_weapons",      "cyber_katana_war2_damage",      5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("cyber_mantis_blade",     "Cyber Mantis Blade",      ZennorioClass.GUERREIRO, "guerreiro_weapons", "cyber_mantis_blade_damage",     6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("cybernetic_katana",      "Cybernetic Katana",       ZennorioClass.ARCANO,  "arcano_weapons",      "cybernetic_katana_damage",      5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("cybernetic_knife",       "Cybernetic Knife",        ZennorioClass.ARCANO,  "arcano_weapons",      "cybernetic_knife_damage",       5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("cybernetic_sawblade",    "Cybernetic Sawblade",     ZennorioClass.GUERREIRO, "guerreiro_weapons", "cybernetic_sawblade_damage",    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("dark_blade",            "Dark Blade",              ZennorioClass.GUERREIRO, "guerreiro_weapons", "dark_blade_damage",            6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("dark_cleaver",           "Dark Cleaver",            ZennorioClass.GUERREIRO, "guerreiro_weapons", "dark_cleaver_damage",           7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("death_knight_dagger",    "Death Knight Dagger",     ZennorioClass.ARCANO,  "arcano_weapons",      "death_knight_dagger_damage",    5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("death_knight_spear",     "Death Knight Spear",      ZennorioClass.ARCANO,  "arcano_weapons",      "death_knight_spear_damage",     6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("death_knight_sword",     "Death Knight Sword",      ZennorioClass.ARCANO,  "arcano_weapons",      "death_knight_sword_damage",     6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("demigod_s_unholy_blade",       "Demigod's unholy blade",       ZennorioClass.GUERREIRO, "guerreiro_weapons", "demigod_s_unholy_blade_damage",       6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("demigod_s_unholy_halberd",     "Demigod's unholy halberd",     ZennorioClass.GUERREIRO, "guerreiro_weapons", "demigod_s_unholy_halberd_damage",     7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("demon_lords_great_axe",        "Demon Lords Great Axe",        ZennorioClass.GUERREIRO, "guerreiro_weapons", "demon_lords_great_axe_damage",        7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("demon_lords_sword",            "Demon Lords Sword",            ZennorioClass.GUERREIRO, "guerreiro_weapons", "demon_lords_sword_damage",            6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("demon_s_blood_blade",   "Demon's Blood Blade",     ZennorioClass.GUERREIRO, "guerreiro_weapons", "demon_s_blood_blade_damage",   6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("demon_s_blood_pick",    "Demon's Blood Pick",      ZennorioClass.GUERREIRO, "guerreiro_weapons", "demon_s_blood_pick_damage",    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("demonic_blade",          "Demonic Blade",           ZennorioClass.ARCANO,  "arcano_weapons",      "demonic_blade_damage",          6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("demonic_cleaver",        "Demonic Cleaver",         ZennorioClass.GUERREIRO, "guerreiro_weapons", "demonic_cleaver_damage",        7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("demonic_katana",         "Demonic Katana",          ZennorioClass.ARCANO,  "arcano_weapons",      "demonic_katana_damage",         5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("demonking_longsword",    "Demonking Longsword",     ZennorioClass.GUERREIRO, "guerreiro_weapons", "demonking_longsword_damage",    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("demonlord_greatsword",   "Demonlord Greatsword",    ZennorioClass.GUERREIRO, "guerreiro_weapons", "demonlord_greatsword_damage",   7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("demonslayer_s_greatsword",     "Demonslayer's Greatsword",     ZennorioClass.GUERREIRO, "guerreiro_weapons", "demonslayer_s_greatsword_damage",     7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("devil_sword_awakened",   "Devil Sword Awakened",    ZennorioClass.GUERREIRO, "guerreiro_weapons", "devil_sword_awakened_damage",   6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("devil_sword_dante",      "Devil Sword Dante",       ZennorioClass.GUERREIRO, "guerreiro_weapons", "devil_sword_dante_damage",      6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("divine_axe_rhitta",       "Divine Axe Rhitta",       ZennorioClass.GUERREIRO, "guerreiro_weapons", "divine_axe_rhitta_damage",        7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("divine_justice",         "Divine Justice",          ZennorioClass.GUERREIRO, "guerreiro_weapons", "divine_justice_damage",          6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("divine_punisher",        "Divine Punisher",         ZennorioClass.GUERREIRO, "guerreiro_weapons", "divine_punisher_damage",         6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("divine_reaper",           "Divine Reaper",           ZennorioClass.GUERREIRO, "guerreiro_weapons", "divine_reaper_damage",           6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("dragon_slaying_blade",        "Dragon slaying blade",       ZennorioClass.GUERREIRO, "guerreiro_weapons", "dragon_slaying_blade_damage",       6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("dragonblade",            "Dragonblade",             ZennorioClass.GUERREIRO, "guerreiro_weapons", "dragonblade_damage",            6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("dragonbone_greatsword",  "Dragonbone Greatsword",   ZennorioClass.GUERREIRO, "guerreiro_weapons", "dragonbone_greatsword_damage",   7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("edge_of_astral_plane",    "Edge Of Astral Plane",    ZennorioClass.GUERREIRO, "guerreiro_weapons", "edge_of_astral_plane_damage",    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("elucidator",             "Elucidator",              ZennorioClass.GUERREIRO, "guerreiro_weapons", "elucidator_damage",             6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("emberblade",             "Emberblade",              ZennorioClass.GUERREIRO, "guerreiro_weapons", "emberblade_damage",             6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("emerald_greatcleaver",    "Emerald Greatcleaver",    ZennorioClass.GUERREIRO, "guerreiro_weapons", "emerald_greatcleaver_damage",    7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("enigma",                 "Enigma",                  ZennorioClass.GUERREIRO, "guerreiro_weapons", "enigma_damage",                6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        // The display name "Molten Sword" does not follow from the key string. byId("Molten
        // Sword") returns null; only the key string finds this entry.
        definitions.add(WeaponDefinition.melee("espada_derretida_majestica", "Molten Sword",        ZennorioClass.GUERREIRO, "guerreiro_weapons", "espada_derretida_majestica_damage", 6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("ethereal_frostblade",    "Ethereal Frostblade",     ZennorioClass.GUERREIRO, "guerreiro_weapons", "ethereal_frostblade_damage",    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("excalibur",             "Excalibur",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "excalibur_damage",             6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("fallen_god_s_spear",     "Fallen God's Spear",       ZennorioClass.GUERREIRO, "guerreiro_weapons", "fallen_god_s_spear_damage",      6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("fallen_god_s_sword",      "Fallen God's Sword",       ZennorioClass.GUERREIRO, "guerreiro_weapons", "fallen_god_s_sword_damage",       6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        // The ARCANO katanas, such as this one, cyber_katana and icekatana, pass 5.0 with -2.0 and
        // true in the boolean after PassiveType.NONE. Most GUERREIRO one-line swords pass 6.0 with
        // -2.4 instead.
        definitions.add(WeaponDefinition.melee("flamatic_katana",       "Flamatic Katana",         ZennorioClass.ARCANO,  "arcano_weapons",      "flamatic_katana_damage",      5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("flamberge",              "Flamberge",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "flamberge_damage",              6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("floral_longsword",      "Floral Longsword",        ZennorioClass.GUERREIRO, "guerreiro_weapons", "floral_longsword_damage",       6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("floral_sabre",          "Floral Sabre",            ZennorioClass.ARCANO,  "arcano_weapons",      "floral_sabre_damage",         5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("forest_guardian_glaive",  "Forest Guardian Glaive",        ZennorioClass.GUERREIRO, "guerreiro_weapons", "forest_guardian_glaive_damage",        6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("frost_axe",               "Frost Axe",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "frost_axe_damage",               7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("frost_blade",             "Frost Blade",             ZennorioClass.GUERREIRO, "guerreiro_weapons", "frost_blade_damage",             6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("frostmorne",               "Frostmorne",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "frostmorne_damage",               6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false, true, Rarity.RARE, false));
        // The only Tiers.GOLD entry, one of three UNCOMMON entries and one of five with a true
        // trailing boolean. Its 6.0 with -3.0 sits between the 6.5 IRON greataxes and the 7.5
        // DIAMOND ones.
        definitions.add(WeaponDefinition.melee("gilded_phoenix_greataxe",      "Gilded Phoenix Greataxe",     ZennorioClass.GUERREIRO, "guerreiro_weapons", "gilded_phoenix_greataxe_damage",      6.0, -3.0, Tiers.GOLD,     PassiveType.NONE, false, true, Rarity.UNCOMMON, true));
        definitions.add(WeaponDefinition.melee("gloomsteel_greataxe",   "Gloomsteel Greataxe",      ZennorioClass.GUERREIRO, "guerreiro_weapons", "gloomsteel_greataxe_damage",   6.5, -3.0, Tiers.IRON,    PassiveType.NONE, false, true, Rarity.COMMON, false));
        // gloomsteel_katana, gloomsteel_knife, iron_dagger and iron_sai pass 4.0, the lowest first
        // number in the list, together with -2.0, IRON and COMMON.
        definitions.add(WeaponDefinition.melee("gloomsteel_katana",     "Gloomsteel Katana",        ZennorioClass.ARCANO,  "arcano_weapons",      "gloomsteel_katana_damage",    4.0, -2.0, Tiers.IRON,    PassiveType.NONE, true, true, Rarity.COMMON, false));
        definitions.add(WeaponDefinition.melee("gloomsteel_knife",      "Gloomsteel Knife",         ZennorioClass.ARCANO,  "arcano_weapons",      "gloomsteel_knife_damage",     4.0, -2.0, Tiers.IRON,    PassiveType.NONE, true, true, Rarity.COMMON, false));
        definitions.add(WeaponDefinition.melee("godskin_stitcher",              "Godskin Stitcher",              ZennorioClass.GUERREIRO, "guerreiro_weapons", "godskin_stitcher_damage",              6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("greataxe",                     "Greataxe",                     ZennorioClass.GUERREIRO, "guerreiro_weapons", "greataxe_damage",                     7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("hand_of_malenia",               "Hand Of Malenia",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "hand_of_malenia_damage",               6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("hearthflame",                   "Hearthflame",                   ZennorioClass.GUERREIRO, "guerreiro_weapons", "hearthflame_damage",                   6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, true));
        definitions.add(WeaponDefinition.melee("heataxe",                      "Heataxe",                      ZennorioClass.GUERREIRO, "guerreiro_weapons", "heataxe_damage",                      7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("heatblade",                     "Heatblade",                     ZennorioClass.GUERREIRO, "guerreiro_weapons", "heatblade_damage",                     6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        // 8.5 is the second-largest first number in the list, after calamity_blade's 9.0, and is
        // tied with divisor_da_criacao. The missing space before PassiveType is whitespace only.
        definitions.add(WeaponDefinition.melee("heavenly_partisan",             "Heavenly Partisan",             ZennorioClass.GUERREIRO, "guerreiro_weapons", "heavenly_partisan_damage",             8.5, -3.0, Tiers.NETHERITE,PassiveType.NONE, false,  true, Rarity.EPIC, false));
        definitions.add(WeaponDefinition.melee("hero_sword",                    "Hero Sword",                    ZennorioClass.GUERREIRO, "guerreiro_weapons", "hero_sword_damage",                    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("holy_moonlight_sword",          "Holy Moonlight Sword",          ZennorioClass.ARCANO,   "arcano_weapons",      "holy_moonlight_sword_damage",        6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("holy_spear",                    "Holy Spear",                    ZennorioClass.GUERREIRO, "guerreiro_weapons", "holy_spear_damage",                    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("hornets_needle",                "Hornets Needle",                ZennorioClass.GUERREIRO, "guerreiro_weapons", "hornets_needle_damage",                6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("icekatana",                     "Icekatana",                     ZennorioClass.ARCANO,   "arcano_weapons",      "icekatana_damage",                   5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("icewhisper",                    "Icewhisper",                    ZennorioClass.GUERREIRO, "guerreiro_weapons", "icewhisper_damage",                    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("iron_dagger",                   "Iron Dagger",                   ZennorioClass.ARCANO,   "arcano_weapons",      "iron_dagger_damage",                 4.0, -2.0, Tiers.IRON,    PassiveType.NONE, true,   true, Rarity.COMMON, false));
        definitions.add(WeaponDefinition.melee("iron_greataxe",                 "Iron Greataxe",                 ZennorioClass.GUERREIRO, "guerreiro_weapons", "iron_greataxe_damage",                 6.5, -3.0, Tiers.IRON,    PassiveType.NONE, false,  true, Rarity.COMMON, false));
        definitions.add(WeaponDefinition.melee("iron_hay_sickle",               "Iron Hay Sickle",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "iron_hay_sickle_damage",               5.0, -2.4, Tiers.IRON,    PassiveType.NONE, false,  true, Rarity.COMMON, false));
        definitions.add(WeaponDefinition.melee("iron_polearm",                  "Iron Polearm",                  ZennorioClass.GUERREIRO, "guerreiro_weapons", "iron_polearm_damage",                  6.5, -3.0, Tiers.IRON,    PassiveType.NONE, false,  true, Rarity.COMMON, false));
        definitions.add(WeaponDefinition.melee("iron_sai",                      "Iron Sai",                      ZennorioClass.ARCANO,   "arcano_weapons",      "iron_sai_damage",                    4.0, -2.0, Tiers.IRON,    PassiveType.NONE, true,   true, Rarity.COMMON, false));
        definitions.add(WeaponDefinition.melee("jade_tempest",                  "Jade Tempest",                  ZennorioClass.GUERREIRO, "guerreiro_weapons", "jade_tempest_damage",                  6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("kamish_wrath_alpha",            "Kamish Wrath Alpha",            ZennorioClass.GUERREIRO, "guerreiro_weapons", "kamish_wrath_alpha_damage",            6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        // The shield factory takes four arguments: the key string, the display name, a class and a
        // Rarity. It has no numbers, tier, PassiveType or booleans. Its display name matches the
        // melee entry above, but the key string ends in _war2_shields, so byId(String) keeps the
        // two apart. This is the only shield call and sits at index 152 of all().
        definitions.add(WeaponDefinition.shield("kamish_wrath_alpha_war2_shields", "Kamish Wrath Alpha", ZennorioClass.GUERREIRO, Rarity.UNCOMMON));
        definitions.add(WeaponDefinition.melee("kamish_wrath_beta",             "Kamish Wrath Beta",             ZennorioClass.GUERREIRO, "guerreiro_weapons", "kamish_wrath_beta_damage",             6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("legendary_sword",               "Legendary Sword",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "legendary_sword_damage",               6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("longsword",                     "Longsword",                     ZennorioClass.GUERREIRO, "guerreiro_weapons", "longsword_damage",                     6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("loving_spirit",                 "Loving Spirit",                 ZennorioClass.GUERREIRO, "guerreiro_weapons", "loving_spirit_damage",                 6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("magiscythe",                    "Magiscythe",                    ZennorioClass.GUERREIRO, "guerreiro_weapons", "magiscythe_damage",                    7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("masamune",                      "Masamune",                      ZennorioClass.GUERREIRO, "guerreiro_weapons", "masamune_damage",                      6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        // mjolnier and mjolnir below are distinct key strings with identical other arguments. Both
        // stay in all(), and each is a separate key in the lookup, so removing either one changes
        // the size of all() and of the map.
        definitions.add(WeaponDefinition.melee("mjolnier",                      "Mjolnier",                      ZennorioClass.GUERREIRO, "guerreiro_weapons", "mjolnier_damage",                      6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("mjolnir",                       "Mjolnir",                       ZennorioClass.GUERREIRO, "guerreiro_weapons", "mjolnir_damage",                       6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("moonlight_refractor",           "Moonlight Refractor",           ZennorioClass.ARCANO,   "arcano_weapons",      "moonlight_refractor_damage",         6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("muramasa",                      "Muramasa",                      ZennorioClass.GUERREIRO, "guerreiro_weapons", "muramasa_damage",                      6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("murasama",                      "Murasama",                      ZennorioClass.GUERREIRO, "guerreiro_weapons", "murasama_damage",                      6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        // The _war2 suffix gives this entry its own key, although its display name repeats
        // "Murasama". byId("murasama") returns the entry above and byId("murasama_war2") returns
        // this one.
        definitions.add(WeaponDefinition.melee("murasama_war2",                 "Murasama",                      ZennorioClass.GUERREIRO, "guerreiro_weapons", "murasama_war2_damage",                 6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("mystical_spellblade",           "Mystical Spellblade",           ZennorioClass.ARCANO,   "arcano_weapons",      "mystical_spellblade_damage",         6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("nocturne",                      "Nocturne",                      ZennorioClass.GUERREIRO, "guerreiro_weapons", "nocturne_damage",                      6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("noragami",                      "Noragami",                      ZennorioClass.GUERREIRO, "guerreiro_weapons", "noragami_damage",                      6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        // Same arrangement as the Murasama pair: a repeated display name "Noragami" with a
        // distinct _war2 key string, so both entries can be reached by byId(String).
        definitions.add(WeaponDefinition.melee("noragami_war2",                 "Noragami",                      ZennorioClass.GUERREIRO, "guerreiro_weapons", "noragami_war2_damage",                 6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("ocean_rage",                    "Ocean Rage",                    ZennorioClass.GUERREIRO, "guerreiro_weapons", "ocean_rage_damage",                    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("opaline_lance",                 "Opaline Lance",                 ZennorioClass.GUERREIRO, "guerreiro_weapons", "opaline_lance_damage",                 6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("orc_slayer",                    "Orc Slayer",                    ZennorioClass.GUERREIRO, "guerreiro_weapons", "orc_slayer_damage",                    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("partisan",                      "Partisan",                      ZennorioClass.GUERREIRO, "guerreiro_weapons", "partisan_damage",                      7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("phantomguard_greatsword",       "Phantomguard Greatsword",       ZennorioClass.GUERREIRO, "guerreiro_weapons", "phantomguard_greatsword_damage",       7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("phantomguard_partisan",         "Phantomguard Partisan",         ZennorioClass.GUERREIRO, "guerreiro_weapons", "phantomguard_partisan_damage",         7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("pharaoh_s_treasure",            "Pharaoh's Treasure",            ZennorioClass.GUERREIRO, "guerreiro_weapons", "pharaoh_s_treasure_damage",            6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("phoenix_s_grace",               "Phoenix's grace",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "phoenix_s_grace_damage",               6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, true));
        definitions.add(WeaponDefinition.melee("piercer",                       "Piercer",                       ZennorioClass.ARCANO,   "arcano_weapons",      "piercer_damage",                     5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("power_fuse_hammer",             "Power Fuse Hammer",             ZennorioClass.GUERREIRO, "guerreiro_weapons", "power_fuse_hammer_damage",             7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("power_fuse_sword",              "Power Fuse Sword",              ZennorioClass.GUERREIRO, "guerreiro_weapons", "power_fuse_sword_damage",              6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("ravenous_blade",                "Ravenous Blade",                ZennorioClass.ARCANO,   "arcano_weapons",      "ravenous_blade_damage",              6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("red_queen",                     "Red Queen",                     ZennorioClass.GUERREIRO, "guerreiro_weapons", "red_queen_damage",                     6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("revenants_darkscepter",         "Revenants Darkscepter",         ZennorioClass.GUERREIRO, "guerreiro_weapons", "revenants_darkscepter_damage",         6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("revenants_gravecleaver",        "Revenants Gravecleaver",        ZennorioClass.GUERREIRO, "guerreiro_weapons", "revenants_gravecleaver_damage",        7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("revenants_gravescepter",        "Revenants Gravescepter",        ZennorioClass.GUERREIRO, "guerreiro_weapons", "revenants_gravescepter_damage",        6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("ribbon_cleaver",                "Ribbon Cleaver",                ZennorioClass.GUERREIRO, "guerreiro_weapons", "ribbon_cleaver_damage",                7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("righteous_relic",               "Righteous Relic",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "righteous_relic_damage",               6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("rivers_of_blood",               "Rivers Of Blood",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "rivers_of_blood_damage",               6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("royal_chakram",                 "Royal Chakram",                 ZennorioClass.GUERREIRO, "guerreiro_weapons", "royal_chakram_damage",                 6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("royal_icicle",                  "Royal Icicle",                  ZennorioClass.GUERREIRO, "guerreiro_weapons", "royal_icicle_damage",                  6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        // The display name is free text with its own capitalization. Lookups never compare display
        // names; byId("royal_rapier") matches the key string exactly.
        definitions.add(WeaponDefinition.melee("royal_rapier",                  "Royal rapier",                  ZennorioClass.ARCANO,   "arcano_weapons",      "royal_rapier_damage",                5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("sabre",                         "Sabre",                         ZennorioClass.ARCANO,   "arcano_weapons",      "sabre_damage",                       5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("sacred_tree_blade",             "Sacred Tree Blade",             ZennorioClass.GUERREIRO, "guerreiro_weapons", "sacred_tree_blade_damage",             6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("scarlet_edge",                  "Scarlet Edge",                  ZennorioClass.GUERREIRO, "guerreiro_weapons", "scarlet_edge_damage",                  6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("scarlet_piercer",               "Scarlet Piercer",               ZennorioClass.ARCANO,   "arcano_weapons",      "scarlet_piercer_damage",             5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("scarlet_twins",                 "Scarlet Twins",                 ZennorioClass.GUERREIRO, "guerreiro_weapons", "scarlet_twins_damage",                 6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("scissor_blade",                 "Scissor Blade",                 ZennorioClass.GUERREIRO, "guerreiro_weapons", "scissor_blade_damage",                 6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("sculk_cleaver",                 "Sculk Cleaver",                 ZennorioClass.GUERREIRO, "guerreiro_weapons", "sculk_cleaver_damage",                 7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("sculk_scythe",                  "Sculk Scythe",                  ZennorioClass.GUERREIRO, "guerreiro_weapons", "sculk_scythe_damage",                  7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("sculk_sword",                   "Sculk Sword",                   ZennorioClass.GUERREIRO, "guerreiro_weapons", "sculk_sword_damage",                   6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("sentinel_s_will",               "Sentinel's Will",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "sentinel_s_will_damage",               6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("silverine_blade",               "Silverine Blade",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "silverine_blade_damage",               6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("skeleton_axe",                  "Skeleton Axe",                  ZennorioClass.GUERREIRO, "guerreiro_weapons", "skeleton_axe_damage",                  7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("solstice",                      "Solstice",                      ZennorioClass.GUERREIRO, "guerreiro_weapons", "solstice_damage",                      6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        // soul_claws and the soul entries that follow are ARCANO, pass 6.0 with -2.4 and false in
        // the boolean after PassiveType.NONE. Among one-line ARCANO entries they differ only by
        // their strings.
        definitions.add(WeaponDefinition.melee("soul_claws",                    "Soul claws",                    ZennorioClass.ARCANO,   "arcano_weapons",      "soul_claws_damage",                  6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("soul_collector",                "Soul Collector",                ZennorioClass.ARCANO,   "arcano_weapons",      "soul_collector_damage",              6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("soul_devourer",                 "Soul Devourer",                 ZennorioClass.ARCANO,   "arcano_weapons",      "soul_devourer_damage",               6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("soul_harvester",                "Soul Harvester",                ZennorioClass.ARCANO,   "arcano_weapons",      "soul_harvester_damage",              6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("soulrender",                    "Soulrender",                    ZennorioClass.ARCANO,   "arcano_weapons",      "soulrender_damage",                  6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("soulstealer",                   "Soulstealer",                   ZennorioClass.ARCANO,   "arcano_weapons",      "soulstealer_damage",                 6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("spider_sword",                  "Spider Sword",                  ZennorioClass.GUERREIRO, "guerreiro_weapons", "spider_sword_damage",                  6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("stars_edge",                    "Stars Edge",                    ZennorioClass.GUERREIRO, "guerreiro_weapons", "stars_edge_damage",                    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("stormbringer",                  "Stormbringer",                  ZennorioClass.GUERREIRO, "guerreiro_weapons", "stormbringer_damage",                  6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("storms_edge",                   "Storms Edge",                   ZennorioClass.GUERREIRO, "guerreiro_weapons", "storms_edge_damage",                   6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("sunbreak",                      "Sunbreak",                      ZennorioClass.GUERREIRO, "guerreiro_weapons", "sunbreak_damage",                      6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("talonbrand",                    "Talonbrand",                    ZennorioClass.GUERREIRO, "guerreiro_weapons", "talonbrand_damage",                    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("tengens_blade",                 "Tengens Blade",                 ZennorioClass.GUERREIRO, "guerreiro_weapons", "tengens_blade_damage",                 6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("terra_blade",                   "Terra Blade",                   ZennorioClass.GUERREIRO, "guerreiro_weapons", "terra_blade_damage",                   6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("thousand_demon_daggers",        "Thousand Demon Daggers",        ZennorioClass.ARCANO,   "arcano_weapons",      "thousand_demon_daggers_damage",      5.0, -2.0, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("thunder_bringer",               "Thunder bringer",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "thunder_bringer_damage",               6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("thunderbrand",                  "Thunderbrand",                  ZennorioClass.GUERREIRO, "guerreiro_weapons", "thunderbrand_damage",                  6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        // In the one-line entries, 7.5 always comes with -3.0, as on treacherous_axe and
        // treacherous_cleaver. treacherous_bludgeon, between them, passes the common 6.0 with
        // -2.4.
        definitions.add(WeaponDefinition.melee("treacherous_axe",               "Treacherous Axe",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "treacherous_axe_damage",               7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("treacherous_bludgeon",          "Treacherous Bludgeon",          ZennorioClass.GUERREIRO, "guerreiro_weapons", "treacherous_bludgeon_damage",          6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("treacherous_cleaver",           "Treacherous Cleaver",           ZennorioClass.GUERREIRO, "guerreiro_weapons", "treacherous_cleaver_damage",           7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("true_excalibur",                "True Excalibur",                ZennorioClass.GUERREIRO, "guerreiro_weapons", "true_excalibur_damage",                6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("uchigatana",                    "Uchigatana",                    ZennorioClass.GUERREIRO, "guerreiro_weapons", "uchigatana_damage",                    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        // valhakyra is the last NETHERITE entry. Like the other NETHERITE one-line entries, it
        // passes 7.0 with -2.4 and Rarity.EPIC.
        definitions.add(WeaponDefinition.melee("valhakyra",                     "Valhakyra",                     ZennorioClass.GUERREIRO, "guerreiro_weapons", "valhakyra_damage",                     7.0, -2.4, Tiers.NETHERITE, PassiveType.NONE, false,  true, Rarity.EPIC, false));
        definitions.add(WeaponDefinition.melee("vampiric_needle",               "Vampiric Needle",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "vampiric_needle_damage",               6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("vengeance_blade",               "Vengeance Blade",               ZennorioClass.GUERREIRO, "guerreiro_weapons", "vengeance_blade_damage",               6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, true,   true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("venold_fang",                   "Venold Fang",                   ZennorioClass.GUERREIRO, "guerreiro_weapons", "venold_fang_damage",                   6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("viridian_greataxe",             "Viridian Greataxe",             ZennorioClass.GUERREIRO, "guerreiro_weapons", "viridian_greataxe_damage",             7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("void_oculus",                   "Void Oculus",                   ZennorioClass.ARCANO,   "arcano_weapons",      "void_oculus_damage",                 6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("wakizashi",                     "Wakizashi",                     ZennorioClass.GUERREIRO, "guerreiro_weapons", "wakizashi_damage",                     6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("watcher_claymore",              "Watcher Claymore",              ZennorioClass.GUERREIRO, "guerreiro_weapons", "watcher_claymore_damage",              7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("watching_warglaive",            "Watching Warglaive",            ZennorioClass.GUERREIRO, "guerreiro_weapons", "watching_warglaive_damage",            6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("waxweaver",                     "Waxweaver",                     ZennorioClass.GUERREIRO, "guerreiro_weapons", "waxweaver_damage",                     6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("whisperwind",                   "Whisperwind",                   ZennorioClass.GUERREIRO, "guerreiro_weapons", "whisperwind_damage",                   6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("windreaper",                    "Windreaper",                    ZennorioClass.GUERREIRO, "guerreiro_weapons", "windreaper_damage",                    6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("winterthorn",                   "Winterthorn",                   ZennorioClass.GUERREIRO, "guerreiro_weapons", "winterthorn_damage",                   6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        definitions.add(WeaponDefinition.melee("wraith_scythe",                 "Wraith Scythe",                 ZennorioClass.GUERREIRO, "guerreiro_weapons", "wraith_scythe_damage",                 7.5, -3.0, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));
        // yoru is the last add, at index 240, so all() holds 241 definitions. A call appended
        // after this one takes index 241 and shifts nothing before it.
        definitions.add(WeaponDefinition.melee("yoru",                          "Yoru",                          ZennorioClass.GUERREIRO, "guerreiro_weapons", "yoru_damage",                          6.0, -2.4, Tiers.DIAMOND, PassiveType.NONE, false,  true, Rarity.RARE, false));

        // List.copyOf makes an unmodifiable copy in the same order and throws NullPointerException
        // if any element is null. The staging list is local to the static block, so after this
        // line nothing else can reach it and change what all() returns.
        ALL = List.copyOf(definitions);
        // A LinkedHashMap accepts the entries one at a time, including a null key, so any problem
        // with an id() value shows up only at the Map.copyOf step below, not here.
        Map<String, WeaponDefinition> byId = new LinkedHashMap<>();
        // Walking the frozen ALL rather than the staging list gives the same order and the same
        // objects. The map values are therefore the very instances that all() returns.
        for (WeaponDefinition definition : ALL) {
            // put replaces the value of an existing key. If two definitions reported the same
            // id(), the later one in list order would win the lookup, while all() would still
            // contain both.
            byId.put(definition.id(), definition);
        }
        // Map.copyOf returns an unmodifiable map and throws NullPointerException on a null key or
        // value, which would fail class initialization if any id() were null. Its iteration order
        // is unspecified, whatever order the LinkedHashMap had.
        BY_ID = Map.copyOf(byId);
    }

    /**
     * The only constructor is private and empty, and it is never called. Everything in the class
     * is static.
     */
    private OFWeaponDefinitions() {}

    /**
     * Returns the same unmodifiable list on every call without copying, so repeated calls are
     * cheap and return identical contents. The order is the order of the add calls, for example
     * index 0 is berserkers_greataxe and index 240 is yoru. Callers that want to sort or filter
     * must copy the list first, because mutating it throws UnsupportedOperationException.
     */
    public static List<WeaponDefinition> all() {
        return ALL;
    }

    /**
     * Returns the definition whose id() equals the argument exactly; the argument is not trimmed
     * or lower-cased. byId("moonlight") finds the Moonlight entry when id() reports its key
     * string, whereas byId("Moonlight") and any unknown key return null. Maps from Map.copyOf
     * reject null keys, so byId(null) throws NullPointerException rather than returning null.
     */
    public static WeaponDefinition byId(String id) {
        return BY_ID.get(id);
    }

}
