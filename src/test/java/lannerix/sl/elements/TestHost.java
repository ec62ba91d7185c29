package lannerix.sl.elements;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

/** Boots the mod through the stand-in loader as the example does, once per test JVM (each test class has its own). */
public final class TestHost {
    /** What the server said (command feedback, deaths) since the last start. */
    public static final List<Component> MESSAGES = new ArrayList<>();
    /** Floating texts the client drew since the last start. */
    public static final List<Minecraft.FloatingText> TEXTS = new ArrayList<>();
    private static ModContainer container;
    private static Path configDir;

    private TestHost() {}

    /** Loads the mod on the client side (once), then starts a fresh server with Dev at 0 64 0. */
    public static ModLoader.Game start(String... otherMods) {
        if (container == null) {
            try {
                configDir = Files.createTempDirectory("slm-config");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            container = ModLoader.load(SLMElementsMod.class, configDir, Dist.CLIENT, List.of(otherMods));
            Minecraft.getInstance().setTextListener(TEXTS::add);
        }
        MESSAGES.clear();
        TEXTS.clear();
        return ModLoader.startServer("Dev", MESSAGES::add);
    }

    /** Edits one value in a config file of the mod (e.g. "SLM_Elements.toml") and has the configs read again. */
    public static void config(String file, String key, Object value) {
        Path path = configDir.resolve("slm_elements").resolve(file);
        try {
            String text = Files.readString(path);
            String edited = text.replaceAll("(?m)^(\\s*" + key + "\\s*=).*$", "$1 " + value);
            if (edited.equals(text) && !text.contains(key + " = " + value)) throw new IllegalArgumentException("no " + key + " in " + file);
            Files.writeString(path, edited);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        container.loadConfigs(configDir);
    }

    public static Path configDir() { return configDir; }

    /** A mob of the given type in the game's level at x 64 z. */
    public static <T extends LivingEntity> T spawn(ModLoader.Game game, EntityType<T> type, double x, double z) {
        T entity = type.create(game.server().overworld());
        entity.setPos(x, 64, z);
        game.server().overworld().addFreshEntity(entity);
        return entity;
    }

    /** What a hit leaves after the target's armor, which the host takes off before LivingDamageEvent.Pre (zombies have 2). */
    public static float afterArmor(float damage, float armor) {
        return damage * (1 - Math.max(armor * 0.2f, Math.min(20, armor - damage / 2)) / 25);
    }

    public static void tick(ModLoader.Game game, int ticks) {
        for (int i = 0; i < ticks; i++) game.tick();
    }
}
