/*
 * Registers the /nick command tree and carries out its four actions against a NicknameStore. A
 * player may rename themselves once, while the store's hasChanged flag is false. The set, reset
 * and list branches carry a requires check on the source. Each change runs in the same order:
 * update the store, refresh the target's display name and tell every online player, broadcast the
 * full map through NicknameNetwork, then give feedback. Handlers return 1 on success and 0 on
 * refusal.
 */
package com.almelor.nicknames.forge;

import com.almelor.nicknames.NicknameEntry;
import com.almelor.nicknames.NicknameStore;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerPlayer;

public class NicknameCommands {

    /**
     * Shared styles for nicknames and for the status labels in the list.
     */
    private static final Style GREEN = Style.f_131099_.m_131148_(TextColor.m_131266_(0x55FF55));
    private static final Style GRAY  = Style.f_131099_.m_131148_(TextColor.m_131266_(0xAAAAAA));

    /**
     * Greedy string arguments take the rest of the input, so nicknames may contain spaces.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, NicknameStore store) {
        dispatcher.register(
            Commands.m_82127_("nick")
                .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                    .executes(ctx -> setOwnNick(ctx, store)))
                .then(Commands.m_82127_("set")
                    .requires(src -> src.m_6761_(2))
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                            .executes(ctx -> setPlayerNick(ctx, store)))))
                .then(Commands.m_82127_("reset")
                    .requires(src -> src.m_6761_(2))
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(ctx -> resetPlayerNick(ctx, store))))
                .then(Commands.m_82127_("list")
                    .requires(src -> src.m_6761_(2))
                    .executes(ctx -> listNicknames(ctx, store))
                )
        );
    }

    private static void refreshAllDisplays(ServerPlayer target) {
        target.refreshDisplayName();
        // Only the display-name action is sent, and only for this one player, so clients update
        // just that tab entry.
        ClientboundPlayerInfoUpdatePacket packet = new ClientboundPlayerInfoUpdatePacket(
                EnumSet.of(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME), List.of(target));
        for (ServerPlayer player : target.f_8924_.m_6846_().m_11314_()) {
            player.f_8906_.m_9829_(packet);
        }
    }

    private static Component styledNick(String name) {
        return Component.m_237113_(name).m_130948_(GREEN);
    }

    private static int setOwnNick(CommandContext<CommandSourceStack> ctx, NicknameStore store) {
        CommandSourceStack source = ctx.getSource();
        ServerPlayer player = source.m_230896_();
        // When m_230896_ yields no player, the command is refused with players_only and returns 0.
        if (player == null) {
            source.m_81352_(Component.m_237115_("nicknames.command.players_only"));
            return 0;
        }

        // The flag blocks a second self-rename. Only a reset, which deletes the entry, lets the
        // player choose again.
        if (store.hasChanged(player.m_20148_())) {
            source.m_81352_(Component.m_237115_("nicknames.command.already_changed"));
            return 0;
        }

        String newName = StringArgumentType.getString(ctx, "name");
        // The limit counts Java chars, so a 32-character name passes and a 33-character one is
        // refused.
        if (newName.length() > 32) {
            source.m_81352_(Component.m_237115_("nicknames.command.too_long"));
            return 0;
        }

        // With adminAction false, the store marks the entry as changed, and the current profile
        // name is kept as the original.
        store.setNickname(player.m_20148_(), player.m_36316_().getName(), newName, false);
        refreshAllDisplays(player);
        // The whole map is broadcast, not just this entry, because clients replace their copy on
        // each sync.
        NicknameNetwork.sendToAll(player.f_8924_, store);
        source.m_288197_(
            () -> Component.m_237110_("nicknames.command.nick_set", styledNick(newName)),
            false
        );
        return 1;
    }

    private static int setPlayerNick(CommandContext<CommandSourceStack> ctx, NicknameStore store) {
        CommandSourceStack source = ctx.getSource();
        try {
            // If the target cannot be resolved, this throws CommandSyntaxException, which is
            // reported below as player_not_found.
            ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
            String newName = StringArgumentType.getString(ctx, "name");
            if (newName.length() > 32) {
                source.m_81352_(Component.m_237115_("nicknames.command.too_long"));
                return 0;
            }

            // With adminAction true, any existing hasChanged flag is kept, so the player's own
            // rename stays available or used as before.
            store.setNickname(target.m_20148_(), target.m_36316_().getName(), newName, true);
            refreshAllDisplays(target);
            NicknameNetwork.sendToAll(target.f_8924_, store);
            source.m_288197_(
                () -> Component.m_237110_("nicknames.command.admin_set", target.m_36316_().getName(), styledNick(newName)),
                true
            );
            // The target gets its own notice besides the admin's feedback.
            target.m_213846_(Component.m_237110_("nicknames.command.admin_changed_notify", styledNick(newName)));
            return 1;
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237115_("nicknames.command.player_not_found"));
            return 0;
        }
    }

    private static int resetPlayerNick(CommandContext<CommandSourceStack> ctx, NicknameStore store) {
        CommandSourceStack source = ctx.getSource();
        try {
            ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
            // A player with no entry still gets a refresh and a broadcast; the store only skips
            // the save.
            store.resetNickname(target.m_20148_());
            refreshAllDisplays(target);
            NicknameNetwork.sendToAll(target.f_8924_, store);
            source.m_288197_(
                () -> Component.m_237110_("nicknames.command.nick_reset", target.m_36316_().getName()),
                true
            );
            target.m_213846_(Component.m_237115_("nicknames.command.admin_reset_notify"));

            return 1;
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237115_("nicknames.command.player_not_found"));
            return 0;
        }
    }

    /** /nick list — lista todos los nicks guardados */
    private static int listNicknames(CommandContext<CommandSourceStack> ctx, NicknameStore store) {
        CommandSourceStack source = ctx.getSource();
        // Working on a snapshot keeps concurrent changes out of the loop.
        Map<String, NicknameEntry> all = store.getAllNicknames();
        if (all.isEmpty()) {
            source.m_288197_(
                () -> Component.m_237115_("nicknames.command.no_nicknames"),
                false
            );
            return 1;
        }
        source.m_288197_(
            () -> Component.m_237115_("nicknames.command.list_header"),
            false
        );
        // Entries appear in the snapshot's iteration order, which Map.copyOf leaves unspecified.
        for (Map.Entry<String, NicknameEntry> entry : all.entrySet()) {
            NicknameEntry ne = entry.getValue();
            // A true flag shows the self-rename as used. False, for example after only an admin
            // set, shows it as available.
            String statusKey = ne.hasChanged
                    ? "nicknames.command.status_used"
                    : "nicknames.command.status_available";
            // ne and statusKey are fresh per iteration and effectively final, which lets the
            // supplier lambda capture them.
            source.m_288197_(
                () -> Component.m_237113_(ne.originalName + " → ")
                        .m_7220_(styledNick(ne.displayName))
                        .m_7220_(Component.m_237115_(statusKey).m_130948_(GRAY)),
                false
            );
        }
        return 1;
    }
}
