// Stand-in for Cobblemon's Pokémon, with what TrueRelease reads and writes of it.
package com.cobblemon.mod.common.pokemon

import net.minecraft.*
import java.util.UUID

data class Species(val name: String) {
    val translatedName get() = class_2561(name)
}

enum class Gender { MALE, FEMALE }

data class Nature(val name: String)

data class Ability(val name: String)

data class PokeBall(val name: String)

class Pokemon(var species: Species) {
    val uuid: UUID = UUID.randomUUID()
    var level = 5
    var shiny = false
    var gender = Gender.MALE
    var nature = Nature("hardy")
    var ability = Ability("none")
    var caughtBall = PokeBall("poke_ball")
    val ivs = HashMap<String, Int>()
    val evs = HashMap<String, Int>()

    /**
     * This only records itself and the position, then calls mutation, while Cobblemon's spawns an
     * entity.
     */
    fun sendOutWithAnimation(source: class_3222, world: class_3218, position: class_243, id: UUID?, flag: Boolean, effect: Any?, mutation: (Pokemon) -> Unit) {
        world.entities += this to position
        mutation(this)
    }
}
