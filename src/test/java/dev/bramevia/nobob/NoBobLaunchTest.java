/*
 * Runs the game's main in a temporary game directory and checks what it prints, above all the
 * final bobView line. Standard output and errors are captured together, so warnings can be
 * asserted on. Runs within one test share gameDir, so a setting saved by one run is read by the
 * next. A malformed config file and a launch without YACL must each fall back to the default with
 * a warning.
 */
package dev.bramevia.nobob;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NoBobLaunchTest {
  @TempDir
  Path gameDir;

  /** Runs the game in gameDir (the first argument); returns what it printed. */
  private String run(String... arguments) throws Exception {
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    // Errors go to the same buffer, so warnings printed on System.err are captured and checked
    // too.
    System.setErr(System.out);
    try {
      arguments[0] = gameDir.toString();
      Main.main(arguments);
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    return printed.toString();
  }

  @Test
  void startKeepsYaclDefaultsAndForcesBobbing() throws Exception {
    // Requests bobbing off with no setting change, yet the frame must report true under the
    // default enabled configuration.
    String printed = run("", "false");
    assertTrue(printed.endsWith("bobView = true\n") && !printed.contains("WARN"), printed);
  }

  @Test
  void settingsSaveEnabledForNextFrameAndStart() throws Exception {
    String printed = run("", "false", "false");
    assertTrue(printed.contains("NoBob Configuration\n  Enabled: Yes\nNoBob Configuration\n  Enabled: No\n"), printed);
    assertTrue(printed.endsWith("bobView = false\n"), printed);
    // These runs reuse gameDir, so they read the Enabled: No saved above and keep whatever bobView
    // they request.
    assertTrue(run("", "false").endsWith("bobView = false\n"));
    assertTrue(run("", "true").endsWith("bobView = true\n"));
  }

  @Test
  void badConfigurationOrNoYaclFallsBackToDefault() throws Exception {
    Files.createDirectories(gameDir.resolve("config"));
    Files.writeString(gameDir.resolve("config/nobob.json"), "{bad");
    assertFallback(run("", "false", "false"),
        "Failed to load NoBob configuration from YACLNoBobConfigurationService. Using default configuration.");
    assertFallback(run("", "false", "false", "--without-yacl"), "YACL does not seem to be installed.");
  }

  private void assertFallback(String printed, String warning) {
    assertTrue(printed.contains(warning) && printed.contains("YACL is not installed.\n")
        && printed.endsWith("bobView = true\n"), printed);
  }

  @Test
  void noBobStartsOnce() throws Exception {
    // Building the loader already constructed the client entrypoint once, so constructing it again
    // must fail with IllegalStateException.
    Class<?> noBob = new FabricLoader(gameDir, true).getEntrypoints("client", Object.class).get(0).getClass();
    Throwable second = assertThrows(InvocationTargetException.class, () -> noBob.getConstructor().newInstance());
    assertInstanceOf(IllegalStateException.class, second.getCause());
  }
}
