// Stand-in for the dedicated server's launcher and console: boots the mod in the current directory, joins the
// players named as arguments (`name` or `name:oplevel`; `--mod=<id>` marks another mod present), then runs each
// stdin line `<player> /<command>` as that player, printing every message a player receives as `[name] text`.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        for (String arg : args) if (arg.startsWith("--mod=")) ModList.get().setLoaded(arg.substring(6), true);
        MinecraftServer server = ModLoader.boot(Path.of("").toAbsolutePath(), Dist.DEDICATED_SERVER);
        ServerPlayer.MESSAGE_SINK = (player, message) ->
                System.out.println("[" + player.getGameProfile().getName() + "] " + message.getString());
        for (String arg : args) {
            if (arg.startsWith("--")) continue;
            int colon = arg.indexOf(':');
            server.joinPlayer(colon < 0 ? arg : arg.substring(0, colon), colon < 0 ? 0 : Integer.parseInt(arg.substring(colon + 1)));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            ServerPlayer player = server.getPlayerList().getPlayerByName(name);
            if (player == null) System.out.println("No player named " + name);
            else server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), space < 0 ? "" : line.substring(space + 1).strip());
            server.tickServer();
        }
    }
}
