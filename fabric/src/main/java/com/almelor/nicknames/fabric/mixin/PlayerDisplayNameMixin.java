/*
 * Hooks the return of getDisplayName on class_1657. When a nickname exists for that entity's UUID,
 * it swaps the result for a plain literal of the nickname. Otherwise the original return value
 * stands.
 */
package com.almelor.nicknames.fabric.mixin;

import com.almelor.nicknames.NicknameStore;
import com.almelor.nicknames.fabric.NicknamesFabric;
import com.almelor.nicknames.fabric.NicknamesFabricClient;

import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerDisplayNameMixin {

    @Inject(method = "getDisplayName", at = @At("RETURN"), cancellable = true)
    private void nicknames$modifyDisplayName(CallbackInfoReturnable<class_2561> cir) {
        class_1657 self = (class_1657) (Object) this;
        Optional<String> nick;
        // When method_37908().method_8608() is true, the cache filled by sync payloads is used.
        // Otherwise the server store is used, and a null store gives no nickname.
        if (self.method_37908().method_8608()) {
            nick = NicknamesFabricClient.getClientNickname(self.method_5667());
        } else {
            NicknameStore store = NicknamesFabric.store();
            nick = store != null ? store.getDisplayName(self.method_5667()) : Optional.empty();
        }
        nick.ifPresent(name -> cir.setReturnValue(class_2561.method_43470(name)));
    }
}
