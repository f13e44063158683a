/*
 * These tests boot a server, join a player with a class and sub-job set by command, and check
 * attributes after ticking. Passive bonuses are expected only when the overworld game time reaches
 * a multiple of 40, and at login. Changing the sub-job should replace the old bonuses on the next
 * check, and the Mineiro's dig speed is compared with a Pescador's on the same stone.
 */
package zennorio.fronteira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 7: sub-job passives kept in step every 40 ticks and at login; the Mineiro mines faster. */
class SubJobPassivesTest {
    @TempDir
    Path dir;

    private MinecraftServer server;

    /**
     * Each call boots a new server, so it must come before any other join; the second player at
     * 409 joins directly.
     */
    private ServerPlayer player(String name, String cls, String subJob) {
        server = ModLoader.boot(dir, Dist.CLIENT);
        ServerPlayer p = server.joinPlayer(name, 0);
        run(p, "/classe " + cls);
        run(p, "/subtrabalho " + subJob);
        return p;
    }

    private void run(ServerPlayer p, String command) {
        server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), command);
    }

    /** Ticks up to the next multiple of 40, where the passives are checked. */
    private void toNextCheck() {
        // The do-while always ticks at least once, so called at time 40 it runs on to 80 instead
        // of returning at once.
        do server.tickServer(); while (server.overworld().getGameTime() % 40 != 0);
    }

    private static double luck(ServerPlayer p) {
        return p.getAttributeValue(Attributes.LUCK);
    }

    @Test
    void magoOcultistaGetsLuckAndOneHeartOnTheCheck() {
        ServerPlayer p = player("Merlin", "arcano", "mago_ocultista");
        assertTrue(p.messages.getLast().getString().startsWith("Você agora é um Mago Ocultista!"));
        for (int i = 0; i < 39; i++) server.tickServer();
        // After 39 ticks no check has run yet, so luck is still 0.
        assertEquals(0.0, luck(p)); // not before the check at tick 40

        toNextCheck();

        assertEquals(2.0, luck(p));
        // Max health 22 is the base 20 plus one heart.
        assertEquals(22.0F, p.getMaxHealth());
    }

    @Test
    void changingSubJobSwapsTheBonuses() {
        ServerPlayer p = player("Merlin", "arcano", "mago_ocultista");
        toNextCheck();

        run(p, "/subtrabalho cozinheiro");
        toNextCheck();

        assertEquals(0.0, luck(p));
        // The Cozinheiro's max health of 24 replaces the Ocultista's 22, and luck drops back to 0.
        assertEquals(24.0F, p.getMaxHealth()); // Cozinheiro's +4 in place of the Ocultista's +2
        assertEquals(0.11, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }

    @Test
    void aReturningPlayerGetsItsSubJobBonusAtLogin() {
        ServerPlayer first = player("Merlin", "arcano", "mago_ocultista");
        server.leavePlayer(first); // leaves before any check applied the bonus

        ServerPlayer back = server.joinPlayer("Merlin", 0);

        // No tick runs after rejoining, so the bonus must come from the login itself.
        assertEquals(2.0, luck(back));
        assertEquals(22.0F, back.getMaxHealth());
    }

    @Test
    void mineiroBreaksBlocksFasterByTheConfiguredBonus() {
        ServerPlayer miner = player("Gimli", "guerreiro", "mineiro");
        ServerPlayer fisher = server.joinPlayer("Nemo", 0);
        run(fisher, "/classe guerreiro");
        run(fisher, "/subtrabalho pescador");
        BlockPos pos = new BlockPos(0, 60, 0);
        server.overworld().setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());

        // Stone gives 1.0 for the Pescador and 1.3 for the Mineiro, a 30% bonus with the default
        // config.
        assertEquals(1.3F, miner.getDigSpeed(Blocks.STONE.defaultBlockState(), pos), 1e-6F);
        assertEquals(1.0F, fisher.getDigSpeed(Blocks.STONE.defaultBlockState(), pos));
    }
}
