// Stand-in for Cobblemon's battles: who is in one.
package com.cobblemon.mod.common.battles

import net.minecraft.class_3222

class PokemonBattle(vararg val players: class_3222)

object BattleRegistry {
    val battles = mutableListOf<PokemonBattle>()

    fun getBattleByParticipatingPlayer(player: class_3222) = battles.find { player in it.players }
}
