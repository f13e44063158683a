/*
 * Registers the /classe command tree and carries out each branch by reading a player's
 * PlayerClassData, changing it and calling copyTo to store it. A player may pick GUERREIRO or
 * ARCANO once for themselves. Operators at permission level 2 can set either class on another
 * player who has none yet, reset a player's class, view another player's class and list the online
 * players. ADM can only be given by level 4 to a named target. Each handler returns 1 on success
 * and 0 when it refuses.
 */
package zennorio.fronteira.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.StringJoiner;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import zennorio.fronteira.classsystem.ZennorioClass;
import zennorio.fronteira.classsystem.PlayerClassData;

/**
 * The annotation has the event bus call the static register method when commands are registered,
 * with no manual wiring.
 */
@EventBusSubscriber(modid = "zennorio_fronteira")
public class ClasseCommand {

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Each class gets two builders under the same literal, added in this order: the self-use
        // form with no argument, then the operator form taking a target.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("classe")
                .requires(src -> true)

                .then(literalSet(ZennorioClass.GUERREIRO, false))
                .then(literalSet(ZennorioClass.GUERREIRO, true))

                .then(literalSet(ZennorioClass.ARCANO, false))
                .then(literalSet(ZennorioClass.ARCANO, true))

                .then(literalSetAdm())

                .then(Commands.literal("reset")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.argument("target", EntityArgument.player())
                                .executes(ctx -> resetClass(ctx))
                        )
                )

                .then(Commands.literal("info")
                        .executes(ctx -> infoSelf(ctx))
                        .then(Commands.argument("target", EntityArgument.player())
                                .requires(src -> src.hasPermission(2))
                                .executes(ctx -> infoTarget(ctx))
                        )
                )

                .then(Commands.literal("list")
                        .requires(src -> src.hasPermission(2))
                        .executes(ctx -> listPlayers(ctx))
                );

        event.getDispatcher().register(root);
    }

    private static LiteralArgumentBuilder<CommandSourceStack> literalSet(ZennorioClass zennorioClass, boolean allowOtherTarget) {
        // The literal text is the class id, so /classe followed by that id reaches this branch.
        LiteralArgumentBuilder<CommandSourceStack> branch = Commands.literal(zennorioClass.id);

        if (!allowOtherTarget) {
            // A null target makes trySetClass act on the command source itself.
            branch.executes(ctx -> trySetClass(ctx, null, zennorioClass));
        } else {
            // The literal merges into the unrestricted one of the same name, so the argument node carries the check too
            branch.requires(src -> src.hasPermission(2))
                    .then(Commands.argument("target", EntityArgument.player())
                            .requires(src -> src.hasPermission(2))
                            .executes(ctx -> trySetClass(ctx, EntityArgument.getPlayer(ctx, "target"), zennorioClass))
                    );
        }
        return branch;
    }

    /**
     * Unlike trySetClass, this path never checks for an existing class, so it overwrites whatever
     * class the target had. It needs permission level 4 and always a named target.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> literalSetAdm() {
        return Commands.literal(ZennorioClass.ADM.id)
                .requires(src -> src.hasPermission(4))
                .then(Commands.argument("target", EntityArgument.player())
                        .executes(ctx -> {
                            ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                            PlayerClassData data = PlayerClassData.readRoot(target);
                            data.setZennorioClass(ZennorioClass.ADM);
                            // copyTo is what stores the new class under the target's root key.
                            data.copyTo(target);
                            target.sendSystemMessage(Component.literal(
                                    "Você recebeu a classe " + ZennorioClass.ADM.displayName + ". Sem restrições de classe."
                            ).withStyle(ChatFormatting.GOLD));
                            // Passing true also broadcasts the feedback to other operators.
                            ctx.getSource().sendSuccess(() -> Component.literal(
                                    "Classe de " + target.getGameProfile().getName() + " definida para " + ZennorioClass.ADM.displayName + "."
                            ), true);
                            return 1;
                        })
                );
    }

    /**
     * Resolves the player to change and returns 0 if that player already has a class; otherwise it
     * stores the new class and returns 1. Example: a player holding GUERREIRO who runs /classe
     * with ARCANO's id gets the first failure message and keeps GUERREIRO.
     */
    private static int trySetClass(CommandContext<CommandSourceStack> ctx, ServerPlayer target, ZennorioClass zennorioClass)
            throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        // With no target the source must be a player; getPlayerOrException throws a
        // CommandSyntaxException for a non-player source such as the console.
        ServerPlayer player = target != null ? target : src.getPlayerOrException();
        PlayerClassData data = PlayerClassData.readRoot(player);

        // Both branches refuse the same case, a class already chosen, and differ only in the
        // message. A self-picker is pointed to an admin, and an operator is pointed to /classe
        // reset.
        if (target == null) {
            if (data.hasClass()) {
                src.sendFailure(Component.literal("Essa classe já foi escolhida. Use /classe reset com um admin.")
                        .withStyle(ChatFormatting.RED));
                return 0;
            }
        } else if (data.hasClass()) {
            src.sendFailure(Component.literal("O jogador já possui uma classe. Use /classe reset primeiro.")
                    .withStyle(ChatFormatting.RED));
            return 0;
        }

        data.setZennorioClass(zennorioClass);
        data.copyTo(player);

        // The changed player is always told, even when an operator made the change.
        player.sendSystemMessage(Component.literal("Sua classe agora é " + zennorioClass.displayName + ".")
                .withStyle(ChatFormatting.GREEN));
        // Self-selection sends no second message, since the player already got one.
        if (target != null) {
            src.sendSuccess(() -> Component.literal(
                    "Classe de " + player.getGameProfile().getName() + " definida para " + zennorioClass.displayName + "."
            ), true);
        }
        return 1;
    }

    /**
     * Clears only the class and leaves the subjob in place, so a reset player can hold a subjob
     * while having no class.
     */
    private static int resetClass(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
        PlayerClassData data = PlayerClassData.readRoot(target);
        data.clear();
        data.copyTo(target);
        target.sendSystemMessage(Component.literal("Sua classe foi resetada por um administrador.")
                .withStyle(ChatFormatting.YELLOW));
        ctx.getSource().sendSuccess(() ->
                Component.literal("Classe de " + target.getGameProfile().getName() + " resetada."), true);
        return 1;
    }

    private static int infoSelf(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        PlayerClassData data = PlayerClassData.readRoot(player);
        player.sendSystemMessage(data.infoComponent());
        return 1;
    }

    /**
     * Reports only the class name, not the subjob, and passes false so nothing is broadcast to
     * other operators.
     */
    private static int infoTarget(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
        PlayerClassData data = PlayerClassData.readRoot(target);
        ctx.getSource().sendSuccess(() -> Component.literal(
                target.getGameProfile().getName() + ": " + data.getZennorioClass().displayName), false);
        return 1;
    }

    /**
     * Covers online players only, so with nobody online the joined string is empty. Each entry
     * reads as "<name>: <class display name>", separated by a comma and a space.
     */
    private static int listPlayers(CommandContext<CommandSourceStack> ctx) {
        StringJoiner joiner = new StringJoiner(", ");
        for (ServerPlayer p : ctx.getSource().getServer().getPlayerList().getPlayers()) {
            PlayerClassData data = PlayerClassData.readRoot(p);
            joiner.add(p.getGameProfile().getName() + ": " + data.getZennorioClass().displayName);
        }
        ctx.getSource().sendSuccess(() -> Component.literal(joiner.toString()), false);
        return 1;
    }
}
