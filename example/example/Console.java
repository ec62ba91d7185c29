// The example host: a singleplayer console that starts the mod through the stand-in loader and plays one world.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import lannerix.sl.elements.SLMElementsMod;

/**
 * Line console over one started game: main loads the mod, starts a server and sends each stdin
 * line to run. Lines starting with a slash go to the server's command dispatcher; any other line
 * is matched on its first word to an action in the overworld. A failing action throws a
 * RuntimeException, which main prints before reading the next line.
 */
public final class Console {
    private final ModLoader.Game game;
    /**
     * Taken once in the constructor. Every non-slash action, including name lookups, uses only
     * this level.
     */
    private final ServerLevel level;

    private Console(ModLoader.Game game) {
        this.game = game;
        this.level = game.server().overworld();
    }

    /** Arguments: a config folder (run/config unless given) and other loaded mods as id@version. */
    public static void main(String[] args) throws Exception {
        // A later argument without "@" replaces this default, so the last such argument wins;
        // blank arguments are ignored.
        Path configDir = Path.of("run/config");
        List<String> otherMods = new ArrayList<>();
        for (String arg : args) {
            if (arg.contains("@")) otherMods.add(arg);
            else if (!arg.isBlank()) configDir = Path.of(arg);
        }
        // The mod is loaded on the client dist, with the extra mods listed, before any server is
        // started.
        ModLoader.load(SLMElementsMod.class, configDir, Dist.CLIENT, otherMods);
        // Each server message goes through render, so coloured chat prints with its colour
        // markers.
        ModLoader.Game game = ModLoader.startServer("Dev", message -> System.out.println(render(message)));
        // The player starts armed so "attack" works without an "item" command first.
        game.player().setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        System.out.println("World ready: Dev at 0 64 0 holding an iron sword, configs in " + configDir.toAbsolutePath());
        Console console = new Console(game);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads until end of input or "quit"; lines are trimmed, blank ones skipped, and each line
        // is echoed with "> " before it runs.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            System.out.println("> " + line);
            // Bad numbers, missing arguments (array index errors) and unknown names all surface
            // here as RuntimeExceptions and print "error: ...", so one bad line never ends the
            // loop.
            try {
                console.run(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    private void run(String line) {
        if (line.startsWith("/")) {
            // The whole line, slash included, runs as the player; the printed number is the
            // command's integer result, which is 1 for a successful add-element.
            int result = game.server().getCommands().performPrefixedCommand(game.player().createCommandSourceStack(), line);
            System.out.println("(result " + result + ")");
            return;
        }
        // Arguments are positional on runs of whitespace: w[0] is the verb, and a missing argument
        // fails as an index error caught in main.
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "summon" -> summon(w);
            case "attack" -> {
                LivingEntity target = living(w[1]);
                // Health is read before and after the same attack, so the printed pair shows the
                // damage left after armour and any element handlers.
                float before = target.getHealth();
                game.player().attack(target);
                System.out.printf(Locale.ROOT, "Dev hits %s: health %.2f -> %.2f%n", w[1], before, target.getHealth());
            }
            case "tick" -> {
                // Defaults to one tick; a negative count runs no ticks but still prints.
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) game.tick();
                System.out.println("ticked " + n + " (game time " + level.getGameTime() + ")");
            }
            case "tp" -> {
                // Coordinates are the doubles x y z in w[2..4].
                entity(w[1]).setPos(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                System.out.println("moved " + w[1]);
            }
            case "setblock" -> {
                // The id is parsed as a resource location, but only its path is looked up, so
                // "minecraft:stone" and "stone" find the same entry.
                Block block = Blocks.BY_ID.get(ResourceLocation.parse(w[4]).getPath());
                if (block == null) throw new IllegalArgumentException("unknown block " + w[4] + "; known: " + Blocks.BY_ID.keySet());
                // Integer x y z come from w[1..3] and the block id from w[4].
                level.setBlock(new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])), block.defaultBlockState());
                System.out.println("placed " + block);
            }
            case "biome" -> {
                // The name is not checked against known biomes here.
                level.setBiome(ResourceKey.create(Registries.BIOME, ResourceLocation.parse(w[1])));
                System.out.println("biome is now " + w[1]);
            }
            case "weather" -> {
                // "clear" gives no rain, "thunder" gives rain and thunder, and any other word,
                // e.g. "rain", gives rain without thunder (!false, false).
                level.setWeather(!w[1].equals("clear"), w[1].equals("thunder"));
                System.out.println("weather is now " + w[1]);
            }
            case "lightning" -> {
                Entity target = entity(w[1]);
                // The bolt is placed at the target's feet and ticked once by hand, so its first
                // tick runs before the message prints.
                LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
                bolt.moveTo(target.getX(), target.getY(), target.getZ());
                level.addFreshEntity(bolt);
                bolt.tick();
                System.out.println("lightning strikes at " + w[1]);
            }
            case "splash" -> {
                Entity target = entity(w[1]);
                // A splash potion item with no contents, set one block above the target; hit()
                // then gives it the impact on the target directly, without any flight.
                ThrownPotion potion = EntityType.POTION.create(level);
                potion.setItem(new ItemStack(Items.SPLASH_POTION));
                potion.setPos(target.getX(), target.getY() + 1, target.getZ());
                level.addFreshEntity(potion);
                potion.hit(new EntityHitResult(target));
                System.out.println("a splash potion hits " + w[1]);
            }
            case "item" -> {
                // Any slot word other than "offhand" means the main hand.
                EquipmentSlot slot = w[1].equals("offhand") ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(w[2])));
                game.player().setItemSlot(slot, stack);
                System.out.println("Dev holds " + stack + " in the " + slot.getName());
            }
            case "tooltip" -> tooltip();
            case "particles" -> System.out.println("client particles alive: " + game.client().particleEngine.countAlive());
            // Without a name, status reports the player.
            case "status" -> status(w.length > 1 ? living(w[1]) : game.player());
            default -> System.out.println("unknown: " + w[0] + " (summon, attack, tick, tp, setblock, biome, weather, lightning, splash, item, tooltip, particles, status, /command, quit)");
        }
    }

    /**
     * Three mob types are accepted; the given name becomes the custom name that later lookups by
     * name match.
     */
    private void summon(String[] w) {
        EntityType<? extends LivingEntity> type = switch (w[1]) {
            case "zombie" -> EntityType.ZOMBIE;
            case "blaze" -> EntityType.BLAZE;
            case "magma_cube" -> EntityType.MAGMA_CUBE;
            default -> throw new IllegalArgumentException("summon zombie|blaze|magma_cube <name> [x y z]");
        };
        LivingEntity entity = type.create(level);
        entity.setCustomName(Component.literal(w[2]));
        // All three coordinates are needed (length above 5): "summon zombie bob 1 2" has length 5,
        // so it lands at the default 2 64 0, two blocks from the player at 0 64 0.
        if (w.length > 5) entity.setPos(Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
        else entity.setPos(2, 64, 0);
        level.addFreshEntity(entity);
        System.out.printf(Locale.ROOT, "summoned %s '%s' at %.1f %.1f %.1f%n", w[1], w[2], entity.getX(), entity.getY(), entity.getZ());
    }

    /** The held stack's tooltip as the client builds it: name, attack lines, then what handlers add. */
    private void tooltip() {
        ItemStack stack = game.player().getMainHandItem();
        List<Component> lines = new ArrayList<>();
        lines.add(stack.getHoverName());
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, game.player(), lines));
        lines.forEach(line -> System.out.println("  | " + render(line)));
    }

    private void status(LivingEntity e) {
        System.out.printf(Locale.ROOT, "%s: health %.2f/%.1f, absorption %.2f, armor %d, speed %.4f, at %.2f %.2f %.2f%s%n",
                e.getName().getString(), e.getHealth(), e.getMaxHealth(), e.getAbsorptionAmount(), e.getArmorValue(),
                e.getAttributeValue(Attributes.MOVEMENT_SPEED), e.getX(), e.getY(), e.getZ(), e.isAlive() ? "" : " (dead)");
        // Effects are joined with "; ", so an entity without effects prints an empty list.
        System.out.println("  effects: " + e.getActiveEffects().stream().map(Object::toString).collect(Collectors.joining("; ")));
        System.out.println("  data: " + e.getPersistentData());
        // Hands are shown only for the player.
        if (e == game.player()) System.out.println("  main hand: " + describe(e.getMainHandItem()) + ", off hand: " + describe(e.getOffhandItem()));
    }

    private static String describe(ItemStack stack) {
        // Components are listed only for a non-empty stack.
        return stack + (stack.isEmpty() ? "" : " " + stack.getComponentsString());
    }

    /**
     * Matches the exact display name string and takes the first match; with duplicate names, which
     * one is found depends on the level's entity order.
     */
    private Entity entity(String name) {
        return level.getAllEntities().stream().filter(e -> e.getName().getString().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity named " + name));
    }

    private LivingEntity living(String name) {
        // The lookup runs once and throws its own message when no entity has the name.
        if (entity(name) instanceof LivingEntity living) return living;
        throw new IllegalArgumentException(name + " is not a living entity");
    }

    /** Text with each coloured part marked by its colour, e.g. "Element: Ignis{#D46A6A}". */
    static String render(Component component) {
        // Recursive: own text, then a colour marker when the style has a colour and the own text
        // is not blank, then each sibling rendered the same way in order. Example: "A" without
        // colour plus sibling "B" coloured 0x00FF00 gives "AB{#00FF00}". %06X pads to six hex
        // digits. Blank spacers get no marker.
        StringBuilder out = new StringBuilder(component.ownString());
        if (component.getStyle().getColor() != null && !component.ownString().isBlank())
            out.append(String.format("{#%06X}", component.getStyle().getColor()));
        component.getSiblings().forEach(s -> out.append(render(s)));
        return out.toString();
    }
}
