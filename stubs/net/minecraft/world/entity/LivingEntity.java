// Stand-in for Minecraft's LivingEntity: health, absorption, attributes, hands, effects, damage, knockback and death.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private ItemStack offHand = ItemStack.EMPTY;
    private float health;
    private float absorption;
    private DamageSource lastDamageSource;
    private boolean dead;
    public int hurtTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level, double maxHealth, double armor) {
        super(type, level);
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(Attributes.MAX_HEALTH, maxHealth));
        attributes.put(Attributes.MOVEMENT_SPEED, new AttributeInstance(Attributes.MOVEMENT_SPEED, 0.1));
        attributes.put(Attributes.ARMOR, new AttributeInstance(Attributes.ARMOR, armor));
        attributes.put(Attributes.ATTACK_DAMAGE, new AttributeInstance(Attributes.ATTACK_DAMAGE, 1));
        health = (float) maxHealth;
    }

    // --- attributes and health

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.get(attribute).getValue(); }

    public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.ARMOR)); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }

    public float getAbsorptionAmount() { return absorption; }

    public void setAbsorptionAmount(float absorption) { this.absorption = Math.max(0, absorption); }

    public boolean isDeadOrDying() { return health <= 0; }

    @Override
    public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    // --- hands

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public Iterable<ItemStack> getHandSlots() { return List.of(getMainHandItem(), getOffhandItem()); }

    /**
     * Only the off hand is stored: the main hand and armor slots always read empty and setItemSlot
     * ignores them, unlike Minecraft, which keeps every slot.
     */
    public ItemStack getItemBySlot(EquipmentSlot slot) { return slot == EquipmentSlot.OFFHAND ? offHand : ItemStack.EMPTY; }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.OFFHAND) offHand = stack;
    }

    @Override
    public ItemStack getWeaponItem() { return getMainHandItem(); }

    // --- effects

    /** Asks MobEffectEvent.Applicable; a new effect is stored, then its added and started hooks run. */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, instance));
        if (!event.getApplicationResult()) return false;
        MobEffectInstance existing = activeEffects.get(instance.getEffect());
        if (existing != null) return existing.update(instance);
        activeEffects.put(instance.getEffect(), instance);
        instance.getEffect().value().onEffectAdded(this, instance.getAmplifier());
        instance.getEffect().value().onEffectStarted(this, instance.getAmplifier());
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    /** Posts MobEffectEvent.Remove; unless it is cancelled the effect goes. */
    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectEvent.Remove event = NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect, activeEffects.get(effect)));
        if (event.isCanceled()) return false;
        return activeEffects.remove(effect) != null;
    }

    public void removeAllEffects() { new ArrayList<>(activeEffects.keySet()).forEach(this::removeEffect); }

    /** Ticks a copy, since hooks may add or remove effects; an ended effect posts Expired and goes. */
    protected void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(instance.getEffect()) != instance) continue;
            if (!instance.tick(this)) {
                if (activeEffects.get(instance.getEffect()) != instance) continue;
                NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
                activeEffects.remove(instance.getEffect());
            }
        }
    }

    // --- damage

    public DamageSource getLastDamageSource() { return lastDamageSource; }

    /** Pre may change the damage; absorption goes first, then health; knockback from the attacker (any direction when it is the entity itself); then Post. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // No invulnerability time: each hit lands in full, unlike Minecraft, which blocks repeat
        // hits for a short time after one.
        if (level().isClientSide || isDeadOrDying() || isRemoved()) return false;
        // armor takes its share before the event, as in the game (no toughness here)
        float armor = getArmorValue();
        float afterArmor = amount * (1 - Math.max(armor * 0.2f, Math.min(20, armor - amount / 2)) / 25);
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, afterArmor));
        float damage = Math.max(0, pre.getNewDamage());
        float absorbed = Math.min(absorption, damage);
        absorption -= absorbed;
        float taken = damage - absorbed;
        if (taken >= health && !tryUseTotem(source)) health = 0;
        else if (taken < health) health -= taken;
        lastDamageSource = source;
        hurtTime = 10;
        // every hit knocks back, as in the game: away from the entity it came from, else with no direction
        double dx = 0, dz = 0;
        if (source.getEntity() != null) {
            dx = source.getEntity().getX() - getX();
            dz = source.getEntity().getZ() - getZ();
        }
        // Knocks back even with no attacking entity, where Minecraft skips knockback, so
        // LivingKnockBackEvent fires for every hit here.
        knockback(0.4, dx, dz);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source));
        if (isDeadOrDying()) die(source);
        return true;
    }

    private boolean tryUseTotem(DamageSource source) {
        for (EquipmentSlot hand : new EquipmentSlot[] {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
            ItemStack stack = getItemBySlot(hand);
            if (!stack.is(Items.TOTEM_OF_UNDYING)) continue;
            if (NeoForge.EVENT_BUS.post(new LivingUseTotemEvent(this, source)).isCanceled()) return false;
            stack.shrink(1);
            // Only sets health and clears effects; Minecraft's totem also grants regeneration,
            // absorption and fire resistance.
            health = 1;
            removeAllEffects();
            return true;
        }
        return false;
    }

    protected void die(DamageSource source) {
        if (dead) return;
        dead = true;
        if (level() instanceof ServerLevel server)
            server.getServer().sendSystemMessage(Component.literal(getName().getString() + " died (" + source.getMsgId() + ")"));
        discard();
    }

    /** Posts LivingKnockBackEvent; unless cancelled the entity is pushed away from (x, z) by the strength. */
    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, x, z));
        if (event.isCanceled() || event.getStrength() <= 0) return;
        Vec3 push = new Vec3(event.getRatioX(), 0, event.getRatioZ()).normalize().scale(-event.getStrength());
        // Moves the position straight away by the strength, where Minecraft changes velocity and
        // applies knockback resistance.
        setPos(getX() + push.x(), getY(), getZ() + push.z());
    }

    @Override
    protected void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        tickEffects();
    }
}
