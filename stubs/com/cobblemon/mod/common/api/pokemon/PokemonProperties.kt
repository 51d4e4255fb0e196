// Stand-in for Cobblemon's Pokémon properties: parsed from "<species> key=value ...", then made into a Pokémon.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.pokemon.*

class PokemonProperties(private val values: Map<String, String>) {
    fun create() = Pokemon(Species(values.getValue("species"))).apply {
        values["level"]?.let { level = it.toInt() }
        values["shiny"]?.let { shiny = it.toBoolean() }
        values["gender"]?.let { gender = Gender.valueOf(it) }
        values["nature"]?.let { nature = Nature(it) }
        values["ability"]?.let { ability = Ability(it) }
    }

    companion object {
        /** The word without "=" names the species. */
        fun parse(text: String) = PokemonProperties(text.split(" ").associate { it.substringBefore("=", "species") to it.substringAfter("=") })
    }
}
