// Stand-in for Fabric API's client networking: a payload goes to the server as bytes.
@file:Suppress("UNCHECKED_CAST")

package net.fabricmc.fabric.api.client.networking.v1

import net.fabricmc.fabric.api.networking.v1.*
import net.minecraft.*

object ClientPlayNetworking {
    /** The server player this client is connected as. */
    lateinit var player: class_3222

    fun send(payload: class_8710) {
        val id = payload.method_56479()
        val codec = PayloadTypeRegistry.playC2S().codecs.getValue(id) as class_9139<class_9129, class_8710>
        val buf = class_9129().also { codec.encode(it, payload) }.apply { bytes.flip() }
        ServerPlayNetworking.receivers.getValue(id)(codec.decode(buf), ServerPlayNetworking.Context(player))
    }
}
