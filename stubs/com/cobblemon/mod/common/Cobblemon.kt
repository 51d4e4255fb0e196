// Stand-in for Cobblemon: its party storage, a party per player.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_3222

object Cobblemon {
    val storage = PokemonStoreManager()
}

class PokemonStoreManager {
    private val parties = HashMap<class_3222, MutableList<Pokemon>>()

    fun getParty(player: class_3222) = parties.getOrPut(player) { mutableListOf() }
}
