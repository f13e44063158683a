/*
 * Runs the /classe and /subtrabalho command trees the way a player typing a line would. Three
 * players join a fresh server at permission levels 0, 2 and 4. Each command goes through the
 * server dispatcher, and the server ticks once afterwards. The checks use the command's result,
 * the last chat message each affected player received, and the class and sub-job read back through
 * PlayerClassData. The tests cover the messages, the one-choice rules, the links between class and
 * sub-job, the permission gates and unknown target names.
 */
package zennorio.fronteira;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zennorio.fronteira.classsystem.PlayerClassData;
import zennorio.fronteira.classsystem.ZennorioClass;
import zennorio.fronteira.classsystem.ZennorioSubJob;

/** Jobs 3 and 4: /classe and /subtrabalho through the dispatcher, as the start runs a typed line. */
class CommandsTest {
    @TempDir
    Path dir;
    MinecraftServer server;
    ServerPlayer steve, alex, admin;

    @BeforeEach
    void boot() {
        // Steve, Alex and Admin have levels 0, 2 and 4. The permission tests depend on these exact
        // levels.
        server = ModLoader.boot(dir, Dist.CLIENT);
        steve = server.joinPlayer("Steve", 0);
        alex = server.joinPlayer("Alex", 2);
        admin = server.joinPlayer("Admin", 4);
    }

    private int run(ServerPlayer p, String command) {
        // Returns the dispatcher's result: 1 for success and 0 for a refusal or a failed parse, as
        // the assertions below expect.
        int result = server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), command);
        // Ticks once after the command, so anything applied on the tick is in place before the
        // checks.
        server.tickServer();
        return result;
    }

    private static String last(ServerPlayer p) {
        // Returns "" when no message has arrived, so the comparison fails with a readable value
        // instead of throwing.
        return p.messages.isEmpty() ? "" : p.messages.get(p.messages.size() - 1).getString();
    }

    private static ZennorioClass classOf(ServerPlayer p) {
        return PlayerClassData.readRoot(p).getZennorioClass();
    }

    private static ZennorioSubJob subJobOf(ServerPlayer p) {
        return PlayerClassData.readRoot(p).getSubJob();
    }

    @Test
    void classeTree() {
        assertEquals(1, run(steve, "/classe info"));
        assertEquals("Classe atual: Sem Classe", last(steve));
        assertEquals(1, run(steve, "/classe guerreiro"));
        assertEquals("Sua classe agora é Guerreiro.", last(steve));
        assertEquals(ZennorioClass.GUERREIRO, classOf(steve));

        // A level-2 player can target someone else. The target and the sender each receive their
        // own message.
        assertEquals(1, run(alex, "/classe arcano Admin"));
        assertEquals("Sua classe agora é Arcano.", last(admin));
        assertEquals("Classe de Admin definida para Arcano.", last(alex));
        assertEquals(1, run(alex, "/classe info Admin"));
        assertEquals("Admin: Arcano", last(alex));

        // Giving the Adm class takes level 4; when Alex at level 2 tries it below, the command is
        // rejected as unknown.
        assertEquals(1, run(admin, "/classe adm Alex"));
        assertEquals("Você recebeu a classe Adm. Sem restrições de classe.", last(alex));
        assertEquals("Classe de Alex definida para Adm.", last(admin));

        assertEquals(1, run(alex, "/classe list"));
        // Players are listed in join order, each with their current class.
        assertEquals("Steve: Guerreiro, Alex: Adm, Admin: Arcano", last(alex));

        assertEquals(1, run(alex, "/classe reset Steve"));
        assertEquals("Sua classe foi resetada por um administrador.", last(steve));
        assertEquals("Classe de Steve resetada.", last(alex));
        assertEquals(ZennorioClass.NONE, classOf(steve));
    }

    @Test
    void subtrabalhoTree() {
        run(steve, "/classe guerreiro");
        assertEquals(1, run(steve, "/subtrabalho ferreiro"));
        assertEquals("Seu subtrabalho agora é Ferreiro.", last(steve));
        assertEquals(1, run(steve, "/subtrabalho info"));
        assertEquals("Classe atual: Guerreiro | Subtrabalho: Ferreiro", last(steve));

        assertEquals(1, run(alex, "/subtrabalho pescador Steve"));
        assertEquals("Seu subtrabalho agora é Pescador.", last(steve));
        assertEquals("Subtrabalho de Steve definido para Pescador.", last(alex));
        assertEquals(1, run(alex, "/subtrabalho info Steve"));
        assertEquals("Steve: Pescador", last(alex));
        assertEquals(1, run(alex, "/subtrabalho list"));
        assertEquals("Steve: Pescador, Alex: Sem Subtrabalho, Admin: Sem Subtrabalho", last(alex));

        assertEquals(1, run(alex, "/subtrabalho reset Steve"));
        assertEquals("Seu subtrabalho foi resetado por um administrador.", last(steve));
        assertEquals("Subtrabalho de Steve resetado.", last(alex));
        assertEquals(ZennorioSubJob.NONE, subJobOf(steve));
    }

    @Test
    void classIsChosenOnceAndSetForAnotherOnlyWhileTheyHaveNone() {
        run(steve, "/classe guerreiro");
        // Choosing a class again fails and leaves the first class as it was.
        assertEquals(0, run(steve, "/classe arcano"));
        assertEquals("Essa classe já foi escolhida. Use /classe reset com um admin.", last(steve));
        assertEquals(ZennorioClass.GUERREIRO, classOf(steve));

        // Setting another player's class also works only while that player has no class. Only a
        // reset opens it up again.
        assertEquals(0, run(alex, "/classe arcano Steve"));
        assertEquals("O jogador já possui uma classe. Use /classe reset primeiro.", last(alex));
        assertEquals(ZennorioClass.GUERREIRO, classOf(steve));

        run(alex, "/classe reset Steve");
        assertEquals(1, run(alex, "/classe arcano Steve"));
        assertEquals(ZennorioClass.ARCANO, classOf(steve));
    }

    @Test
    void subJobNeedsAClassAndClassBoundSubJobsTheirClass() {
        // Every sub-job is refused before a class is chosen. Class-bound sub-jobs name the class
        // they require instead of showing the general message.
        assertEquals(0, run(steve, "/subtrabalho mineiro"));
        assertEquals("Você precisa escolher uma classe (/classe) antes de escolher um subtrabalho.", last(steve));
        assertEquals(0, run(steve, "/subtrabalho mago_ocultista"));
        assertEquals("Você precisa escolher a classe Arcano (/classe) primeiro.", last(steve));
        assertEquals(0, run(steve, "/subtrabalho cacador"));
        assertEquals("Você precisa escolher a classe Guerreiro (/classe) primeiro.", last(steve));
        assertEquals(ZennorioSubJob.NONE, subJobOf(steve));

        run(steve, "/classe guerreiro");
        // Once a class is set, a sub-job bound to the other class is refused with a message about
        // that class.
        assertEquals(0, run(steve, "/subtrabalho mago_ocultista"));
        assertEquals("O subtrabalho Mago Ocultista é exclusivo dos Arcanos!", last(steve));
        assertEquals(1, run(steve, "/subtrabalho cacador"));
        assertEquals(ZennorioSubJob.CACADOR, subJobOf(steve));

        run(alex, "/classe arcano");
        assertEquals(0, run(alex, "/subtrabalho cacador"));
        assertEquals("O subtrabalho Caçador é exclusivo dos Guerreiros!", last(alex));
        assertEquals(1, run(alex, "/subtrabalho mago_ocultista"));
        assertEquals(ZennorioSubJob.MAGO_OCULTISTA, subJobOf(alex));

        // Adm is not bound by either class, so it can take both the Guerreiro-only and the
        // Arcano-only sub-jobs.
        run(admin, "/classe adm Admin");
        assertEquals(1, run(admin, "/subtrabalho cacador"));
        assertEquals(1, run(admin, "/subtrabalho mago_ocultista Admin"));
        assertEquals(ZennorioSubJob.MAGO_OCULTISTA, subJobOf(admin));
    }

    @Test
    void sameSubJobTwiceIsRefusedAndResetClears() {
        run(steve, "/classe guerreiro");
        run(steve, "/subtrabalho mineiro");
        // Giving someone the sub-job they already have is refused. The message names the current
        // sub-job.
        assertEquals(0, run(alex, "/subtrabalho mineiro Steve"));
        assertEquals("Esse jogador já possui o subtrabalho Mineiro.", last(alex));
        run(steve, "/subtrabalho cacador");
        // Self-assignment is refused in the same way, worded as "already is".
        assertEquals(0, run(steve, "/subtrabalho cacador"));
        assertEquals("Esse jogador já é Caçador.", last(steve));
        run(alex, "/classe arcano Alex");
        run(alex, "/subtrabalho mago_ocultista");
        assertEquals(0, run(alex, "/subtrabalho mago_ocultista"));
        assertEquals("Esse jogador já é Mago Ocultista.", last(alex));

        run(alex, "/subtrabalho reset Steve");
        assertEquals(ZennorioSubJob.NONE, subJobOf(steve));
        assertEquals(1, run(steve, "/subtrabalho cacador"));
        // Resetting the class makes the player able to pick a class again, here a different one.
        run(alex, "/classe reset Steve");
        assertEquals(ZennorioClass.NONE, classOf(steve));
        assertEquals(1, run(steve, "/classe arcano"));
    }

    @Test
    void permissionLevelsHiddenNodesAndUnknownPlayer() {
        String unknown = "Unknown or incomplete command";
        // A level-0 player does not see the target-taking and admin branches at all, so each one,
        // and the misspelled subcommand too, gives the dispatcher's generic unknown-command error.
        for (String command : new String[] {"/classe guerreiro Alex", "/classe info Alex", "/classe list",
                "/classe reset Alex", "/classe adm Steve", "/subtrabalho ferreiro Alex", "/subtrabalho cacador Alex",
                "/subtrabalho mago_ocultista Alex", "/subtrabalho info Alex", "/subtrabalho list",
                "/subtrabalho reset Alex", "/classe nada"}) {
            assertEquals(0, run(steve, command), command);
            assertEquals(unknown, last(steve), command);
        }
        assertEquals(ZennorioClass.NONE, classOf(alex));
        // Level 2 is still below the Adm node, and the class stays NONE.
        assertEquals(0, run(alex, "/classe adm Steve"));
        assertEquals(unknown, last(alex));
        assertEquals(ZennorioClass.NONE, classOf(steve));
        assertEquals(1, run(admin, "/classe adm Steve"));
        assertEquals(ZennorioClass.ADM, classOf(steve));

        // A valid command with a name that nobody uses fails in argument resolution and gets the
        // player-not-found message.
        for (String command : new String[] {"/classe arcano Nobody", "/classe info Nobody", "/classe reset Nobody",
                "/subtrabalho mineiro Nobody", "/subtrabalho reset Nobody"}) {
            assertEquals(0, run(alex, command), command);
            assertEquals("No player was found", last(alex), command);
        }
        assertEquals(0, run(admin, "/classe adm Nobody"));
        assertEquals("No player was found", last(admin));
    }
}
