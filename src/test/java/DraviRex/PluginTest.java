/*
 * Checks the plug-in end to end by feeding action lines to a freshly built Server and comparing
 * everything it prints. Before each test, the saved settings are deleted and standard output is
 * redirected into a buffer. Then the server enables the plug-in, and Alice joins at 0,0,0 and Bob
 * at 9,9,9. Player messages print with a "[to name]" prefix and console or broadcast messages
 * print without one, so a single string shows who was told what and in which order.
 */
package DraviRex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class PluginTest {

    /**
     * Deleted before each test so that enabling the plug-in writes its default settings afresh.
     */
    static final Path CONFIG = Path.of("plugins", "DraviRex", "config.yml");
    static final String ALICE = "Alice /dravirex ";
    static final String CONSOLE = "console /dravirex ";
    static final String STARTED = "§aDraviRex started!\n";

    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    @Before
    public void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        // Autoflush is on, so each println lands in the buffer at once. Player.sendMessage, the
        // console sender and Bukkit.broadcastMessage all print here.
        System.setOut(new PrintStream(out, true, UTF_8));
        // Must follow the deletion: the constructor sets Bukkit.server and enables the plug-in,
        // which saves the default settings if none exist.
        server = new Server();
        // Players sit in insertion order, so Alice comes before Bob in online players and in
        // status output.
        run("join Alice 0 0 0", "join Bob 9 9 9");
    }

    String run(String... actions) throws Exception {
        // Clears the setup's join output, so each call returns only what its own actions printed.
        out.reset();
        for (String action : actions) server.act(action);
        return out.toString(UTF_8);
    }

    @Test
    public void loadsAndEnables() throws Exception {
        assertTrue(Files.exists(CONFIG));
        assertEquals("§cIncomplete command!\n", run("console /dravirex"));
    }

    @Test
    public void startHealsFeedsAndClears() throws Exception {
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.setHealth(3);
            player.setFoodLevel(2);
            player.getInventory().add("dirt");
        }
        assertEquals(STARTED, run(ALICE + "start Bob"));
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Saturation is 5 on a new player, so 20 here shows start set it too, for both players
            // and not just the one named.
            assertTrue(player.toString().endsWith("health 20.0, food 20, saturation 20.0, inventory []"));
        }
    }

    @Test
    public void refusesBadStarts() throws Exception {
        // Traced in order: console can't start, a missing target, self, an unknown Carol, a
        // non-number time, and stop before any start. Then a real start succeeds and a repeat
        // start is refused.
        assertEquals("§cYou are not a player!\n[to Alice] §cIncomplete command!\n[to Alice] §cYou can't play with yourself!\n"
                + "[to Alice] §cPlayer not found!\n[to Alice] §cWrong value!\n§cDraviRex isn't started!\n"
                + STARTED + "[to Alice] §cDraviRex arledy started!\n",
                run(CONSOLE + "start Bob", ALICE + "start", ALICE + "start Alice", ALICE + "start Carol",
                        ALICE + "start Bob x", CONSOLE + "stop", ALICE + "start Bob", ALICE + "start Bob"));
    }

    @Test
    public void swapsAfterCountdownAndHandsPearlsOver() throws Exception {
        // Alice's pearl starts at 0,0,0 and Bob's at 9,9,9.
        run(ALICE + "start Bob 12", "pearl Alice", "pearl Bob");
        String swap = run("tick 240", "status");
        assertTrue(swap.startsWith("§6Swapping in 10!\n"));
        assertTrue(swap.contains("in 1!\n§6Death Swap!\nAlice at Location[x=9.0"));
        // Status lists Alice, Bob, Alice's pearl and Bob's pearl. After the swap, the pearls keep
        // their places but their throwers are exchanged: the 0,0,0 pearl now names Bob and the
        // 9,9,9 one names Alice.
        assertTrue(swap.contains("Bob at Location[x=0.0") && swap.endsWith("Bob\nender pearl at Location[x=9.0, y=9.0, z=9.0], thrown by Alice\n"));
    }

    @Test
    public void timeChangesTheNextSwap() throws Exception {
        // No value gives the incomplete message, and a non-number gives the wrong-value one.
        assertEquals("§cIncomplete command!\n§cWrong value!\n", run(CONSOLE + "time", CONSOLE + "time y"));
        // With time set to 2, the swap arrives within 40 ticks, well before a default countdown
        // would.
        assertTrue(run(ALICE + "start Bob", ALICE + "time 2", "tick 40").endsWith("§6Death Swap!\n"));
    }

    @Test
    public void stopEndsTheSwaps() throws Exception {
        assertEquals("§cNo such command!\n", run(CONSOLE + "foo"));
        // The 20 ticks after stop print nothing more, so no swap fires.
        assertEquals(STARTED + "§cDraviRex has been stopped!\n", run(ALICE + "start Bob 1", ALICE + "stop", "tick 20"));
    }

    @Test
    public void deathEndsTheGame() throws Exception {
        assertEquals(STARTED + "§aAlice wins!\n", run(ALICE + "start Bob 1", "kill Bob", "tick 20"));
        // A second start is accepted after a death ended the first game.
        assertEquals(STARTED + "§aBob wins!\n", run(ALICE + "start Bob 1", "kill Alice"));
    }

    @Test
    public void swapMovesARejoinedPlayer() throws Exception {
        // Bob rejoins at 5,5,5, replacing his old entity. The swap still sends the new Bob to
        // Alice's 0,0,0.
        assertTrue(run(ALICE + "start Bob 1", "join Bob 5 5 5", "tick 20", "status").contains("Bob at Location[x=0.0"));
    }

    @Test
    public void completesSubcommandsAndOtherPlayers() throws Exception {
        // "st" matches both subcommands. The trailing space makes an empty last argument, which
        // lists other players: Bob but not Alice herself.
        assertEquals("[start, stop]\n[Bob]\n", run("tab Alice st", "tab Alice start "));
    }

    @Test
    public void speaksRussian() throws Exception {
        // A new Server re-enables the plug-in, which reads the edited language. The file is
        // removed afterwards so no later run starts from it.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("language: en", "language: ru"));
        server = new Server();
        assertEquals("§cDraviRex не начат!\n", run(CONSOLE + "stop"));
        Files.delete(CONFIG);
    }

}
