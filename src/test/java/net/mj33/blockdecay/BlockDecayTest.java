/*
 * Runs the plug-in inside the stub server by feeding command lines to standard input and comparing
 * the block changes that get printed. Each test starts a fresh server through run. The config file
 * on disk is shared between tests, so the tests that depend on it delete or write it first.
 */
package net.mj33.blockdecay;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.bukkit.Server;
import org.junit.Test;

public class BlockDecayTest {
    static final File CONFIG = new File("plugins/BlockDecay/config.yml");

    /**
     * Swaps standard input and output around one Server.main run, then strips the two start-up
     * lines so only block changes remain.
     */
    static String run(String lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(lines.getBytes()));
        System.setOut(new PrintStream(printed));
        Server.main(null);
        System.setOut(out);
        return printed.toString().replace("Block Decay is starting...\nAuthor Example Author\n", "");
    }

    @Test
    public void enableWritesDefaultConfig() throws Exception {
        CONFIG.delete();
        assertEquals("", run(""));
        assertEquals(true, CONFIG.exists());
    }

    @Test
    public void placedBlocksDecay() throws Exception {
        // Per the expected output, the exempt cobblestone and the wood later covered by lava never
        // revert, while 0 0 0 and 3 0 0, placed 199 ticks apart, are both AIR after the final
        // tick.
        assertEquals("0 0 0 WOOD\n1 0 0 COBBLESTONE\n2 0 0 WOOD\n2 0 0 LAVA\n3 0 0 COBBLESTONE\n0 0 0 AIR\n3 0 0 AIR\n",
                run("place WOOD 0 0 0\nplace COBBLESTONE 1 0 0 blockdecay.exempt.cobblestone\nplace WOOD 2 0 0\nplace LAVA 2 0 0\n"
                        + "tick 199\nplace COBBLESTONE 3 0 0\ntick 200\n"));
    }

    @Test
    public void pouredLiquidsDecay() throws Exception {
        // The liquid lines come from the stub filling the neighbour on the clicked face, and only
        // the two non-exempt liquids revert.
        assertEquals("0 1 0 WATER\n0 -1 0 LAVA\n1 0 0 LAVA\n0 1 0 AIR\n0 -1 0 AIR\n",
                run("empty WATER_BUCKET 0 0 0 UP\nempty LAVA_BUCKET 0 0 0 DOWN\nempty LAVA_BUCKET 0 0 0 EAST blockdecay.exempt.all\ntick 200\n"));
    }

    @Test
    public void editedConfigTurnsWaterOff() throws Exception {
        CONFIG.getParentFile().mkdirs();
        // Keys missing from this file fall back to the jar's config.yml defaults through
        // getConfig.
        Files.writeString(CONFIG.toPath(), "Water-decay: false\n");
        assertEquals("0 1 0 WATER\n1 1 1 WOOD\n1 1 1 AIR\n", run("empty WATER_BUCKET 0 0 0 UP\nplace WOOD 1 1 1\ntick 200\n"));
        CONFIG.delete();
    }
}
