/*
 * Lets a player release a party Pokémon on request from the client and shows it leaving through a
 * send-out animation. The receiver for ReleasePokemonPayload, which carries only a UUID, first
 * refuses players in a battle or with one party member or fewer, then schedules the rest on
 * field_13995. That task removes the matching Pokémon, builds a fresh copy from its recorded
 * attributes, sends the copy out in front of the player, plays a release sound and reports
 * success.
 */
package com.braronix.truerelease

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.battles.BattleRegistry
import com.braronix.truerelease.network.ReleasePokemonPayload

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3414
import net.minecraft.class_3419

class TrueRelease : ModInitializer {

    override fun onInitialize() {
        println("[TrueRelease] 真实的放生模组正在初始化...")

        // 注册网络C2S载荷
        PayloadTypeRegistry.playC2S().register(ReleasePokemonPayload.ID, ReleasePokemonPayload.CODEC)

        // 全局接收器：在收到客户端请求后执行核心逻辑
        ServerPlayNetworking.registerGlobalReceiver(ReleasePokemonPayload.ID) { payload, context ->
            val player = context.player()

            // --- 战斗状态检查 ---
            val battle = BattleRegistry.getBattleByParticipatingPlayer(player)
            println("[TrueRelease Debug] 玩家 ${player.method_5477().string} 当前战斗状态检查结果: $battle")
            // A battle found for the player ends the request here with a warning, before anything
            // is removed.
            if (battle != null) {
                // 正在战斗中，无法放生
                player.method_7353(class_2561.method_43471("text.truerelease.battle_release").method_27694 { it.method_10977(class_124.field_1061) }, true)
                return@registerGlobalReceiver
            }

            // --- 最后一只宝可梦保护 ---
            val party = Cobblemon.storage.getParty(player)
            // The whole party is counted, not the requested Pokémon, so a party of exactly one is
            // refused while any party of two passes.
            if (party.count() <= 1) {
                player.method_7353(class_2561.method_43471("text.truerelease.last_pokemon_warning").method_27694 { it.method_10977(class_124.field_1061) }, true)
                return@registerGlobalReceiver
            }

            // 在服务器主线程上执行任务
            player.field_13995.execute {
                val playerParty = Cobblemon.storage.getParty(player)
                // An unknown UUID ends the task silently, with no message to the player.
                val pokemonToRelease = playerParty.find { it.uuid == payload.pokemonUuid } ?: return@execute

                // Spaces and colons become hyphens before lowercasing, so a name like "Tapu Koko"
                // yields "tapu-koko" as the first token of the property string.
                val speciesId = pokemonToRelease.species.name.replace(" ", "-").replace(":", "-").lowercase()
                println("[TrueRelease] 正在放生的宝可梦内部名称为: $speciesId")

                // 保存所有“灵魂”属性
                val level = pokemonToRelease.level
                val isShiny = pokemonToRelease.shiny
                val gender = pokemonToRelease.gender
                val nature = pokemonToRelease.nature.name
                val ability = pokemonToRelease.ability.name
                val pokeBall = pokemonToRelease.caughtBall
                val originalIvs = pokemonToRelease.ivs
                val originalEvs = pokemonToRelease.evs

                // 从队伍中移除
                playerParty.remove(pokemonToRelease)

                // 准备动画和属性重建
                val world = player.method_51469()
                // Only these six space-separated tokens go through parsing; IVs, EVs and the ball
                // are copied onto the created Pokémon afterwards, one stat at a time.
                val propertyString = "$speciesId " +
                        "level=$level " +
                        "shiny=$isShiny " +
                        "gender=$gender " +
                        "nature=$nature " +
                        "ability=$ability"
                println("[TrueRelease] 宝可梦最终属性字符串: $propertyString")
                // 先创建一个属性配置对象
                val properties = PokemonProperties.parse(propertyString)
                // 使用这个配置对象来创建一个新的Pokemon实例
                val fakePokemon = properties.create()
                // 手动设置IVs和EVs
                originalIvs.forEach { (stat, value) -> fakePokemon.ivs[stat] = value }
                originalEvs.forEach { (stat, value) -> fakePokemon.evs[stat] = value }
                // 手动设置精灵球类型
                fakePokemon.caughtBall = pokeBall

                // 计算安全的放生位置
                val beamPos = player.method_19538().method_1031(player.method_5720().field_1352 * 3, 0.5, player.method_5720().field_1350 * 3)

                // The copy's own UUID is passed, and the trailing lambda does nothing.
                fakePokemon.sendOutWithAnimation(
                    player, world, beamPos, fakePokemon.uuid,
                    false, null
                ) {}
                println("[TrueRelease] 放生动画已触发, 坐标: $beamPos")

                // 播放放生音效
                try {
                    world.method_43128(
                        null,
                        beamPos.field_1352,
                        beamPos.field_1351,
                        beamPos.field_1350,
                        class_3414.method_47908(class_2960.method_60655("cobblemon", "pc.release")),
                        class_3419.field_15248,
                        1.0f,
                        1.0f
                    )
                } catch (e: Exception) {
                    println("[TrueRelease] 播放音效失败: ${e.message}")
                }

                // 发送系统消息
                player.method_7353(class_2561.method_43469("message.truerelease.release_success", pokemonToRelease.species.translatedName).method_27694 { it.method_10977(class_124.field_1060) }, false)
            }
        }
    }
}
