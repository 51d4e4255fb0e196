// Stand-in for Fabric API's networking: payload types and the server's receivers.
package net.fabricmc.fabric.api.networking.v1

import net.minecraft.*

class PayloadTypeRegistry<B> {
    val codecs = HashMap<class_8710.class_9154<*>, class_9139<B, *>>()

    // This overwrites a repeated ID here, whereas Fabric API rejects registering a payload type
    // twice.
    fun <T : class_8710> register(id: class_8710.class_9154<T>, codec: class_9139<B, T>) {
        codecs[id] = codec
    }

    companion object {
        private val playC2S = PayloadTypeRegistry<class_9129>()
        fun playC2S() = playC2S
    }
}

object ServerPlayNetworking {
    val receivers = HashMap<class_8710.class_9154<*>, (class_8710, Context) -> Unit>()

    fun <T : class_8710> registerGlobalReceiver(id: class_8710.class_9154<T>, handler: (T, Context) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        receivers[id] = handler as (class_8710, Context) -> Unit
    }

    class Context(private val player: class_3222) {
        fun player() = player
    }
}
