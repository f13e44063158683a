// Stand-in for Minecraft 1.21.1's LivingEntity: health, effects, attributes, equipment and item use in fields;
// hurting, dying, falling, using items and changing equipment post NeoForge's events as the game does.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import top.theillusivec4.curios.api.CuriosApi;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    private ItemStack useItem = ItemStack.EMPTY;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    @Override
    public void tick() {
        super.tick();
        List<Holder<MobEffect>> expired = new ArrayList<>();
        effects.forEach((effect, instance) -> {
            if (!instance.tick()) expired.add(effect);
        });
        expired.forEach(effects::remove);
        detectEquipmentUpdates();
        CuriosApi.tickCurios(this);
    }

    // ----- health -----

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) setHealth(getHealth() + amount);
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !dead && health > 0.0F;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    /** The game's damage path: LivingDamageEvent.Pre decides the final damage, which comes off health; then death. */
    public boolean hurt(DamageSource source, float amount) {
        if (isRemoved() || dead || health <= 0.0F || isInvulnerable()) return false;
        // Unlike the game, no armor, resistance or absorption reduction and no invulnerability
        // window after a hit apply here, so each call takes the event's full damage, and
        // LivingIncomingDamageEvent and LivingDamageEvent.Post are never posted.
        LivingDamageEvent.Pre event = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount));
        float damage = event.getNewDamage();
        if (source.getEntity() instanceof LivingEntity) lastHurtByMobTimestamp = tickCount;
        if (damage <= 0.0F) return false;
        setHealth(health - damage);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        // A dead mob is discarded at once here, whereas the game keeps it for a death animation of
        // about twenty ticks before removing it.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) discard();
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    /** Landing after a fall: LivingFallEvent may change the distance and multiplier; 3 blocks fall safely. */
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
        if (event.isCanceled()) return false;
        // The safe distance and multiplier come only from the event here; the game also applies
        // the SAFE_FALL_DISTANCE and FALL_DAMAGE_MULTIPLIER attributes.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && hurt(source, damage);
    }

    // ----- effects -----

    public boolean addEffect(MobEffectInstance instance) {
        // No MobEffectEvent is posted here, unlike NeoForge's game, which asks Applicable and
        // announces Added.
        MobEffectInstance current = effects.get(instance.getEffect());
        if (current == null) {
            effects.put(instance.getEffect(), instance);
            return true;
        }
        return current.update(instance);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return List.copyOf(effects.values());
    }

    // ----- attributes -----

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // Any attribute is created on demand here, while the game returns null for one the
        // entity's type does not define.
        return attribute == null ? null : attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttribute(attribute).getValue();
    }

    public int getArmorValue() {
        return (int) Math.floor(getAttributeValue(Attributes.ARMOR));
    }

    // ----- equipment -----

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /**
     * As the game does each tick: a slot whose stack changed loses the old stack's attribute modifiers, gains the
     * new one's (asked for through ItemAttributeModifierEvent), and LivingEquipmentChangeEvent is posted.
     */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack from = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack to = getItemBySlot(slot);
            if (from == to) continue;
            lastEquipment.put(slot, to);
            forEachModifier(from, slot, (attribute, modifier) -> getAttribute(attribute).removeModifier(modifier.id()));
            forEachModifier(to, slot, (attribute, modifier) -> getAttribute(attribute).addOrUpdateTransientModifier(modifier));
            NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, from, to));
        }
    }

    private static void forEachModifier(ItemStack stack, EquipmentSlot slot,
                                        java.util.function.BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        if (stack.isEmpty()) return;
        ItemAttributeModifierEvent event = NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(stack, stack.getAttributeModifiers()));
        for (ItemAttributeModifiers.Entry entry : event.getModifiers()) {
            if (entry.slot().test(slot)) action.accept(entry.attribute(), entry.modifier());
        }
    }

    // ----- using items -----

    /** Starts using the stack in the hand, unless LivingEntityUseItemEvent.Start is cancelled. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        // The use duration is fixed at 72000 here; the game passes the stack's own duration.
        if (!NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, 72000)).isCanceled()) {
            useItem = stack;
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
    }

    public boolean isBlocking() {
        // This blocks as soon as a shield is in use; the game waits five ticks into the use.
        return useItem.getItem() instanceof ShieldItem;
    }
}
