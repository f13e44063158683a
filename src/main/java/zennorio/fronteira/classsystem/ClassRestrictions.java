package zennorio.fronteira.classsystem;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import zennorio.fronteira.ZennorioFronteiraWeaponsMod;
import zennorio.fronteira.config.OFWeaponsConfig;
import zennorio.fronteira.init.OFWeaponItems;
import zennorio.fronteira.item.WeaponDefinition;
import zennorio.fronteira.item.WeaponKind;

/**
 * Sistema de restrições de classe baseado em tags, configs e definições de arma.
 * 
 * REGRA CRÍTICA:
 * - sem_restricao: anula QUALQUER outra tag ou config
 * - guerreiro_only: bloqueia ARCANOS de usar
 * - arcano_only: bloqueia GUERREIROS de usar
 * - sem nenhuma marcação = ambas classes podem usar
 */
public class ClassRestrictions {

    // ==================== TAGS ====================

    /**
     * Tag para itens SEM restrição de classe.
     * TEM PRIORIDADE SUPREMA sobre TODAS as outras tags e configs.
     */
    public static final TagKey<Item> SEM_RESTRICAO =
            tag("sem_restricao");

    /**
     * Tag para armas EXCLUSIVAS de guerreiros.
     * Arcanos NÃO podem usar estes itens.
     */
    public static final TagKey<Item> GUERREIRO_ONLY =
            tag("guerreiro_only");

    /**
     * Tag para armas EXCLUSIVAS de arcanos (magos).
     * Guerreiros NÃO podem usar estes itens.
     */
    public static final TagKey<Item> ARCANO_ONLY =
            tag("arcano_only");

    // ==================== MODIDS ESPECIAIS ====================

    private static final String IRONS_SPELLBOOKS_MODID = "irons_spellbooks";

    // ==================== HELPERS ====================

    private static TagKey<Item> tag(String path) {
        return TagKey.create(Registries.ITEM,
                ResourceLocation.fromNamespaceAndPath(ZennorioFronteiraWeaponsMod.MODID, path));
    }

    /**
     * Lógica de hierarquia de classes:
     * - GUERREIRO + itens guerreiro_only → PERMITIDO
     * - GUERREIRO + itens neutros → PERMITIDO
     * - GUERREIRO + itens arcano_only → BLOQUEADO
     * - ARCANO + itens arcano_only → PERMITIDO
     * - ARCANO + itens neutros → PERMITIDO
     * - ARCANO + itens guerreiro_only → BLOQUEADO
     * - SEM CLASSE → PERMITIDO TUDO
     */
    public static boolean isRestricted(ItemStack stack, PlayerClassData data) {
        Item item = stack.getItem();
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        // An item without a registry id is never restricted.
        if (id == null) return false;

        ZennorioClass zennorioClass = data.getZennorioClass();

        // ADM & SEM CLASSE = SEMPRE PODEM TUDO
        if (zennorioClass == ZennorioClass.ADM || zennorioClass == ZennorioClass.NONE) return false;

        // Tag SEM_RESTRICAO tem prioridade absoluta
        if (isInTag(stack, SEM_RESTRICAO)) return false;

        // Config de itens sem restrição
        if (OFWeaponsConfig.isConfiguredUnrestricted(id)) return false;

        // -- Classificação do item --
        boolean isArcanoItem = isArcanoItem(stack, id);
        // An item can be both arcano and guerreiro at once. Each class tests only the opposite
        // flag, so such an item is blocked for both classes.
        boolean isGuerreiroItem = isGuerreiroItem(stack, id);

        // GUERREIRO não pode usar itens ARCANO
        if (zennorioClass == ZennorioClass.GUERREIRO) return isArcanoItem;

        // ARCANO não pode usar itens GUERREIRO
        if (zennorioClass == ZennorioClass.ARCANO) return isGuerreiroItem;

        // Reached only by a class constant other than the four shown.
        return false;
    }

    /** Item é de arcano? (tag, config, irons_spellbooks, definição da arma) */
    private static boolean isArcanoItem(ItemStack stack, ResourceLocation id) {
        if (isInTag(stack, ARCANO_ONLY)) return true;
        if (OFWeaponsConfig.isConfiguredArcanoOnlyMod(id)) return true;
        if (OFWeaponsConfig.isConfiguredArcanoOnly(id)) return true;
        // Any item from this namespace counts as arcano. Because this runs before the weapon
        // definition, the lock toggles below do not affect it.
        if (IRONS_SPELLBOOKS_MODID.equals(id.getNamespace())) return true;

        WeaponDefinition def = OFWeaponItems.definition(stack);
        if (def != null) {
            // Travas por tipo de arma (enable_class_locked_melee / enable_class_locked_books)
            if (def.kind() == WeaponKind.MELEE && !OFWeaponsConfig.ENABLE_CLASS_LOCKED_MELEE.get()) return false;
            if (def.kind() == WeaponKind.BOOK && !OFWeaponsConfig.ENABLE_CLASS_LOCKED_BOOKS.get()) return false;
            ZennorioClass required = def.requiredClass();
            if (required == ZennorioClass.ARCANO) return true;
            // With book locks enabled, every BOOK is arcano whatever its requiredClass.
            if (def.kind() == WeaponKind.BOOK) return true;
        }
        return false;
    }

    /** Item é de guerreiro? (tag, config, definição da arma) */
    private static boolean isGuerreiroItem(ItemStack stack, ResourceLocation id) {
        if (isInTag(stack, GUERREIRO_ONLY)) return true;
        if (OFWeaponsConfig.isConfiguredWarriorOnlyMod(id)) return true;
        if (OFWeaponsConfig.isConfiguredWarriorOnly(id)) return true;

        WeaponDefinition def = OFWeaponItems.definition(stack);
        if (def != null) {
            if (def.kind() == WeaponKind.MELEE && !OFWeaponsConfig.ENABLE_CLASS_LOCKED_MELEE.get()) return false;
            ZennorioClass required = def.requiredClass();
            if (required == ZennorioClass.GUERREIRO) return true;
        }
        return false;
    }

    // ==================== ATALHOS E MENSAGENS ====================

    public static boolean isRestricted(ServerPlayer player, ItemStack stack) {
        // Reads the class data from the player on every call.
        return isRestricted(stack, PlayerClassData.readRoot(player));
    }

    public static MutableComponent restrictionMessage(PlayerClassData data) {
        ZennorioClass zennorioClass = data.getZennorioClass();
        String reason = switch (zennorioClass) {
            case GUERREIRO -> "Guerreiros não podem usar itens arcanos!";
            case ARCANO -> "Arcanos não podem usar itens de guerreiro!";
            // Covers NONE and ADM, which isRestricted never blocks, so this text shows only if
            // called for those classes.
            default -> "Você não pode usar este item com sua classe atual!";
        };
        return Component.literal(reason + " (Classe: " + zennorioClass.displayName + ")")
                .withStyle(ChatFormatting.RED);
    }

    public static MutableComponent restrictionMessage(ServerPlayer player) {
        return restrictionMessage(PlayerClassData.readRoot(player));
    }

    /**
     * Also returns true for BOOK, CROSSBOW and SHIELD weapons the player is allowed to use. For
     * example, an arcano holding an allowed book still gets true.
     */
    public static boolean blocksInteraction(ServerPlayer player, ItemStack stack) {
        if (isRestricted(player, stack)) return true;
        WeaponDefinition def = OFWeaponItems.definition(stack);
        if (def == null) return false;
        WeaponKind kind = def.kind();
        return kind == WeaponKind.BOOK || kind == WeaponKind.CROSSBOW || kind == WeaponKind.SHIELD;
    }

    /**
     * Ignores the player's class entirely and checks only the weapon kind.
     */
    @Deprecated
    public static boolean blocksInteraction(ItemStack stack) {
        WeaponDefinition def = OFWeaponItems.definition(stack);
        if (def == null) return false;
        WeaponKind kind = def.kind();
        return kind == WeaponKind.BOOK || kind == WeaponKind.CROSSBOW || kind == WeaponKind.SHIELD;
    }

    private static boolean isInTag(ItemStack stack, TagKey<Item> tag) {
        return stack.is(tag);
    }
}
