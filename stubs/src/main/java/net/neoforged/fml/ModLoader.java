// Stand-in for FML's mod loading: finds the @Mod and @EventBusSubscriber classes under package `zennorio` on the
// class path, constructs the mod, registers subscribers, loads configs, posts the registration events, starts a server.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static Dist loadedAs;

    private ModLoader() {
    }

    // Mods load once per JVM, as in the game; a later boot (same dist) reloads the configs from its gameDir
    // and starts a fresh server.
    public static synchronized MinecraftServer boot(Path gameDir, Dist dist) {
        if (loadedAs != null && loadedAs != dist)
            throw new IllegalStateException("Mods were loaded as " + loadedAs + " in this JVM, cannot boot as " + dist);
        FMLEnvironment.dist = dist;
        if (loadedAs == null) construct(dist);
        for (ModContainer mod : MODS)
            for (ModConfig config : mod.getConfigs()) config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
        if (loadedAs == null) {
            for (ModContainer mod : MODS) {
                RegisterEvent.postAll(mod.getEventBus());
                mod.getEventBus().post(new RegisterPayloadHandlersEvent());
                if (dist.isClient()) mod.getEventBus().post(new RegisterKeyMappingsEvent());
            }
            loadedAs = dist;
        }
        MinecraftServer server = new MinecraftServer();
        server.start();
        return server;
    }

    private static void construct(Dist dist) {
        try {
            List<Class<?>> classes = scan();
            // Mods are constructed in class-name order, not in FML's order by dependencies.
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod == null) continue;
                ModContainer container = new ModContainer(mod.value(), BusBuilder.builder().build());
                MODS.add(container);
                ModList.get().setLoaded(mod.value(), true);
                // This takes the first public constructor, while FML requires a @Mod class to have
                // exactly one.
                Constructor<?> ctor = c.getConstructors()[0];
                Object[] args = new Object[ctor.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    Class<?> t = ctor.getParameterTypes()[i];
                    // A parameter of any other type gets null, while FML refuses such a
                    // constructor.
                    args[i] = t == IEventBus.class ? container.getEventBus() : t == ModContainer.class ? container : t == Dist.class ? dist : null;
                }
                ctor.newInstance(args);
            }
            for (Class<?> c : classes) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub == null || !List.of(sub.value()).contains(dist)) continue;
                // An empty modid picks the first mod constructed, while FML uses the mod whose
                // file holds the class.
                IEventBus bus = sub.bus() == EventBusSubscriber.Bus.GAME ? NeoForge.EVENT_BUS : MODS.stream()
                        .filter(m -> sub.modid().isEmpty() || m.getModId().equals(sub.modid())).findFirst().orElseThrow().getEventBus();
                bus.register(c);
            }
        } catch (InvocationTargetException e) {
            // A throwing constructor stops loading with its own exception as the cause, instead of
            // FML's error report.
            throw new IllegalStateException("Mod construction failed", e.getCause());
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    // Every class under package `zennorio` in the class path's directories and jars, sorted by name.
    private static List<Class<?>> scan() throws IOException, ReflectiveOperationException {
        ClassLoader loader = ModLoader.class.getClassLoader();
        TreeSet<String> names = new TreeSet<>();
        for (URL url : Collections.list(loader.getResources("zennorio"))) {
            String s = url.toString();
            if (s.startsWith("jar:")) {
                try (JarFile jar = new JarFile(Path.of(URI.create(s.substring(4, s.indexOf("!/")))).toFile())) {
                    jar.stream().map(JarEntry::getName).filter(n -> n.startsWith("zennorio/")).forEach(n -> add(names, n));
                }
            } else {
                Path root = Path.of(URI.create(s)).getParent();
                try (Stream<Path> files = Files.walk(root.resolve("zennorio"))) {
                    files.forEach(p -> add(names, root.relativize(p).toString().replace('\\', '/')));
                }
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) classes.add(Class.forName(name, false, loader));
        return classes;
    }

    private static void add(TreeSet<String> names, String entry) {
        if (entry.endsWith(".class") && !entry.endsWith("-info.class"))
            names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
    }
}
