// Stand-in for the SL Library's SLLCore: runs a mod's @CompatibilityRun methods whose target mod is loaded at a version in range.
package lannerix.sl.library;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lannerix.sl.library.annotations.CompatibilityRun;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;

public final class SLLCore {
    private static final Logger LOGGER = LoggerFactory.getLogger("SL Library");

    private SLLCore() {}

    /**
     * Runs each method declared by {@code mod}'s class that carries {@link CompatibilityRun}, when that mod is
     * loaded at a version matching the range. {@code name} is the calling mod's display name, for the log.
     */
    public static void CapabilityRun(Object mod, String name) {
        for (Method method : mod.getClass().getDeclaredMethods()) {
            CompatibilityRun run = method.getAnnotation(CompatibilityRun.class);
            if (run == null) continue;
            String what = method.getName() + "() for " + run.modid() + " " + run.version();
            if (method.getParameterCount() != 0) {
                LOGGER.warn("[{}] Compatibility run {} skipped: it must take no parameters", name, what);
                continue;
            }
            Optional<ModContainer> container = ModList.get().getModContainerById(run.modid());
            if (container.isEmpty()) {
                LOGGER.info("[{}] Compatibility run {} skipped: {} is not loaded", name, what, run.modid());
                continue;
            }
            String loaded = container.get().getVersion();
            if (!inRange(loaded, run.version())) {
                LOGGER.info("[{}] Compatibility run {} skipped: {} {} is out of range", name, what, run.modid(), loaded);
                continue;
            }
            try {
                method.setAccessible(true);
                method.invoke(mod);
                LOGGER.info("[{}] Compatibility run {} done ({} {} loaded)", name, what, run.modid(), loaded);
            } catch (InvocationTargetException e) {
                LOGGER.error("[{}] Compatibility run {} failed", name, what, e.getCause());
            } catch (ReflectiveOperationException | RuntimeException e) {
                LOGGER.error("[{}] Compatibility run {} could not be invoked", name, what, e);
            }
        }
    }

    /**
     * Whether {@code version} meets every constraint of {@code range}. Constraints are separated by commas or
     * spaces, each one {@code >=V}, {@code >V}, {@code <=V}, {@code <V}, {@code =V} or a bare {@code V} (exact);
     * an empty range or {@code *} accepts any version.
     */
    private static boolean inRange(String version, String range) {
        String trimmed = range == null ? "" : range.trim();
        if (trimmed.isEmpty() || trimmed.equals("*")) return true;
        for (String constraint : trimmed.split("[,\\s]+")) {
            String op = constraint.startsWith(">=") || constraint.startsWith("<=") ? constraint.substring(0, 2)
                    : constraint.startsWith(">") || constraint.startsWith("<") || constraint.startsWith("=") ? constraint.substring(0, 1)
                    : "=";
            String bound = constraint.substring(constraint.startsWith(op) ? op.length() : 0).replaceFirst("^=", "").trim();
            int cmp = compareVersions(version, bound);
            boolean ok = switch (op) {
                case ">=" -> cmp >= 0;
                case ">" -> cmp > 0;
                case "<=" -> cmp <= 0;
                case "<" -> cmp < 0;
                default -> cmp == 0;
            };
            if (!ok) return false;
        }
        return true;
    }

    /** Compares dotted numeric versions part by part; a missing part is 0, and so is a part with no leading digits. */
    private static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int cmp = Long.compare(part(pa, i), part(pb, i));
            if (cmp != 0) return cmp;
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        if (i >= parts.length) return 0;
        String s = parts[i];
        int end = 0;
        while (end < s.length() && end < 18 && Character.isDigit(s.charAt(end))) end++;
        return end == 0 ? 0 : Long.parseLong(s.substring(0, end));
    }
}
