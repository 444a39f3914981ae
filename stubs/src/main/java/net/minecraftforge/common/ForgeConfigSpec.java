// Stand-in for Forge (see README): a config spec over night-config. Values carry their
// comment and range; correct() sets missing, mistyped or out-of-range values to defaults.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    /** The loaded file, or null. */
    public CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public boolean isLoaded() { return config != null; }

    public void save() { ((com.electronwill.nightconfig.core.file.FileConfig) config).save(); }

    /** Writes every comment and fixes every bad value; true when a value was fixed. */
    public boolean correct(CommentedConfig target) {
        // Keys in the file that no value defines are left as they are here, whereas Forge's
        // correct() removes them.
        boolean changed = false;
        for (ConfigValue<?> v : values) {
            if (!v.valid.test(target.get(v.path))) {
                target.set(v.path, v.defaultValue);
                changed = true;
            }
            target.setComment(v.path, v.comment);
        }
        sectionComments.forEach(target::setComment);
        return changed;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new HashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /**
         * A dotted name stays one section here, whereas Forge splits it into nested sections.
         */
        public Builder push(String name) {
            path.add(name);
            sectionComments.put(List.copyOf(path), comment);
            comment = "";
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value, String name, Object defaultValue, String range,
                                                  Predicate<Object> valid) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.defaultValue = defaultValue;
            value.comment = range == null ? comment : comment + "\nRange: " + range;
            value.valid = valid;
            comment = "";
            values.add(value);
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, null, o -> o instanceof Boolean);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, min + " ~ " + max,
                    o -> o instanceof Integer i && i >= min && i <= max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue, min + " ~ " + max,
                    o -> o instanceof Double d && d >= min && d <= max);
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values, sectionComments);
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        ForgeConfigSpec spec;
        List<String> path;
        Object defaultValue;
        String comment;
        Predicate<Object> valid;

        public T get() {
            if (spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return spec.config.get(path);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}

    public static class DoubleValue extends ConfigValue<Double> {}
}
