/*
 * Offers the eight element ids as tab-completion suggestions for the element arguments of the
 * elements commands.
 */
package lannerix.sl.elements.commands;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;

public class CommandsProviders {

    /**
     * These are suggestions only; an id outside this list can still be typed and is checked when
     * the command runs.
     */
    public  static final SuggestionProvider<CommandSourceStack> ELEMENTS_TYPE_SUGGESTIONS =
            (context, builder) -> SharedSuggestionProvider.suggest(
                    List.of("frost", "volt", "terra", "aqua", "ignis","aero", "lumen", "umbra"),
                    builder
            );
}
