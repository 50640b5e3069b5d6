// Fabric loader stand-in: the launch, with the Mixin service that applies the mod's mixins.
package net.fabricmc.loader.api;

import com.google.auto.service.AutoService;
import com.google.gson.Gson;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.*;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.renderer.state.OptionsRenderState;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

/**
 * Unlike Fabric, where FabricLoader is an interface, this is a class loader that reads
 * fabric.mod.json, boots Mixin, creates and runs the entrypoints and renders frames.
 */
public class FabricLoader extends ClassLoader {
  private static final String GAME_RENDERER = "net.minecraft.client.renderer.GameRenderer";
  private static FabricLoader instance;
  private static IMixinTransformer transformer;
  private final Path gameDir;
  private final boolean withYacl;
  private final Map<String, List<Object>> entrypoints = new HashMap<>();

  public FabricLoader(Path gameDir, boolean withYacl) throws ReflectiveOperationException {
    this.gameDir = gameDir;
    this.withYacl = withYacl;
    // Each new loader replaces the static instance, whereas Fabric has a single loader per game.
    instance = this;
    Mod mod = new Gson().fromJson(new InputStreamReader(getResourceAsStream("fabric.mod.json")), Mod.class);
    Service.boot(mod.mixins);
    for (String key : mod.entrypoints.keySet()) {
      entrypoints.put(key, new ArrayList<>());
      for (String name : mod.entrypoints.get(key)) {
        entrypoints.get(key).add(loadClass(name).getConstructor().newInstance());
      }
    }
    getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    loadClass(GAME_RENDERER);
  }

  public static FabricLoader getInstance() {
    return instance;
  }

  public Path getConfigDir() {
    return gameDir.resolve("config");
  }

  public <T> List<T> getEntrypoints(String key, Class<T> type) {
    // An unknown key throws NullPointerException here, unlike Fabric, which returns an empty list.
    return entrypoints.get(key).stream().map(type::cast).toList();
  }

  /**
   * Has no Fabric counterpart: builds a fresh renderer, runs extractOptions and returns the
   * bobView it stored.
   */
  public boolean renderFrame(boolean bobView) throws ReflectiveOperationException {
    Object renderer = loadClass(GAME_RENDERER).getConstructor(boolean.class).newInstance(bobView);
    renderer.getClass().getMethod("extractOptions").invoke(renderer);
    return ((OptionsRenderState) renderer.getClass().getField("state").get(renderer)).bobView;
  }

  @Override
  protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
    // When withYacl is false, YACL classes fail to load, as when the library is absent.
    if (!withYacl && name.startsWith("dev.isxander.")) {
      throw new ClassNotFoundException(name);
    }
    if (!name.startsWith("dev.bramevia.") && !name.equals(GAME_RENDERER)) {
      return super.loadClass(name, resolve);
    }
    Class<?> loaded = findLoadedClass(name);
    if (loaded == null) {
      byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
      loaded = defineClass(name, bytes, 0, bytes.length);
    }
    return loaded;
  }

  private static byte[] bytes(String name) {
    try {
      return getSystemResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private record Mod(Map<String, List<String>> entrypoints, List<String> mixins) {
  }

  @AutoService({IMixinService.class, IGlobalPropertyService.class})
  public static class Service extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    private final Map<IPropertyKey, Object> properties = new HashMap<>();
    private IConsumer<Phase> phaseConsumer;

    static void boot(List<String> configs) {
      // Mixin boots once per JVM; later loaders reuse the first transformer and its configs.
      if (transformer == null) {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        configs.forEach(Mixins::addConfiguration);
        Service service = (Service) MixinService.getService();
        service.phaseConsumer.accept(Phase.DEFAULT);
        transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
        MixinExtrasBootstrap.init();
      }
    }

    @Override
    public String getName() {
      return "Fabric loader stand-in";
    }

    @Override
    public boolean isValid() {
      return true;
    }

    @Override
    public IClassProvider getClassProvider() {
      return null;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
      return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
      return null;
    }

    @Override
    public IClassTracker getClassTracker() {
      return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
      return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
      return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
      return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(String name) {
      return getSystemResourceAsStream(name);
    }

    @Override
    protected ILogger createLogger(String name) {
      return new LoggerAdapterConsole(name);
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
      this.phaseConsumer = phaseConsumer;
    }

    @Override
    public ClassNode getClassNode(String name) {
      return getClassNode(name, true);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) {
      return getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) {
      ClassNode node = new ClassNode();
      new ClassReader(bytes(name)).accept(node, readerFlags);
      return node;
    }

    @Override
    public IPropertyKey resolveKey(String name) {
      return new Key(name);
    }

    @Override
    public <T> T getProperty(IPropertyKey key) {
      return getProperty(key, null);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
      properties.put(key, value);
    }

    @Override
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
      return (T) properties.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
      return Objects.toString(properties.get(key), defaultValue);
    }

    private record Key(String name) implements IPropertyKey {
    }
  }
}
