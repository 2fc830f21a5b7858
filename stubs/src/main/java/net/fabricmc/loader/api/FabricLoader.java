// Fabric loader stand-in; as a Java agent (args: other mods) it starts the mods.
package net.fabricmc.loader.api;

import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.util.*;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public final class FabricLoader extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService, ClassFileTransformer {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private static final Set<String> mods = new HashSet<>();
    private static final Map<IPropertyKey, Object> properties = new HashMap<>();
    private static IMixinTransformer transformer;

    private static class Mod { String id; List<String> mixins; Map<String, List<String>> entrypoints; }
    public static FabricLoader getInstance() { return INSTANCE; }
    /**
     * Ids given as agent arguments count as loaded here even without a mod file, unlike Fabric
     * Loader.
     */
    public boolean isModLoaded(String id) { return mods.contains(id); }
    /**
     * Relative to the working directory here; Fabric Loader gives the config folder inside the
     * game directory.
     */
    public java.nio.file.Path getConfigDir() { return java.nio.file.Path.of("config"); }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        if (args != null) mods.addAll(List.of(args.split(",")));
        List<String> mains = new ArrayList<>();
        org.spongepowered.asm.launch.MixinBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            Mod mod = new com.google.gson.Gson().fromJson(new InputStreamReader(url.openStream()), Mod.class);
            mods.add(mod.id);
            mod.mixins.forEach(Mixins::addConfiguration);
            // Only main entrypoints run here; Fabric Loader also runs the client or server
            // entrypoints for its environment.
            mains.addAll(mod.entrypoints.get("main"));
        }
        java.lang.reflect.Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(INSTANCE);
        for (String main : mains) ((net.fabricmc.api.ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, java.security.ProtectionDomain domain, byte[] bytes) {
        return name.startsWith("net/minecraft/")
                ? transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes) : null;
    }

    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
        super.offer(internal);
    }

    public String getName() { return "FabricLoader"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, getClass().getClassLoader()); }
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
    public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean run) throws IOException { return getClassNode(name, run, 0); }

    public ClassNode getClassNode(String name, boolean run, int flags) throws IOException {
        ClassNode node = new ClassNode();
        new org.objectweb.asm.ClassReader(name.replace('.', '/')).accept(node, flags);
        return node;
    }

    public IPropertyKey resolveKey(String name) { return new IPropertyKey() {}; } // Mixin keeps each key
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    public <T> T getProperty(IPropertyKey key, T fallback) { return (T) properties.getOrDefault(key, fallback); }
    public String getPropertyString(IPropertyKey key, String fallback) { return Objects.toString(properties.get(key), fallback); }
}
