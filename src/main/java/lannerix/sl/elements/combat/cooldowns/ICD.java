/*
 * Limits how often an attacker's hits apply an elemental status effect to a target, and records
 * the attacker's elemental data on that target. applyElementalEffect keeps timing for each target
 * in a bounded, access-ordered map. The first hit in a 50-tick window applies the effect, later
 * hits in that window are only counted, and every fourth counted hit applies it again; Epic Fight
 * innate attacks bypass this limit. Each application stores an ICD_Data compound on the target,
 * which getStoredElementalData reads back. A persistent-data flag, switched through Protocol and
 * synced with TagSyncSender, reports whether ICD is disabled for an entity.
 */
package lannerix.sl.elements.combat.cooldowns;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import lannerix.sl.elements.SLMElementsMod;
import lannerix.sl.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.sl.elements.config.ElementsConfig;
import lannerix.sl.elements.registry.ElementsRegistryEffects;
import lannerix.sl.library.network.sync.TagSyncSender;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;

public class ICD {
    /**
     * Key of the disable flag in persistent data. getBoolean reads false when the key is absent,
     * so a missing key means ICD is enabled.
     */
    private static final String ElementNoICDAttack = "elements.icd_keys.no_use_icd";
    private static final int MAX_ENTRIES = 10000; // Upper bound of tracked targets in the in-memory cooldown map.
    private static final int TIME_THRESHOLD = 50; // Game ticks between hits within which the ICD is applied.
    /**
     * START and STOP act through execute and always return false from get. IS_DISABLE and
     * IS_ENABLE do nothing in execute and answer only through get.
     */
    public enum Protocol {
        START {
            @Override
            public void execute(LivingEntity player) {
                startICDFor(player);
            }
            @Override
            public boolean get(LivingEntity player) {
                return false;
            }
        },
        STOP {
            @Override
            public void execute(LivingEntity player) {
                stopICDFor(player);
            }
            @Override
            public boolean get(LivingEntity player) {
                return false;
            }
        },
        IS_DISABLE {
            @Override
            public void execute(LivingEntity player) {}
            @Override
            public boolean get(LivingEntity player) {
                return isDisableICDFor(player);
            }
        },
        IS_ENABLE {
            @Override
            public void execute(LivingEntity player) {}
            @Override
            public boolean get(LivingEntity player) {
                return !isDisableICDFor(player);
            }
        };

        public abstract void execute(LivingEntity player);
        public abstract boolean get(LivingEntity player);
    }
    /**
     * Writes true under the flag key, using SAVE_AND_CTS on the client side and SAVE_AND_STC on
     * the server side.
     */
    private static void stopICDFor(LivingEntity player) {
        boolean isClient = player.level().isClientSide;
        if (isClient) {
            TagSyncSender.sendBoolean(TagSyncSender.SyncMethod.SAVE_AND_CTS, player, ElementNoICDAttack, true);
        } else {
            TagSyncSender.sendBoolean(TagSyncSender.SyncMethod.SAVE_AND_STC, player, ElementNoICDAttack, true);
        }
    }
    /**
     * Sends false through the same channel as stopICDFor, then removes the key locally.
     * isDisableICDFor reads both false and a missing key as enabled.
     */
    private static void startICDFor(LivingEntity player) {
        boolean isClient = player.level().isClientSide;
        CompoundTag data = player.getPersistentData();
        if (isClient) {
            TagSyncSender.sendBoolean(TagSyncSender.SyncMethod.SAVE_AND_CTS, player, ElementNoICDAttack, false);
            data.remove(ElementNoICDAttack);
        } else {
            TagSyncSender.sendBoolean(TagSyncSender.SyncMethod.SAVE_AND_STC, player, ElementNoICDAttack, false);
            data.remove(ElementNoICDAttack);
        }
    }
    private static boolean isDisableICDFor(LivingEntity player) {
        return player.getPersistentData().getBoolean(ElementNoICDAttack);
    }
    /**
     * The third constructor argument, true, orders entries by access, and computeIfAbsent counts
     * as an access. So once a new entry pushes the size past 10000, removeEldestEntry drops the
     * target that was hit least recently.
     */
    private static final Map<UUID, CooldownData> ICD_MAP = new LinkedHashMap<>(MAX_ENTRIES, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<UUID, CooldownData> eldest) {
            return size() > MAX_ENTRIES;
        }
    };
    /**
     * The elemental result is computed before any branch, and the map entry is created even when
     * no effect ends up applied.
     */
    public static void applyElementalEffect(LivingEntity attacker, LivingEntity target, Holder<MobEffect> elementEffect) {
        var result = ElementalDamageDealerHandler.getElementalDamage(attacker);
        UUID targetId = target.getUUID();
        long currentTime = attacker.level().getGameTime();
        // The map is keyed by the target alone, so hits from different attackers share one counter
        // and one window.
        CooldownData data = ICD_MAP.computeIfAbsent(targetId, k -> new CooldownData());
        // Innate weapon attacks apply the effect every time and restart the window, whatever the
        // hit count is.
        if (SLMElementsMod.isEpicFight12 && isUsingEpicFightSkill(attacker)) {
            if (ElementsConfig.isDepurateICD()) SLMElementsMod.LOGGER.debug("[Internal Cooldown Dealer] It's an Innate-Elemental attack");
            applyEffect(target, elementEffect, result);
            data.reset(currentTime);
            return;
        }
        // The window runs from the last reset, not from the last hit, because lastHitTime changes
        // only in reset. Trace: tick 100 applies the effect (hits 1); ticks 110 and 120 make hits
        // 2 and 3; tick 130 makes 4, applies, and sets hits to 0; tick 140 makes 1; tick 150 is 50
        // ticks after 100, so it applies and resets.
        if (data.lastHitTime == 0 || currentTime - data.lastHitTime >= TIME_THRESHOLD) {
            applyEffect(target, elementEffect, result);
            data.reset(currentTime);
        } else {
            data.hits++;
            if (data.hits >= 4) {
                applyEffect(target, elementEffect, result);
                // Setting hits to zero here, rather than one, means four more in-window hits are
                // needed after a counted application, but only three after a reset.
                data.hits = 0;
            }
        }
    }

    /**
     * A null effect returns before anything is stored, leaving the target's ICD_Data unchanged.
     * Otherwise the data is saved before the effect is added.
     */
    private static void applyEffect(LivingEntity target, Holder<MobEffect> elementEffect, ElementalDamageDealerHandler.ElementalResult result) {
        if (elementEffect == null) return;
        saveElementalData(target, result);
        if (ElementsConfig.isDepurateICD()) SLMElementsMod.LOGGER.debug(
                "[Internal Cooldown Dealer] Elemental Data: MainHand={}, OffHand={}, Damage={}, Target: {}",
                result.elementMainHand(),
                result.elementOffHand(),
                result.damageValue(),
                target
        );
        applyElement(elementEffect, target);
    }

    /**
     * Compares the holder by reference with each registered effect and adds it with a fixed
     * duration in ticks (IGNIS gets 120, six seconds at 20 ticks per second). Amplifier is 0, and
     * ambient, particles and icon are all off. Any other holder adds nothing.
     */
    public static void applyElement(Holder<MobEffect> elementEffect, LivingEntity target) {
        if (elementEffect == ElementsRegistryEffects.IGNIS) target.addEffect(new MobEffectInstance(elementEffect,120,0,false,false, false));
        if (elementEffect == ElementsRegistryEffects.AQUA) target.addEffect(new MobEffectInstance(elementEffect,105,0,false,false, false));
        if (elementEffect == ElementsRegistryEffects.TERRA) target.addEffect(new MobEffectInstance(elementEffect,140,0,false,false, false));
        if (elementEffect == ElementsRegistryEffects.VOLT) target.addEffect(new MobEffectInstance(elementEffect,95,0,false,false, false));
        if (elementEffect == ElementsRegistryEffects.FROST) target.addEffect(new MobEffectInstance(elementEffect,105,0,false,false, false));
        if (elementEffect == ElementsRegistryEffects.AERO) target.addEffect(new MobEffectInstance(elementEffect,70,0,false,false, false));
        if (elementEffect == ElementsRegistryEffects.LUMEN) target.addEffect(new MobEffectInstance(elementEffect,60,0,false,false, false));
        if (elementEffect == ElementsRegistryEffects.UMBRA) target.addEffect(new MobEffectInstance(elementEffect,60,0,false,false, false));
    }

    /**
     * Replaces any earlier ICD_Data compound on the target. A null hand element is stored as the
     * literal "NULO", so readers get that string instead of null.
     */
    private static void saveElementalData(LivingEntity target, ElementalDamageDealerHandler.ElementalResult result) {
        if (target == null) {
            SLMElementsMod.LOGGER.error("[Internal Cooldown Dealer] An attempt was made to store elementary data in an entity, but it does not exist; returning.");
            return;
        }
        if (result == null) {
            SLMElementsMod.LOGGER.error("[Internal Cooldown Dealer] An attempt was made to store elementary data in an entity, but no data exists; returning");
            return;
        }
        CompoundTag tag = new CompoundTag();
        tag.putString("MainHand", result.elementMainHand() != null ? result.elementMainHand() : "NULO");
        tag.putString("OffHand", result.elementOffHand() != null ? result.elementOffHand() : "NULO");
        tag.putFloat("Damage", result.damageValue());
        tag.putBoolean("ValidWeapon", result.validWeapon());
        tag.putUUID("Attacker", result.attacker());
        try {
            target.getPersistentData().put("ICD_Data", tag);
        } catch (Exception e) {
            SLMElementsMod.LOGGER.error("[Internal Cooldown Dealer] An error occurred while saving the data to the entity: ", e);
        }
    }

    /**
     * getCompound returns an empty tag when the key is missing, which gives a null result.
     * Otherwise the five stored fields are rebuilt, and either hand value may be "NULO".
     */
    public static ElementalDamageDealerHandler.ElementalResult getStoredElementalData(LivingEntity target) {
        CompoundTag tag = target.getPersistentData().getCompound("ICD_Data");
        if (tag.isEmpty()) return null;
        return new ElementalDamageDealerHandler.ElementalResult(
                tag.getString("MainHand"),
                tag.getString("OffHand"),
                tag.getFloat("Damage"),
                tag.getBoolean("ValidWeapon"),
                tag.getUUID("Attacker")
        );
    }

    /**
     * Only players can qualify. The method checks the source built by
     * damageSources().playerAttack(player), not the source of the hit being handled, and then
     * requires the server animator's current animation to be an AttackAnimation.
     */
    private static boolean isUsingEpicFightSkill(LivingEntity entity) {
        if (entity instanceof Player player && entity.damageSources().playerAttack(player) instanceof EpicFightDamageSource epicSource) {
            if (epicSource.is(EpicFightDamageTypeTags.WEAPON_INNATE)) {
                PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                if (playerPatch != null) {
                    DynamicAnimation currentAnimation = playerPatch.getServerAnimator().animationPlayer.getAnimation().get();
                    //noinspection RedundantIfStatement
                    if (currentAnimation instanceof AttackAnimation) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * A lastHitTime of 0 marks a target not yet hit. reset sets hits to 1, so the hit that applied
     * the effect counts as the first of four.
     */
    private static class CooldownData {
        long lastHitTime = 0;
        int hits = 0;
        void reset(long currentTime) {
            this.lastHitTime = currentTime;
            this.hits = 1;
        }
    }
}
