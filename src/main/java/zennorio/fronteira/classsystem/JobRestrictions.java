/*
 * Decides whether a player may craft, use or interact with an item or block, based on their class
 * and sub-job. Each sub-job section pairs an "only" predicate with a restriction check. The
 * predicate tests an item tag, or whether the registry namespace is in a configured mod-id list.
 * The check returns false when its config toggle is off, the player is ADM, or the player holds an
 * allowed sub-job; otherwise it returns the predicate's result. ServerPlayer overloads read
 * PlayerClassData from the player and delegate. The combined check ORs every use lock, and the
 * message builder picks red chat text by the first list that contains the item.
 */
package zennorio.fronteira.classsystem;

import java.util.List;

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
import net.minecraft.world.level.block.Block;

import zennorio.fronteira.ZennorioFronteiraWeaponsMod;
import zennorio.fronteira.config.OFWeaponsConfig;

/**
 * Restrições por sub-trabalho: craft, interação com blocos e uso de itens.
 * Baseadas em tags e em listas de mods configuradas.
 */
public final class JobRestrictions {
    private JobRestrictions() {}

    /**
     * Membership in this item tag comes from tag data, not code; isFerreiroOnlyCraftItem ORs it
     * with the configured Ferreiro mod list.
     */
    public static final TagKey<Item> FERREIRO_ONLY_CRAFT =
            tag("ferreiro_only_craft");

    /**
     * Tag checked before the configured Mineiro mod list in isMineiroArtifactOnlyItem.
     */
    public static final TagKey<Item> MINEIRO_ARTIFACT_ONLY =
            tag("mineiro_artifact_only");

    /**
     * Builds an item tag key in this mod's namespace, e.g. tag("mineiro_artifact_only") gives
     * zennorio_fronteira:mineiro_artifact_only.
     */
    private static TagKey<Item> tag(String path) {
        return TagKey.create(Registries.ITEM,
                ResourceLocation.fromNamespaceAndPath(ZennorioFronteiraWeaponsMod.MODID, path));
    }

    // ==================== HELPERS COMUNS ====================

    private static boolean isAdm(PlayerClassData data) {
        // Every restriction check below returns false early for ADM, so ADM bypasses all locks
        // whatever its sub-job.
        return data.getZennorioClass() == ZennorioClass.ADM;
    }

    private static boolean hasSubJob(PlayerClassData data, ZennorioSubJob sj) {
        return data.getSubJob() == sj;
    }

    private static boolean matchesNamespace(ItemStack stack, String modid) {
        // Compares case-insensitively but does not trim, unlike isInConfiguredMod, so the string
        // passed must match the namespace exactly apart from letter case.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id != null && id.getNamespace().equalsIgnoreCase(modid);
    }

    /**
     * Shared matcher for all item lists: an item is in a configured mod when its registry
     * namespace equals any entry after trimming and ignoring case. For example, the entry "
     * ExampleMod " matches examplemod:sword. An empty list matches nothing, so an unconfigured
     * list restricts no items.
     */
    private static boolean isInConfiguredMod(ItemStack stack, List<? extends String> modids) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (id == null) return false;
        String ns = id.getNamespace();
        for (String m : modids) {
            if (ns.equalsIgnoreCase(m.trim())) return true;
        }
        return false;
    }

    // ==================== FERREIRO ====================

    public static boolean isFerreiroOnlyCraftItem(ItemStack stack) {
        // An item counts as Ferreiro-only if it is tagged or comes from a configured mod; either
        // source alone is enough.
        return stack.is(FERREIRO_ONLY_CRAFT) || isInConfiguredMod(stack, OFWeaponsConfig.EXTRA_FERREIRO_ONLY_CRAFT_MODIDS.get());
    }

    /**
     * Blocks have no tag here; only their namespace is tested, through the config helper, so a
     * block is Ferreiro-only only when its mod is configured.
     */
    public static boolean isFerreiroOnlyCraftBlock(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        if (id == null) return false;
        return OFWeaponsConfig.isConfiguredFerreiroOnlyCraftMod(id);
    }

    public static boolean isCraftRestricted(ItemStack stack, PlayerClassData data) {
        // The toggle is read first, so with the lock disabled no tag or config list is consulted
        // and nothing is restricted.
        if (!OFWeaponsConfig.ENABLE_FERREIRO_CRAFT_LOCK.get()) return false;
        if (isAdm(data)) return false;
        if (hasSubJob(data, ZennorioSubJob.FERREIRO)) return false;
        return isFerreiroOnlyCraftItem(stack);
    }

    /**
     * Ferreiro and Joalheiro may both interact with these blocks, while only Ferreiro passes
     * isCraftRestricted; both checks share the ENABLE_FERREIRO_CRAFT_LOCK toggle.
     */
    public static boolean isBlockInteractionRestricted(Block block, PlayerClassData data) {
        if (!OFWeaponsConfig.ENABLE_FERREIRO_CRAFT_LOCK.get()) return false;
        if (isAdm(data)) return false;
        if (hasSubJob(data, ZennorioSubJob.FERREIRO)) return false;
        if (hasSubJob(data, ZennorioSubJob.JOALHEIRO)) return false;
        return isFerreiroOnlyCraftBlock(block);
    }

    public static boolean isCraftRestricted(ServerPlayer player, ItemStack stack) {
        // Each ServerPlayer overload reads the class data again through PlayerClassData.readRoot
        // on every call, then uses the data-based check.
        return isCraftRestricted(stack, PlayerClassData.readRoot(player));
    }

    public static boolean isBlockInteractionRestricted(ServerPlayer player, Block block) {
        return isBlockInteractionRestricted(block, PlayerClassData.readRoot(player));
    }

    // ==================== JOALHEIRO ====================

    public static boolean isJoalheiroOnlyItem(ItemStack stack) {
        return isInConfiguredMod(stack, OFWeaponsConfig.EXTRA_JOALHEIRO_ONLY_MODIDS.get());
    }

    public static boolean isUseRestrictedByJoalheiro(ItemStack stack, PlayerClassData data) {
        if (!OFWeaponsConfig.ENABLE_JOALHEIRO_USE_LOCK.get()) return false;
        if (isAdm(data)) return false;
        if (hasSubJob(data, ZennorioSubJob.JOALHEIRO)) return false;
        // Ferreiro also passes the Joalheiro use lock, which is why the Joalheiro message names
        // both trades.
        if (hasSubJob(data, ZennorioSubJob.FERREIRO)) return false;
        return isJoalheiroOnlyItem(stack);
    }

    public static boolean isUseRestrictedByJoalheiro(ServerPlayer player, ItemStack stack) {
        return isUseRestrictedByJoalheiro(stack, PlayerClassData.readRoot(player));
    }

    // ==================== COZINHEIRO ====================

    public static boolean isCozinheiroOnlyItem(ItemStack stack) {
        return isInConfiguredMod(stack, OFWeaponsConfig.EXTRA_COZINHEIRO_ONLY_MODIDS.get());
    }

    /**
     * Same trimmed, case-insensitive namespace loop as isInConfiguredMod, but over the block
     * registry and the Cozinheiro list. One configured mod id therefore locks both that mod's
     * items and its blocks.
     */
    public static boolean isCozinheiroOnlyBlock(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        if (id == null) return false;
        String ns = id.getNamespace();
        for (String m : OFWeaponsConfig.EXTRA_COZINHEIRO_ONLY_MODIDS.get()) {
            if (ns.equalsIgnoreCase(m.trim())) return true;
        }
        return false;
    }

    public static boolean isUseRestrictedByCozinheiro(ItemStack stack, PlayerClassData data) {
        if (!OFWeaponsConfig.ENABLE_COZINHEIRO_USE_LOCK.get()) return false;
        if (isAdm(data)) return false;
        // Only the COZINHEIRO sub-job is exempt; unlike the Ferreiro and Joalheiro locks, no other
        // trade passes.
        if (hasSubJob(data, ZennorioSubJob.COZINHEIRO)) return false;
        return isCozinheiroOnlyItem(stack);
    }

    public static boolean isUseRestrictedByCozinheiro(ServerPlayer player, ItemStack stack) {
        return isUseRestrictedByCozinheiro(stack, PlayerClassData.readRoot(player));
    }

    /**
     * Same toggle, exemptions and predicate as isUseRestrictedByCozinheiro, so craft and use give
     * the same answer for the same stack and data.
     */
    public static boolean isCraftRestrictedByCozinheiro(ItemStack stack, PlayerClassData data) {
        if (!OFWeaponsConfig.ENABLE_COZINHEIRO_USE_LOCK.get()) return false;
        if (isAdm(data)) return false;
        if (hasSubJob(data, ZennorioSubJob.COZINHEIRO)) return false;
        return isCozinheiroOnlyItem(stack);
    }

    public static boolean isCraftRestrictedByCozinheiro(ServerPlayer player, ItemStack stack) {
        return isCraftRestrictedByCozinheiro(stack, PlayerClassData.readRoot(player));
    }

    public static boolean isCozinheiroBlockInteractionRestricted(Block block, PlayerClassData data) {
        if (!OFWeaponsConfig.ENABLE_COZINHEIRO_USE_LOCK.get()) return false;
        if (isAdm(data)) return false;
        if (hasSubJob(data, ZennorioSubJob.COZINHEIRO)) return false;
        return isCozinheiroOnlyBlock(block);
    }

    public static boolean isCozinheiroBlockInteractionRestricted(ServerPlayer player, Block block) {
        return isCozinheiroBlockInteractionRestricted(block, PlayerClassData.readRoot(player));
    }

    // ==================== MINEIRO: ARTEFATOS ====================

    /**
     * Verifica se o item é um artefato/mod-item restrito ao Mineiro.
     */
    public static boolean isMineiroArtifactOnlyItem(ItemStack stack) {
        // A tagged item returns true without reading the config list; otherwise the Mineiro mod
        // list decides.
        if (stack.is(MINEIRO_ARTIFACT_ONLY)) return true;
        return isInConfiguredMod(stack, OFWeaponsConfig.EXTRA_MINEIRO_ARTIFACT_MODIDS.get());
    }

    /**
     * Só Mineiro (ou ADM) pode usar artefatos de mineração.
     */
    public static boolean isUseRestrictedByMineiro(ItemStack stack, PlayerClassData data) {
        if (!OFWeaponsConfig.ENABLE_MINEIRO_USE_LOCK.get()) return false;
        if (isAdm(data)) return false;
        if (hasSubJob(data, ZennorioSubJob.MINEIRO)) return false;
        return isMineiroArtifactOnlyItem(stack);
    }

    public static boolean isUseRestrictedByMineiro(ServerPlayer player, ItemStack stack) {
        return isUseRestrictedByMineiro(stack, PlayerClassData.readRoot(player));
    }

    // ==================== EXPLORADOR ====================

    /**
     * Verifica se o item pertence a um mod configurado como exclusivo do Explorador.
     */
    public static boolean isExploradorOnlyItem(ItemStack stack) {
        return isInConfiguredMod(stack, OFWeaponsConfig.EXTRA_EXPLORADOR_ONLY_MODIDS.get());
    }

    /**
     * Só Explorador (ou ADM) pode usar itens restritos do Explorador.
     */
    public static boolean isUseRestrictedByExplorador(ItemStack stack, PlayerClassData data) {
        if (!OFWeaponsConfig.ENABLE_EXPLORADOR_USE_LOCK.get()) return false;
        if (isAdm(data)) return false;
        if (hasSubJob(data, ZennorioSubJob.EXPLORADOR)) return false;
        return isExploradorOnlyItem(stack);
    }

    public static boolean isUseRestrictedByExplorador(ServerPlayer player, ItemStack stack) {
        return isUseRestrictedByExplorador(stack, PlayerClassData.readRoot(player));
    }

    // ==================== PESCADOR ====================

    /**
     * Verifica se o item pertence a um mod configurado como exclusivo do Pescador.
     */
    public static boolean isPescadorOnlyItem(ItemStack stack) {
        return isInConfiguredMod(stack, OFWeaponsConfig.EXTRA_PESCADOR_ONLY_MODIDS.get());
    }

    /**
     * Só Pescador (ou ADM) pode usar itens restritos do Pescador.
     */
    public static boolean isUseRestrictedByPescador(ItemStack stack, PlayerClassData data) {
        if (!OFWeaponsConfig.ENABLE_PESCADOR_USE_LOCK.get()) return false;
        if (isAdm(data)) return false;
        if (hasSubJob(data, ZennorioSubJob.PESCADOR)) return false;
        return isPescadorOnlyItem(stack);
    }

    public static boolean isUseRestrictedByPescador(ServerPlayer player, ItemStack stack) {
        return isUseRestrictedByPescador(stack, PlayerClassData.readRoot(player));
    }

    // ==================== CACADOR ====================

    /**
     * Verifica se o item pertence a um mod configurado como exclusivo do Caçador.
     */
    public static boolean isCacadorOnlyItem(ItemStack stack) {
        return isInConfiguredMod(stack, OFWeaponsConfig.EXTRA_CACADOR_ONLY_MODIDS.get());
    }

    /**
     * Só Guerreiro+Caçador (ou ADM) pode usar itens restritos do Caçador.
     */
    public static boolean isUseRestrictedByCacador(ItemStack stack, PlayerClassData data) {
        if (!OFWeaponsConfig.ENABLE_CACADOR_USE_LOCK.get()) return false;
        if (isAdm(data)) return false;
        // Guerreiro + sub-job Caçador = OK
        if (data.getZennorioClass() == ZennorioClass.GUERREIRO &&
                hasSubJob(data, ZennorioSubJob.CACADOR)) return false;
        return isCacadorOnlyItem(stack);
    }

    public static boolean isUseRestrictedByCacador(ServerPlayer player, ItemStack stack) {
        return isUseRestrictedByCacador(stack, PlayerClassData.readRoot(player));
    }

    // ==================== MAGO OCULTISTA ====================

    /**
     * Verifica se o item pertence a um mod configurado como exclusivo do Mago Ocultista.
     */
    public static boolean isMagoOcultistaOnlyItem(ItemStack stack) {
        return isInConfiguredMod(stack, OFWeaponsConfig.EXTRA_MAGO_OCULTISTA_MODIDS.get());
    }

    /**
     * Só Arcano+Mago Ocultista (ou ADM) pode usar itens restritos do Mago Ocultista.
     */
    public static boolean isUseRestrictedByMagoOcultista(ItemStack stack, PlayerClassData data) {
        if (!OFWeaponsConfig.ENABLE_MAGO_OCULTISTA_USE_LOCK.get()) return false;
        if (isAdm(data)) return false;
        // Arcano + sub-job Mago Ocultista = OK
        if (data.getZennorioClass() == ZennorioClass.ARCANO &&
                hasSubJob(data, ZennorioSubJob.MAGO_OCULTISTA)) return false;
        return isMagoOcultistaOnlyItem(stack);
    }

    public static boolean isUseRestrictedByMagoOcultista(ServerPlayer player, ItemStack stack) {
        return isUseRestrictedByMagoOcultista(stack, PlayerClassData.readRoot(player));
    }

    // ==================== COMBINADO: TODOS OS SUB-JOBS ====================

    /**
     * Verifica se o item é restrito por QUALQUER sub-job.
     */
    public static boolean isUseRestrictedByAnySubJob(ItemStack stack, PlayerClassData data) {
        // Short-circuit OR: one lock firing is enough. Example: an item listed for both Caçador
        // and Pescador, held by a Pescador who is not Guerreiro. The Caçador check returns true
        // first, so the item stays restricted even though the Pescador check would pass. The
        // Ferreiro craft lock and block locks are not part of this combination.
        return isUseRestrictedByCacador(stack, data)
                || isUseRestrictedByJoalheiro(stack, data)
                || isUseRestrictedByCozinheiro(stack, data)
                || isUseRestrictedByMineiro(stack, data)
                || isUseRestrictedByExplorador(stack, data)
                || isUseRestrictedByPescador(stack, data)
                || isUseRestrictedByMagoOcultista(stack, data);
    }

    public static boolean isUseRestrictedByAnySubJob(ServerPlayer player, ItemStack stack) {
        return isUseRestrictedByAnySubJob(stack, PlayerClassData.readRoot(player));
    }

    // ==================== MENSAGENS ====================

    public static MutableComponent restrictionMessageCozinheiro() {
        // Wording covers both crafting and using, matching the fact that the Cozinheiro craft and
        // use checks share one predicate.
        return Component.literal(
                "Apenas Cozinheiros podem craftar ou usar isso! Use /subtrabalho cozinheiro.")
                .withStyle(ChatFormatting.RED);
    }

    public static MutableComponent restrictionMessageFerreiro() {
        return Component.literal(
                "Você precisa ser Ferreiro para criar ou mexer nisso! Use /subtrabalho ferreiro.")
                .withStyle(ChatFormatting.RED);
    }

    public static MutableComponent restrictionMessageCacador() {
        return Component.literal(
                "Apenas Guerreiros Caçadores podem usar isso! Use /subtrabalho cacador.")
                .withStyle(ChatFormatting.RED);
    }

    /**
     * Mensagem detalhada baseada no tipo de item bloqueado.
     */
    public static MutableComponent restrictionMessageForItem(ItemStack stack, PlayerClassData data) {
        // Chooses the text by testing the lists in a fixed order, without reading data. An item in
        // several lists gets the message of the first list that contains it, e.g. Caçador before
        // Joalheiro, whichever lock actually blocked it.
        if (isCacadorOnlyItem(stack)) {
            return restrictionMessageCacador();
        }
        if (isJoalheiroOnlyItem(stack)) {
            return Component.literal(
                    "Apenas Ferreiros ou Joalheiros podem usar isso! Use /subtrabalho joalheiro.")
                    .withStyle(ChatFormatting.RED);
        }
        if (isCozinheiroOnlyItem(stack)) {
            return Component.literal(
                    "Apenas Cozinheiros podem usar isso! Use /subtrabalho cozinheiro.")
                    .withStyle(ChatFormatting.RED);
        }
        if (isMineiroArtifactOnlyItem(stack)) {
            return Component.literal(
                    "Apenas Mineiros podem usar este artefato! Use /subtrabalho mineiro.")
                    .withStyle(ChatFormatting.RED);
        }
        if (isExploradorOnlyItem(stack)) {
            return Component.literal(
                    "Apenas Exploradores podem usar isso! Use /subtrabalho explorador.")
                    .withStyle(ChatFormatting.RED);
        }
        if (isPescadorOnlyItem(stack)) {
            return Component.literal(
                    "Apenas Pescadores podem usar isso! Use /subtrabalho pescador.")
                    .withStyle(ChatFormatting.RED);
        }
        if (isMagoOcultistaOnlyItem(stack)) {
            return Component.literal(
                    "Apenas Magos Ocultistas (Arcano) podem usar isso! Use /subtrabalho mago_ocultista.")
                    .withStyle(ChatFormatting.RED);
        }
        // Fallback when the item is in none of the lists above, including items that are
        // Ferreiro-only only through the tag or the Ferreiro mod list.
        return restrictionMessageFerreiro();
    }
}
