/*
 * Drives the release feature through the stub loader and checks what the stubs record. Each test
 * instance launches the loader, which works only on the first call, and points
 * ClientPlayNetworking at a fresh player, so a sent payload is encoded, decoded and handed to the
 * registered receiver as that player. Parties are kept per player, while battles, payload
 * registries and the client singleton are shared by every test.
 */
package com.braronix.truerelease

import com.braronix.truerelease.client.*
import com.braronix.truerelease.network.ReleasePokemonPayload
import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.battles.*
import com.cobblemon.mod.common.client.gui.summary.*
import com.cobblemon.mod.common.pokemon.*
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.*
import net.fabricmc.loader.FabricLoader
import net.minecraft.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.util.UUID

// Summary.open alone loads Summary, after the loader has started Mixin.
class TrueReleaseTest {
    private val world = class_3218()
    private val player = class_3222("Player", world, class_243(10.0, 64.0, -5.0), class_243(0.5, -0.25, -0.75))
    /**
     * This is the live list held by storage, so party() appends to it and any removal by the
     * receiver shows up here.
     */
    private val party = Cobblemon.storage.getParty(player)

    init {
        FabricLoader.launch()
        ClientPlayNetworking.player = player
    }

    private fun party(vararg species: String) = species.map { Pokemon(Species(it)) }.also { party += it }
    private fun send(pokemon: Pokemon) = ClientPlayNetworking.send(ReleasePokemonPayload(pokemon.uuid))
    private fun messages() = player.messages.map { (text, overlay) -> Triple(text.string, text.color, overlay) }
    /**
     * The traits are compared as one list, so the data-class values, the enum and both stat maps
     * must all match by content.
     */
    private fun traits(pokemon: Pokemon) = pokemon.run { listOf(level, shiny, gender, nature, ability, caughtBall, ivs, evs) }

    @Test
    fun `the loader registers the payload with its receiver and creates the entrypoints`() {
        assertSame(ReleasePokemonPayload.CODEC, PayloadTypeRegistry.playC2S().codecs[ReleasePokemonPayload.ID])
        assertTrue(ReleasePokemonPayload.ID in ServerPlayNetworking.receivers)
        assertEquals(class_2960("truerelease", "release_pokemon"), ReleasePokemonPayload.ID.id)
        assertEquals(listOf(TrueReleaseClient), FabricLoader.entrypoints["client"])
        assertEquals(listOf(TrueReleaseDataGenerator), FabricLoader.entrypoints["fabric-datagen"])
    }

    @Test
    fun `the payload travels as its UUID alone, under its ID`() {
        val payload = ReleasePokemonPayload(UUID.randomUUID())
        val buf = class_9129().also { ReleasePokemonPayload.CODEC.encode(it, payload) }
        // The UUID's two longs fill 16 bytes. flip sets the limit to that count and rewinds the
        // position to zero, which is also what lets the decode below read from the start.
        assertEquals(16, buf.bytes.flip().limit())
        assertEquals(payload, ReleasePokemonPayload.CODEC.decode(buf))
        assertSame(ReleasePokemonPayload.ID, payload.method_56479())
    }

    @Test
    fun `a release sends out a copy where the player looks, once, and none in a battle or for the last Pokémon`() {
        val (pikachu, tapuKoko, eevee) = party("Pikachu", "Tapu Koko", "Eevee")
        tapuKoko.apply { level = 42; shiny = true; gender = Gender.FEMALE; nature = Nature("timid"); caughtBall = PokeBall("ultra_ball"); ivs["speed"] = 31; evs["hp"] = 252 }
        // The second send finds Tapu Koko gone from the party, so single() below proves there is
        // one copy, and the messages hold one release line.
        repeat(2) { send(tapuKoko) }
        assertEquals(listOf(pikachu, eevee), party)
        val (copy, at) = world.entities.single()
        copy as Pokemon
        assertEquals("tapu-koko", copy.species.name)
        assertEquals(traits(tapuKoko), traits(copy))
        // This equals 10 + 3×0.5, 64 + 0.5 and −5 + 3×(−0.75), taken from the player's position
        // and look.
        assertEquals(class_243(11.5, 64.5, -7.25), at)
        assertEquals(listOf(class_3414(class_2960("cobblemon", "pc.release")) to at), world.sounds)

        BattleRegistry.battles += PokemonBattle(player)
        send(pikachu)
        BattleRegistry.battles.clear()
        party -= eevee
        // With Eevee removed, Pikachu is alone, so this send is refused as the last Pokémon.
        send(pikachu)
        val red = class_124.field_1061
        val released = Triple("Tapu Koko was released into the wild.", class_124.field_1060, false)
        val inBattle = Triple("You can't release a Pokémon during a battle.", red, true)
        // Success goes to chat in green with overlay false, while both refusals go to the action
        // bar in red.
        assertEquals(listOf(released, inBattle, Triple("You can't release your last Pokémon.", red, true)), messages())
        assertEquals(listOf(pikachu) to 1, party to world.entities.size)
    }

    @Test
    fun `the Release button asks first, then No goes back and Yes releases`() {
        val (pikachu, eevee) = party("Pikachu", "Eevee")
        val client = class_310.method_1551()
        Summary.open(eevee)
        val summary = client.field_1755!!
        val button = summary.children.single() as SummaryButton
        assertEquals(listOf(54f, 200f, 64, 16, "Release"), listOf(button.x, button.y, button.width, button.height, button.text.string))
        assertEquals(class_2960("truerelease", "textures/gui/true_release_button.png"), button.resource)
        button.click()
        (client.field_1755 as class_410).callback(false)
        // No leaves the same Summary object showing. The button is looked up again before the next
        // click, since any re-init clears and rebuilds children.
        assertSame(summary, client.field_1755)
        assertEquals(2, party.size)

        (summary.children.single() as SummaryButton).click()
        val confirm = client.field_1755 as class_410
        assertEquals("Release this Pokémon?", confirm.title.string)
        confirm.callback(true)
        assertNull(client.field_1755)
        assertEquals(listOf(pikachu), party)
    }
}
