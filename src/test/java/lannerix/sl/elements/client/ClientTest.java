/*
 * Covers the element section that tooltip handlers add and the three element particles on the
 * client. Tooltips are built as on hover: the hover name first, then an ItemTooltipEvent on
 * NeoForge.EVENT_BUS adds lines to the same list. The section depends on three client toggles,
 * which toggles() writes into the client config before it is read again. Particle checks send
 * packets to the client, or let a Lumen effect send them, and count the live particles tick by
 * tick against each class's LIFETIME.
 */
package lannerix.sl.elements.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.junit.jupiter.api.Test;

import lannerix.sl.elements.TestHost;
import lannerix.sl.elements.client.particles.AeroParticle;
import lannerix.sl.elements.client.particles.LumenParticle;
import lannerix.sl.elements.client.particles.UmbraParticle;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.registry.ElementsRegistryDataComponents;
import lannerix.sl.elements.registry.ElementsRegistryEffects;
import lannerix.sl.elements.registry.ElementsRegistryParticleTypes;

/** The tooltip's element section and the three custom particles on the client. */
class ClientTest {
    /**
     * The client config file that toggles() edits.
     */
    private static final String CLIENT = "SLM_Elements-Client.toml";

    /** Dev holds a new stack of the item; the client builds its tooltip as it does on hover. */
    private static List<Component> tooltip(ModLoader.Game game, Item item) {
        hold(game, item);
        return tooltip(game);
    }

    private static void hold(ModLoader.Game game, Item item) { game.player().setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item)); }

    private static void addIgnis(ModLoader.Game game) {
        // Marks whatever the player holds in the main hand, so call hold first.
        game.server().getCommands().performPrefixedCommand(game.player().createCommandSourceStack(), "/sl module elements add-element hand ignis");
    }

    private static List<Component> tooltip(ModLoader.Game game) {
        ItemStack stack = game.player().getMainHandItem();
        // Copied into an ArrayList because handlers append to the list.
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, game.player(), lines));
        return lines;
    }

    /**
     * Plain text of each line, without styles.
     */
    private static List<String> texts(List<Component> lines) { return lines.stream().map(Component::getString).toList(); }

    /**
     * Colour of the first sibling, where coloured element text sits after its label.
     */
    private static Integer siblingColor(Component line) { return line.getSiblings().get(0).getStyle().getColor(); }

    /**
     * Each call rewrites one key and reloads the configs, so all three are set in turn.
     */
    private static void toggles(boolean attributes, boolean physical, boolean impact) {
        TestHost.config(CLIENT, "allowAttributes", attributes);
        TestHost.config(CLIENT, "allowPhysicalAttributes", physical);
        TestHost.config(CLIENT, "allowPhysicalImpactAttributes", impact);
    }

    @Test
    void ignisSwordTooltipShowsTheElementSectionInItsColour() {
        ModLoader.Game game = TestHost.start();
        // Attributes on, both physical toggles off, so only an element entry can show.
        toggles(true, false, false);
        hold(game, Items.IRON_SWORD);
        addIgnis(game);

        List<Component> lines = tooltip(game);
        // Hover name, blank spacer, header, element line, then the Ignis name, buff and debuff
        // lines: seven in all.
        assertEquals(List.of("Iron Sword", " ", "Elemental Attributes:", "Element: Ignis", "  Ignis",
                "  Buff: Up to 1.25x damage against lightly armored targets (+0.13 against Shrivelled)",
                "  Debuff: Falls to 1.0x at 20 armor and to 0.9x at 30 armor"), texts(lines));
        assertEquals(0xFFFFFF, lines.get(3).getStyle().getColor()); // the white label
        // The element line and the three detail lines all carry the same element colour in their
        // first sibling.
        for (int i = 3; i < 7; i++) assertEquals(0xD46A6A, siblingColor(lines.get(i)), lines.get(i).getString());
    }

    @Test
    void tooltipSectionFollowsTogglesItemKindAndElement() {
        ModLoader.Game game = TestHost.start();
        // Physical (no element) stays out unless the impact toggle is on; the detail line needs both.
        toggles(true, true, false);
        // Physical alone does nothing without the impact toggle.
        assertEquals(List.of("Iron Sword"), texts(tooltip(game, Items.IRON_SWORD)));
        toggles(true, false, true);
        List<Component> lines = tooltip(game, Items.IRON_SWORD);
        // With impact on but physical off, the section ends at the element line.
        assertEquals(List.of("Iron Sword", " ", "Elemental Attributes:", "Element: Physical"), texts(lines));
        assertEquals(0x9E9E9E, siblingColor(lines.get(3)));
        toggles(true, true, true);
        lines = tooltip(game, Items.IRON_SWORD);
        assertEquals("  Physical (no elemental damage modifier)", lines.get(4).getString());
        assertEquals(0xAAAAAA, siblingColor(lines.get(4)));
        // Both physical toggles add exactly one detail line.
        assertEquals(5, lines.size());
        // Even with every toggle on: armor (even one given a sword's attack damage) and items without attack damage get nothing.
        hold(game, Items.IRON_CHESTPLATE);
        // A chestplate given an iron sword's attribute modifiers still gets no section, so the
        // check covers the item kind, not only attack damage.
        game.player().getMainHandItem().set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemStack(Items.IRON_SWORD).get(DataComponents.ATTRIBUTE_MODIFIERS));
        assertEquals(List.of("Iron Chestplate"), texts(tooltip(game)));
        assertEquals(List.of("Stick"), texts(tooltip(game, Items.STICK)));

        // Every element's name resolves to its entry (7 lines) and every key reads as text.
        for (ElementsType element : ElementsType.values()) {
            if (element == ElementsType.PHYSICAL) continue;
            ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
            // Setting the data component directly gives the same element as the command would.
            sword.set(ElementsRegistryDataComponents.ELEMENTAL_TYPE, element);
            game.player().setItemSlot(EquipmentSlot.MAINHAND, sword);
            List<String> texts = texts(tooltip(game));
            assertEquals(7, texts.size(), element.name());
            // A raw "tooltip.slm_elements" key in the text would mean a translation is missing.
            assertTrue(texts.stream().noneMatch(t -> t.contains("tooltip.slm_elements")), texts.toString());
        }

        // With attributes off, nothing is added, even for an Ignis sword with both physical
        // toggles on.
        toggles(false, true, true);
        hold(game, Items.IRON_SWORD);
        addIgnis(game);
        assertEquals(List.of("Iron Sword"), texts(tooltip(game)));
    }

    @Test
    void serverSentLumenParticlesAreMadeThroughTheProvidersAndLiveTheirLife() {
        ModLoader.Game game = TestHost.start();
        ParticleEngine engine = game.client().particleEngine;
        ResourceLocation lumen = ResourceLocation.fromNamespaceAndPath("slm_elements", "lumen_particle");
        // A packet of each of the other two types is made through its own provider.
        game.client().handleParticles(ElementsRegistryParticleTypes.AERO_PARTICLE.get(), 0, 65, 0, 0, 0, 0, 0, 0);
        game.client().handleParticles(ElementsRegistryParticleTypes.UMBRA_PARTICLE.get(), 0, 65, 0, 0, 0, 0, 0, 0);
        // Particles are listed in the order their packets arrived.
        assertInstanceOf(AeroParticle.class, engine.getParticles().get(0));
        assertInstanceOf(UmbraParticle.class, engine.getParticles().get(1));
        // Umbra lives longest (36 ticks, Aero 24), so after that many ticks both are gone.
        TestHost.tick(game, UmbraParticle.LIFETIME);
        assertTrue(engine.countAlive().isEmpty());

        Zombie zombie = TestHost.spawn(game, EntityType.ZOMBIE, 2, 0);
        zombie.addEffect(new MobEffectInstance(ElementsRegistryEffects.LUMEN, 60));
        // Lumen sends 2 x 5 particles when the zombie's tickCount is a multiple of 5, to Dev 2 blocks away.
        TestHost.tick(game, 5);
        // One burst of 10 so far.
        assertEquals(Map.of(lumen, 10), engine.countAlive());
        engine.getParticles().forEach(p -> assertInstanceOf(LumenParticle.class, p));
        // Bursts at ticks 5..30 are alive at tick 33; the first one's 30 ticks end at tick 34.
        TestHost.tick(game, 28);
        // After 33 ticks the bursts at 5, 10, …, 30 are all alive: 6 × 10 = 60.
        assertEquals(Map.of(lumen, 60), engine.countAlive());
        TestHost.tick(game, 1);
        // At tick 34 the first burst expires, leaving 50.
        assertEquals(Map.of(lumen, 50), engine.countAlive());
        // The effect ends at tick 60 after its last burst; that burst lives up to tick 88.
        TestHost.tick(game, 26);
        assertFalse(zombie.hasEffect(ElementsRegistryEffects.LUMEN));
        // 28 more ticks reach tick 88, where only the last burst remains.
        TestHost.tick(game, 28);
        assertEquals(Map.of(lumen, 10), engine.countAlive());
        TestHost.tick(game, 1);
        assertTrue(engine.countAlive().isEmpty());
    }
}
