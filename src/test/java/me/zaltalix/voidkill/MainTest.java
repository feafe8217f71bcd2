/*
 * Runs the plugin from target/classes on the stub server, feeds it command lines, and matches the
 * printed output and the saved config.yml against regular expressions. start resets the config and
 * the output buffer and then loads the plugin. expect runs the lines, checks both, and clears the
 * buffer, so each call sees only its own output.
 */
package me.zaltalix.voidkill;

import static org.junit.Assert.assertTrue;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.Test;

public class MainTest {
    Path config = Path.of("target/plugins/VoidKill/config.yml");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    void start(String yaml) throws Exception {
        Files.deleteIfExists(config);
        if (yaml != null) {
            Files.createDirectories(config.getParent());
            Files.writeString(config, yaml);
        }
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server();
        server.load(new File("target/classes"), new File("target/plugins"));
    }

    void expect(String printed, String saved, String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
        String text = out.toString("UTF-8");
        // The pattern is wrapped in (?s).* so it can match anywhere, across lines. A leading ^ or
        // trailing $ then pins it to the start or end of all output, so ^$ passes only when
        // nothing was printed.
        assertTrue(text, text.matches("(?s).*" + printed + ".*"));
        // The file must exist, or readString throws. An empty pattern accepts any content.
        assertTrue(Files.readString(config).matches("(?s).*" + saved + ".*"));
        out.reset();
    }

    @Test
    public void startWritesDefaultsAndLeavesOneTarget() throws Exception {
        start(null);
        expect("^$", "^Clear.*: false\n.*Valid: false\n.*world: world\nDeath message: §cYou fell into the void!\n.*spawn: true\n$");
        start("Teleport to world spawn: false\nCustom spawn location: {Valid: true, X: 1, Y: 2}");
        expect("Z location.*the world spawn true", "Valid: false.*spawn: true");
        start("Custom spawn location: {Valid: true, X: 1, Y: 2, Z: 3}");
        expect("the world spawn too", "Valid: false");
    }

    @Test
    public void voidSendsToWorldSpawn() throws Exception {
        start(null);
        // Lava takes health from 20 to 15. At y 1 there is no rescue; at y 0, S goes back to 0 64
        // 0 with health 15 and the dirt kept.
        expect("1.0 5.0, health 15.0.*\n.to S. §cYou fell into the void!\n.* 64.0 0.0, health 15.0.*dirt.\n$", "", "join S", "give S dirt", "damage S LAVA 5", "move S 5 1 5", "move S 5 0 5");
        start("Clear inventory on death: true");
        // With clearing on, health returns to 20 and the inventory prints as [].
        expect("void!\n.*health 20.0.* ..\n$", "", "join S", "give S dirt", "damage S LAVA 5", "move S 5 -3 5");
    }

    @Test
    public void voidSendsToCustomPoint() throws Exception {
        // World x does not exist, yet the expected point is on world, with X 100.7 shown as 100.0.
        for (String world : new String[] {"world", "x"}) {
            start("Teleport to world spawn: false\nCustom spawn location: {Valid: true, world: " + world + ", X: 100.7, Y: 70, Z: -5}");
            expect("world 100.0 70.0 -5.0", "", "join S", "move S 1 -1 1");
        }
    }

    @Test
    public void fallDamageSparedForTwentyTicksAfterRescue() throws Exception {
        start(null);
        expect("health 16.0[^\n]*\n$", "", "join S", "damage S FALL 4");
        // After the rescue, FALL 4 is cancelled but LAVA 1 lands (16 to 15), and after tick 19
        // falls are still blocked.
        expect("health 15.0[^\n]*\n$", "", "move S 0 -1 0", "damage S FALL 4", "damage S LAVA 1", "tick 19", "damage S FALL 4");
        // The twentieth tick ends the protection, so FALL 4 takes 15 to 11.
        expect("health 11.0[^\n]*\n$", "", "tick 1", "damage S FALL 4");
    }

    @Test
    public void voidkillReloadsAndChecksConfig() throws Exception {
        start(null);
        expect("Wrong command.*\n.to CONSOLE. /voidkill\n$", "", "voidkill x");
        Files.writeString(config, "Teleport to world spawn: false\nCustom spawn location: {Valid: true, X: 1}");
        // The op's reload of the edited file reports the missing Y and saves the point as invalid,
        // with world spawn on.
        expect("A. §aConfig.*the Y location.*spawnpoint!", "Valid: false.*spawn: true", "join A", "op A", "as A voidkill");
        Files.writeString(config, "Custom spawn location: {Valid: true, X: 1, Y: 1, Z: 1}");
        expect("spawn are turned on!", "Valid: false", "voidkill");
    }

    @Test
    public void voidkillWithoutPermissionTellsAuthorAndVersion() throws Exception {
        start(null);
        expect("by: §eExampleDev\n.*version: §71.0\n.to A. /voidkill", "", "join A", "as A voidkill");
    }
}
