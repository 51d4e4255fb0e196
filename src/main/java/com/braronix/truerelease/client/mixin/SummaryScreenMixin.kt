/*
 * Adds a release button beneath Cobblemon's Summary screen once that screen's method_25426
 * finishes. Clicking it opens a class_410 confirmation dialog. On yes, the client sends a
 * ReleasePokemonPayload with the selected Pokémon's UUID to the server and closes all screens. On
 * no, it reopens the screen that was showing before the dialog.
 */
package com.braronix.truerelease.client.mixin

import com.cobblemon.mod.common.client.gui.summary.Summary
import com.cobblemon.mod.common.client.gui.summary.SummaryButton
import com.cobblemon.mod.common.pokemon.Pokemon
import com.braronix.truerelease.network.ReleasePokemonPayload

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_410
import net.minecraft.class_437

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.Shadow
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

/**
 * 这个Mixin类唯一的目的是向Cobblemon的总结界面注入我们自己的“放生”按钮。
 *
 * @Mixin(Summary::class): 告诉游戏，我们要修改的是 Summary 这个类。
 */
@Environment(EnvType.CLIENT)
@Mixin(Summary::class)
abstract class SummaryScreenMixin(title: class_2561) : class_437(title) {


    /**
     * Read when the dialog is confirmed, not when the button is built, so the UUID sent is that of
     * the Pokémon selected at that moment.
     */
    @Shadow(remap = false)
    private lateinit var selectedPokemon: Pokemon

    /**
     * @Inject: 告诉Mixin，我要在一个方法内部注入代码。
     * method = ["method_25426()V"]: 指定我们要在界面初始化方法中执行注入。
     * at = [At("TAIL")]: 指定注入到方法的末尾。
     */
    @Inject(method = ["method_25426()V"], at = [At("TAIL")])
    private fun injectTrueReleaseButton(ci: CallbackInfo) {
        // --- 计算屏幕中心坐标 ---
        val summaryWidth = 331
        // 331 by 161 is the panel size assumed for centering; a screen 854 wide gives x = (854 -
        // 331) / 2 = 261 by integer division.
        val summaryHeight = 161
        val x = (this.field_22789 - summaryWidth) / 2
        val y = (this.field_22790 - summaryHeight) / 2

        // --- 定义一个独立的纹理资源 ---
        val buttonTexture = class_2960.method_60655("truerelease", "textures/gui/true_release_button.png")

        // The 64 by 16 button sits 6 to the right of the panel's left edge, with its top on the
        // panel's bottom edge at y + 161.
        val releaseButton = SummaryButton(
            // 按钮放在总结界面下边缘的左侧
            (x + 6).toFloat(), y + summaryHeight + 0f, 64, 16,
            {
                val client = class_310.method_1551()
                // Captured before the dialog replaces it, so choosing no can return to the
                // summary.
                val previousScreen = client.field_1755

                val confirmScreen = class_410(
                    { confirmed ->
                        if (confirmed) {
                            println("[TrueRelease] 确认框触发：玩家点击了 [是]")
                            val payload = ReleasePokemonPayload(selectedPokemon.uuid)
                            ClientPlayNetworking.send(payload)
                            // Passing null leaves no screen open after the request is sent.
                            client.execute { client.method_1507(null) }
                        } else {
                            println("[TrueRelease] 确认框触发：玩家点击了 [否]")
                            client.execute { client.method_1507(previousScreen) }
                        }
                    },
                    class_2561.method_43471("text.truerelease.confirm.title"),
                    class_2561.method_43471("text.truerelease.confirm.desc")
                )
                client.method_1507(confirmScreen)
            },
            // 按钮文本
            class_2561.method_43471("text.truerelease.button"),
            buttonTexture,
            buttonTexture,
            { true },
            { true },
            false,
            false,
            true,
            false,
            1.0f,
            1.0f
        )

        // --- 将我们新建的按钮添加到界面上 ---
        this.method_37063(releaseButton)
    }
}
