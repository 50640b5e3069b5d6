// Minecraft stand-in: the game's main (see stubs/run).
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;
import dev.isxander.yacl3.api.YetAnotherConfigLib.ConfigScreen;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;

public class Main {
  /**
   * Unlike Minecraft's main, takes the game directory, the requested bobbing, an optional Enabled
   * value and --without-yacl, then prints the results.
   */
  public static void main(String[] args) throws Exception {
    List<String> arguments = new ArrayList<>(List.of(args));
    boolean withYacl = !arguments.remove("--without-yacl");
    FabricLoader loader = new FabricLoader(Path.of(arguments.get(0)), withYacl);
    if (arguments.size() > 2) {
      try {
        ConfigScreen screen = (ConfigScreen) loader.getEntrypoints("modmenu", ModMenuApi.class).get(0)
            .getModConfigScreenFactory().create(null);
        System.out.println(screen);
        screen.set("Enabled", Boolean.parseBoolean(arguments.get(2)));
        screen.save();
        System.out.println(screen);
      } catch (RuntimeException e) {
        System.out.println(e.getMessage());
      }
    }
    System.out.println("bobView = " + loader.renderFrame(Boolean.parseBoolean(arguments.get(1))));
  }
}
