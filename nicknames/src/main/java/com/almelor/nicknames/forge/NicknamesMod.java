/*
 * Forge entry point that registers the network channel and these event handlers, and lazily
 * creates the shared NicknameStore on the first command registration. The tab-list, chat and login
 * handlers, and the server branch of name formatting, read that static store and do nothing while
 * it is null. The client branch of name formatting uses the copy received from the server instead.
 */
package com.almelor.nicknames.forge;

import com.almelor.nicknames.NicknameStore;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod("nicknames")
public class NicknamesMod {
    static NicknameStore store;

    public NicknamesMod() {
        NicknameNetwork.register();
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // The null check keeps a single store across repeated command registrations.
        if (store == null) {
            store = new NicknameStore(FMLPaths.CONFIGDIR.get().resolve("nicknames"));
        }
        NicknameCommands.register(event.getDispatcher(), store);
    }

    @SubscribeEvent
    public void onNameFormat(PlayerEvent.NameFormat event) {
        // When m_5776_ is true, the synced copy from NicknameNetwork is used; otherwise the server
        // store is used.
        if (event.getEntity().m_9236_().m_5776_()) {
            NicknameNetwork.getClientNickname(event.getEntity().m_20148_())
                    .ifPresent(name -> event.setDisplayname(Component.m_237113_(name)));
        } else {
            if (store == null) return;
            store.getDisplayName(event.getEntity().m_20148_())
                    .ifPresent(name -> event.setDisplayname(Component.m_237113_(name)));
        }
    }

    @SubscribeEvent
    public void onTabListNameFormat(PlayerEvent.TabListNameFormat event) {
        if (store == null) return;
        store.getDisplayName(event.getEntity().m_20148_())
                .ifPresent(name -> event.setDisplayName(Component.m_237113_(name)));
    }

    @SubscribeEvent
    public void onChat(ServerChatEvent event) {
        if (store == null) return;
        ServerPlayer player = event.getPlayer();
        store.getDisplayName(player.m_20148_()).ifPresent(name -> {
            // For players with a nickname, the original chat event is canceled and a rebuilt
            // message is broadcast instead. Players without one keep normal chat.
            Component message = Component.m_237113_("<" + name + "> ")
                    .m_7220_(event.getMessage());
            event.setCanceled(true);
            player.f_8924_.m_6846_().m_240416_(message, false);
        });
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (store == null) return;
        ServerPlayer player = (ServerPlayer) event.getEntity();
        // The refresh comes first so the name event applies the stored nickname, and then the
        // joining player receives the current map.
        player.refreshDisplayName();
        NicknameNetwork.sendToPlayer(player, store);
    }
}
