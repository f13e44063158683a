// Stand-in for Minecraft 1.21.1's Player: inventory, food, experience and the player's own actions
// (attacking, crafting, mining) posting NeoForge's events where the game posts them.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    public AbstractContainerMenu containerMenu = new AbstractContainerMenu();
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    /** Only a player on the server has a chat to show it in. */
    public void sendSystemMessage(Component message) {
    }

    /** The main hand is the inventory's selected hotbar slot. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getItem(inventory.selected) : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.selected, stack);
        else super.setItemSlot(slot, stack);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public void giveExperiencePoints(int points) {
        // Unlike the game, negative points never lower the level, and the total is unclamped.
        experienceProgress += (float) points / getXpNeededForNextLevel();
        totalExperience += points;
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            experienceLevel++;
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9
                : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    /** Drops the stack into the level in front of the player. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // Unlike the game, no throw motion or pickup delay is set.
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + getEyeHeight() - 0.3, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    /** A left-click attack: AttackEntityEvent, then the target is hurt by the attacker's attack damage. */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        // Unlike the game, no cooldown, critical, sweep or knockback.
        if (target instanceof LivingEntity living) {
            living.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        }
    }

    /** Mining speed for a block, after PlayerEvent.BreakSpeed (1.0 by hand). */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        // Unlike the game, held tools and effects never change the 1.0.
        return NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, state, 1.0F)).getNewSpeed();
    }

    /** Taking a crafting result by shift-click: the stack goes to the inventory, then PlayerEvent.ItemCraftedEvent is posted. */
    public void takeCraftingResult(ItemStack result) {
        takeCraftingResult(result, true);
    }

    /** A plain click (quickMove false) puts the result on the (empty) cursor. */
    public void takeCraftingResult(ItemStack result, boolean quickMove) {
        ItemStack crafted = result.copy();
        if (quickMove) inventory.add(result);
        else containerMenu.setCarried(result);
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(this, crafted));
    }
}
