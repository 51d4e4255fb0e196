/*
 * Defines a message carrying one Pokémon UUID, registered under an id built from "truerelease" and
 * "release_pokemon", with a codec that encodes only that UUID.
 */
package com.braronix.truerelease.network

import net.minecraft.class_2960
import net.minecraft.class_4844
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139
import java.util.UUID

data class ReleasePokemonPayload(val pokemonUuid: UUID) : class_8710 {

    companion object {
        val ID: class_8710.class_9154<ReleasePokemonPayload> =
            class_8710.class_9154(class_2960.method_60655("truerelease", "release_pokemon"))

        /**
         * The codec handles only pokemonUuid and rebuilds the payload through its constructor.
         */
        val CODEC: class_9139<class_9129, ReleasePokemonPayload> = class_9139.method_56434(
            class_4844.field_48453, ReleasePokemonPayload::pokemonUuid,
            ::ReleasePokemonPayload,
        )
    }

    /**
     * Every instance returns the shared companion ID.
     */
    override fun method_56479(): class_8710.class_9154<out class_8710> = ID
}
