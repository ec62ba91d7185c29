// Stand-in for Minecraft's Component (and MutableComponent): literal or translatable text with a style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final boolean translatable;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) { return new Component(text, false); }

    public static Component translatable(String key) { return new Component(key, true); }

    public Component withStyle(Style style) {
        this.style = style;
        return this;
    }

    public Component withStyle(ChatFormatting format) {
        return withStyle(Style.EMPTY.withColor(format.getColor()));
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component append(String sibling) { return append(literal(sibling)); }

    public Style getStyle() { return style; }

    public List<Component> getSiblings() { return siblings; }

    /** The translation key of a translatable component, else null. */
    public String getKey() { return translatable ? text : null; }

    /** This part's own text, translated through the current language. */
    public String ownString() { return translatable ? Language.getInstance().getOrDefault(text) : text; }

    /** The whole text, siblings included. */
    public String getString() {
        StringBuilder out = new StringBuilder(ownString());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public String toString() { return getString(); }
}
