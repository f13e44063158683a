/*
 * Registers the /subtrabalho command tree, which assigns a secondary job on top of the class
 * stored by PlayerClassData. The six general subjobs share literalSet and trySetSubJob, which only
 * require that some class is chosen. MAGO_OCULTISTA and CACADOR have their own builders and
 * handlers, which also require ARCANO or GUERREIRO respectively and accept ADM for both. Every
 * handler reads the player's data, runs its checks in a fixed order, writes the subjob and calls
 * copyTo. Unlike /classe, a different subjob replaces the current one without a reset; only
 * choosing the same one again is refused.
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
import zennorio.fronteira.classsystem.ZennorioSubJob;
import zennorio.fronteira.classsystem.PlayerClassData;

/**
 * The annotation has the event bus invoke the static register method when commands are registered.
 */
@EventBusSubscriber(modid = "zennorio_fronteira")
public class SubTrabalhoCommand {

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {

        // Each subjob is added twice under one literal, the self form before the operator form
        // with a target, as in /classe. The two restricted subjobs use their own builders so their
        // handlers can check the class.
        LiteralArgumentBuilder<CommandSourceStack> root =
                Commands.literal("subtrabalho")
                        .requires(src -> true)

                        .then(literalSet(ZennorioSubJob.FERREIRO, false))
                        .then(literalSet(ZennorioSubJob.FERREIRO, true))

                        .then(literalSet(ZennorioSubJob.JOALHEIRO, false))
                        .then(literalSet(ZennorioSubJob.JOALHEIRO, true))

                        .then(literalSet(ZennorioSubJob.COZINHEIRO, false))
                        .then(literalSet(ZennorioSubJob.COZINHEIRO, true))

                        .then(literalSet(ZennorioSubJob.MINEIRO, false))
                        .then(literalSet(ZennorioSubJob.MINEIRO, true))

                        .then(literalSet(ZennorioSubJob.EXPLORADOR, false))
                        .then(literalSet(ZennorioSubJob.EXPLORADOR, true))

                        .then(literalSet(ZennorioSubJob.PESCADOR, false))
                        .then(literalSet(ZennorioSubJob.PESCADOR, true))

                        .then(literalSetMagoOcultista(false))
                        .then(literalSetMagoOcultista(true))

                        .then(literalSetCacador(false))
                        .then(literalSetCacador(true))


                        .then(Commands.literal("reset")
                                .requires(src -> src.hasPermission(2))
                                .then(Commands.argument("target", EntityArgument.player())
                                        .executes(ctx -> resetSubJob(ctx))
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



    private static LiteralArgumentBuilder<CommandSourceStack> literalSet(ZennorioSubJob sj,
                                                                         boolean allowOtherTarget) {

        // The literal is the subjob id, so the command is typed as /subtrabalho followed by that
        // id.
        LiteralArgumentBuilder<CommandSourceStack> branch = Commands.literal(sj.id);

        if (!allowOtherTarget) {
            // A null target means the source acts on itself.
            branch.executes(ctx -> trySetSubJob(ctx, null, sj));
        } else {
            // The literal merges into the unrestricted one of the same name, so the argument node carries the check too
            branch.requires(src -> src.hasPermission(2))
                    .then(Commands.argument("target", EntityArgument.player())
                            .requires(src -> src.hasPermission(2))
                            .executes(ctx ->
                                    trySetSubJob(ctx,
                                            EntityArgument.getPlayer(ctx, "target"),
                                            sj)
                            )
                    );
        }

        return branch;
    }


    /**
     * Returns 0 when the player has no class or already holds exactly this subjob; otherwise it
     * overwrites any current subjob and returns 1. Example: a player with a class and FERREIRO who
     * picks MINEIRO's id ends with MINEIRO, and the handler returns 1. No pairing between class
     * and subjob is checked here, so any chosen class qualifies.
     */
    private static int trySetSubJob(CommandContext<CommandSourceStack> ctx,
                                    ServerPlayer target,
                                    ZennorioSubJob sj) throws CommandSyntaxException {

        CommandSourceStack src = ctx.getSource();
        // Without a target the source must be a player, or getPlayerOrException throws.
        ServerPlayer player = target != null ? target : src.getPlayerOrException();

        PlayerClassData data = PlayerClassData.readRoot(player);

        // The class check comes first, so a player with no class always sees this message,
        // whatever subjob is stored.
        if (!data.hasClass()) {
            src.sendFailure(Component.literal(
                    "Você precisa escolher uma classe (/classe) antes de escolher um subtrabalho.")
                    .withStyle(ChatFormatting.RED));
            return 0;
        }

        // Only a repeat of the same subjob is refused. Failures go to the source, which is the
        // player itself when self-selecting.
        if (data.getSubJob() == sj) {
            src.sendFailure(Component.literal(
                    "Esse jogador já possui o subtrabalho " + sj.displayName + ".")
                    .withStyle(ChatFormatting.RED));
            return 0;
        }

        data.setSubJob(sj);
        // copyTo is what writes the change back under the player's root key.
        data.copyTo(player);

        player.sendSystemMessage(Component.literal(
                "Seu subtrabalho agora é " + sj.displayName + ".")
                .withStyle(ChatFormatting.GREEN));

        // The source gets an operator-broadcast confirmation only when it acted on another player.
        if (target != null) {
            src.sendSuccess(() -> Component.literal(
                    "Subtrabalho de " + player.getGameProfile().getName() +
                            " definido para " + sj.displayName + "."), true);
        }

        return 1;
    }

    /**
     * Same two-node permission layout as literalSet, for the same merge reason, but routed to
     * trySetMagoOcultista so the class restriction applies.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> literalSetMagoOcultista(boolean allowOtherTarget) {
        LiteralArgumentBuilder<CommandSourceStack> branch = Commands.literal(ZennorioSubJob.MAGO_OCULTISTA.id);

        if (!allowOtherTarget) {
            branch.executes(ctx -> trySetMagoOcultista(ctx, null));
        } else {
            branch.requires(src -> src.hasPermission(2))
                    .then(Commands.argument("target", EntityArgument.player())
                            .requires(src -> src.hasPermission(2))
                            .executes(ctx ->
                                    trySetMagoOcultista(ctx,
                                            EntityArgument.getPlayer(ctx, "target"))
                            )
                    );
        }

        return branch;
    }

    /**
     * Runs three checks in order: a class is chosen, the class is ARCANO or ADM, and the player is
     * not already MAGO_OCULTISTA. Any failure returns 0. Example: a GUERREIRO player passes the
     * first check and stops at the second with the exclusivity message.
     */
    private static int trySetMagoOcultista(CommandContext<CommandSourceStack> ctx,
                                           ServerPlayer target) throws CommandSyntaxException {

        CommandSourceStack src = ctx.getSource();
        ServerPlayer player = target != null ? target : src.getPlayerOrException();

        PlayerClassData data = PlayerClassData.readRoot(player);


        if (!data.hasClass()) {
            src.sendFailure(Component.literal(
                    "Você precisa escolher a classe Arcano (/classe) primeiro.")
                    .withStyle(ChatFormatting.RED));
            return 0;
        }


        // ADM passes this check, so an ADM player can take the subjobs limited to either class.
        if (data.getZennorioClass() != ZennorioClass.ARCANO && data.getZennorioClass() != ZennorioClass.ADM) {
            src.sendFailure(Component.literal(
                    "O subtrabalho Mago Ocultista é exclusivo dos Arcanos!")
                    .withStyle(ChatFormatting.RED));
            return 0;
        }


        // Any other current subjob, including CACADOR, is replaced without a reset.
        if (data.getSubJob() == ZennorioSubJob.MAGO_OCULTISTA) {
            src.sendFailure(Component.literal(
                    "Esse jogador já é Mago Ocultista.")
                    .withStyle(ChatFormatting.RED));
            return 0;
        }


        // The write and copyTo happen only after all three checks pass.
        data.setSubJob(ZennorioSubJob.MAGO_OCULTISTA);
        data.copyTo(player);

        player.sendSystemMessage(Component.literal(
                "Você agora é um Mago Ocultista! Tem acesso a Malum, Occultism, Witchery e Iron's Spells.")
                .withStyle(ChatFormatting.DARK_PURPLE));

        if (target != null) {
            src.sendSuccess(() -> Component.literal(
                    "Subtrabalho de " + player.getGameProfile().getName() +
                            " definido para Mago Ocultista."), true);
        }

        return 1;
    }

    /**
     * Mirrors literalSetMagoOcultista, routing both forms to trySetCacador.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> literalSetCacador(boolean allowOtherTarget) {
        LiteralArgumentBuilder<CommandSourceStack> branch = Commands.literal(ZennorioSubJob.CACADOR.id);

        if (!allowOtherTarget) {
            branch.executes(ctx -> trySetCacador(ctx, null));
        } else {
            branch.requires(src -> src.hasPermission(2))
                    .then(Commands.argument("target", EntityArgument.player())
                            .requires(src -> src.hasPermission(2))
                            .executes(ctx ->
                                    trySetCacador(ctx,
                                            EntityArgument.getPlayer(ctx, "target"))
                            )
                    );
        }

        return branch;
    }

    /**
     * Same check order as trySetMagoOcultista, with GUERREIRO in place of ARCANO. Example: an
     * ARCANO player stops at the second check and keeps the current subjob, while an ADM player
     * with MAGO_OCULTISTA passes all three and switches to CACADOR.
     */
    private static int trySetCacador(CommandContext<CommandSourceStack> ctx,
                                     ServerPlayer target) throws CommandSyntaxException {

        CommandSourceStack src = ctx.getSource();
        ServerPlayer player = target != null ? target : src.getPlayerOrException();

        PlayerClassData data = PlayerClassData.readRoot(player);

        if (!data.hasClass()) {
            src.sendFailure(Component.literal(
                    "Você precisa escolher a classe Guerreiro (/classe) primeiro.")
                    .withStyle(ChatFormatting.RED));
            return 0;
        }

        if (data.getZennorioClass() != ZennorioClass.GUERREIRO &&
                data.getZennorioClass() != ZennorioClass.ADM) {
            src.sendFailure(Component.literal(
                    "O subtrabalho Caçador é exclusivo dos Guerreiros!")
                    .withStyle(ChatFormatting.RED));
            return 0;
        }

        if (data.getSubJob() == ZennorioSubJob.CACADOR) {
            src.sendFailure(Component.literal(
                    "Esse jogador já é Caçador.")
                    .withStyle(ChatFormatting.RED));
            return 0;
        }

        data.setSubJob(ZennorioSubJob.CACADOR);
        data.copyTo(player);

        player.sendSystemMessage(Component.literal(
                "Seu subtrabalho agora é Caçador. Você pode usar o mod de leveling!")
                .withStyle(ChatFormatting.GREEN));

        if (target != null) {
            src.sendSuccess(() -> Component.literal(
                    "Subtrabalho de " + player.getGameProfile().getName() +
                            " definido para Caçador."), true);
        }

        return 1;
    }

    /**
     * Clears only the subjob and keeps the class, so the player can pick a new subjob at once
     * without running /classe again.
     */
    private static int resetSubJob(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
        PlayerClassData data = PlayerClassData.readRoot(target);
        data.clearSubJob();
        data.copyTo(target);

        target.sendSystemMessage(Component.literal("Seu subtrabalho foi resetado por um administrador.")
                .withStyle(ChatFormatting.YELLOW));

        ctx.getSource().sendSuccess(() ->
                Component.literal("Subtrabalho de " + target.getGameProfile().getName() + " resetado."), true);
        return 1;
    }

    /**
     * Same output as /classe info: the class, plus the subjob when one is chosen.
     */
    private static int infoSelf(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        PlayerClassData data = PlayerClassData.readRoot(player);
        player.sendSystemMessage(data.infoComponent());
        return 1;
    }

    /**
     * Shows only the subjob's display name to the source, without an operator broadcast.
     */
    private static int infoTarget(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
        PlayerClassData data = PlayerClassData.readRoot(target);
        ctx.getSource().sendSuccess(() -> Component.literal(
                target.getGameProfile().getName() + ": " + data.getSubJob().displayName), false);
        return 1;
    }

    /**
     * Lists online players only, each as "<name>: <subjob display name>", in the order the
     * server's player list returns them.
     */
    private static int listPlayers(CommandContext<CommandSourceStack> ctx) {
        StringJoiner joiner = new StringJoiner(", ");
        for (ServerPlayer p : ctx.getSource().getServer().getPlayerList().getPlayers()) {
            PlayerClassData data = PlayerClassData.readRoot(p);
            joiner.add(p.getGameProfile().getName() + ": " + data.getSubJob().displayName);
        }
        ctx.getSource().sendSuccess(() -> Component.literal(joiner.toString()), false);
        return 1;
    }
}
