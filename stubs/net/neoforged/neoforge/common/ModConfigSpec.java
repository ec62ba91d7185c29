// Stand-in for NeoForge's ModConfigSpec: a TOML-backed config spec (built with night-config), values default until loaded.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A fixed list of typed values, each at a path (sections from push/pop, then the key). Until
 * {@link #load(Path)} has run, every value's {@code get()} gives its default.
 */
public final class ModConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModConfigSpec.class);

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = Map.copyOf(sectionComments);
    }

    /**
     * Loads this spec from a TOML file. A missing file is created (with parent dirs) holding every
     * value at its default with its comment. Each value is then read; a missing, mistyped or
     * out-of-range value is reset to its default (with a warning) and the file is saved again,
     * rewritten from the spec in definition order (entries the spec does not know are dropped).
     * An unparsable file is replaced by the defaults. Afterwards {@code get()} returns the values read.
     */
    public synchronized void load(Path file) {
        boolean missing;
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            missing = Files.notExists(file);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create config directory for " + file, e);
        }
        CommentedConfig read = TomlFormat.newConfig();
        if (missing) {
            LOGGER.info("Config file {} is missing, writing defaults", file);
        } else {
            try {
                read = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR, StandardCharsets.UTF_8);
            } catch (ParsingException e) {
                LOGGER.warn("Config file {} could not be parsed ({}), rewriting it with defaults", file, e.getMessage());
                missing = true;
            }
        }
        boolean save = missing;
        // The file as it should be: every value of the spec, in definition order, with its comment.
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            Object raw = missing ? null : read.get(value.path);
            Object checked = raw == null ? null : value.check(raw);
            if (checked == null) {
                if (!missing) {
                    LOGGER.warn("Config value {} in {} is {}, resetting it to its default {}",
                            String.join(".", value.path), file,
                            raw == null ? "missing" : "of the wrong type or out of range (" + raw + ")",
                            value.defaultValue);
                }
                checked = value.defaultValue;
                save = true;
            }
            value.set(checked);
            out.set(value.path, checked);
            out.setComment(value.path, value.fullComment());
        }
        sectionComments.forEach(out::setComment);
        if (save) TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE, StandardCharsets.UTF_8);
    }

    /** Collects sections and values; {@link #build()} makes the spec. */
    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;

        /** Opens a section (a TOML table) inside the current one. */
        public Builder push(String name) {
            currentPath.add(name);
            if (pendingComment != null) sectionComments.put(List.copyOf(currentPath), pendingComment);
            pendingComment = null;
            return this;
        }

        /** Closes the innermost section. */
        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalStateException("pop() without a matching push()");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        /** Sets the comment for the next value (or section) defined. */
        public Builder comment(String comment) {
            pendingComment = comment;
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), defaultValue, takeComment()));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(path(key), defaultValue, takeComment(), min, max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(key), defaultValue, takeComment(), min, max));
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) throw new IllegalStateException("Unclosed config sections: " + currentPath);
            return new ModConfigSpec(values, sectionComments);
        }

        private List<String> path(String key) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(key);
            for (ConfigValue<?> v : values)
                if (v.path.equals(path)) throw new IllegalArgumentException("Config value defined twice: " + path);
            return Collections.unmodifiableList(path);
        }

        private String takeComment() {
            String c = pendingComment;
            pendingComment = null;
            return c;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    /** One value of the spec: its default until the spec is loaded, then the value read from the file. */
    public abstract static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        private volatile T value;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        public T get() {
            T v = value;
            return v != null ? v : defaultValue;
        }

        /** The value as this type wants it, or null when it is of the wrong type or out of range. */
        abstract T check(Object raw);

        String fullComment() {
            return comment;
        }

        @SuppressWarnings("unchecked")
        void set(Object checked) {
            value = (T) checked;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }

        @Override
        Boolean check(Object raw) {
            return raw instanceof Boolean b ? b : null;
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer check(Object raw) {
            // TOML integers come back as Integer or Long; accept any whole number within the range.
            if (!(raw instanceof Integer || raw instanceof Long || raw instanceof Short || raw instanceof Byte)) return null;
            long v = ((Number) raw).longValue();
            return v >= min && v <= max ? (int) v : null;
        }

        @Override
        String fullComment() {
            return join(comment, "Range: " + min + " ~ " + max);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Double check(Object raw) {
            // A whole number written without a decimal point (e.g. 2) is accepted as well.
            if (!(raw instanceof Number n)) return null;
            double v = n.doubleValue();
            return v >= min && v <= max ? v : null; // NaN fails both comparisons
        }

        @Override
        String fullComment() {
            return join(comment, "Range: " + min + " ~ " + max);
        }
    }

    private static String join(String comment, String range) {
        return comment == null ? range : comment + "\n" + range;
    }
}
