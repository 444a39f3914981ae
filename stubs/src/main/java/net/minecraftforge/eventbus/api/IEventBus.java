// Stand-in for Forge (see README): an event bus. A listener gets every posted event
// of its type; a lambda's type is read with typetools, a method's from its parameter.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    void register(Object target);

    boolean post(Event event);

    static IEventBus create() {
        record Listener(Class<?> type, Consumer<Event> call) {}
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> listener) {
                Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
                if (type == TypeResolver.Unknown.class) {
                    throw new IllegalArgumentException("cannot tell the event type of " + listener);
                }
                listeners.add(new Listener(type, (Consumer<Event>) listener));
            }

            @Override
            public void register(Object target) {
                boolean isClass = target instanceof Class<?>;
                Class<?> cls = isClass ? (Class<?>) target : target.getClass();
                for (Method m : cls.getDeclaredMethods()) {
                    // Annotated methods of the wrong staticness or parameter count are skipped
                    // here; Forge throws on them instead.
                    if (m.isAnnotationPresent(SubscribeEvent.class)
                            && Modifier.isStatic(m.getModifiers()) == isClass && m.getParameterCount() == 1) {
                        m.setAccessible(true);
                        listeners.add(new Listener(m.getParameterTypes()[0], e -> {
                            try {
                                m.invoke(isClass ? null : target, e);
                            } catch (ReflectiveOperationException ex) {
                                throw new IllegalStateException(ex.getCause() != null ? ex.getCause() : ex);
                            }
                        }));
                    }
                }
            }

            @Override
            public boolean post(Event event) {
                for (Listener l : List.copyOf(listeners)) {
                    if (l.type().isInstance(event)) l.call().accept(event);
                }
                // Always false here; Forge returns whether a cancelable event was cancelled.
                return false;
            }
        };
    }
}
